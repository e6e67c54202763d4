/*
 * Holds the privacy page's address, an HTML file in the app's bundled assets.
 */
package unnamed;

public final class AppConstants {
    public static final String privacyPolicyUrl = "file:///android_asset/privacy_policy.html";
}
