// Stand-in for the ad service's listener of an interstitial ad's events.
package com.google.android.gms.ads;

public interface AdListener {
    void onAdOpened();

    void onAdClosed();

    void onAdLeftApplication();
}
