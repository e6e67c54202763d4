// Stand-in for the ad service's listener of an interstitial ad's events.
package unnamed;

public interface AdEventListener {
    void onAdOpened();

    void onAdClosed();

    void onAdLeftApplication();
}
