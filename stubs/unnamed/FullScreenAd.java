// Stand-in for the ad service's interstitial ad. No ad server is here, so no ad ever loads and
// show() shows nothing.
package unnamed;

import android.content.Context;

public class FullScreenAd {

    public final AdLoader adLoader = new AdLoader();

    public FullScreenAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdEventListener listener) {
    }

    public void load(AdRequestData request) {
    }

    public void show() {
    }

    public static class AdLoader {
        public boolean isLoaded() {
            return false;
        }
    }
}
