/*
 * Stand-in for the Appodeal ads SDK's interstitial callbacks, which no registry reachable here
 * serves; see Appodeal.
 */
package com.appodeal.ads;

public interface InterstitialCallbacks {

    void onInterstitialLoaded(boolean isPrecache);

    void onInterstitialFailedToLoad();

    void onInterstitialShown();

    void onInterstitialClicked();

    void onInterstitialClosed();
}
