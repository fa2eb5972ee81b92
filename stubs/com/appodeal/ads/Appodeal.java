/*
 * Stand-in for the Appodeal ads SDK, which no registry reachable here serves and which is not
 * rebuilt: no ad network is asked. Only interstitials are cached: one becomes loaded LOAD_TIME_MS
 * after initialize asks for it with auto-cache on; showing it reports it shown and closed, and with
 * auto-cache on the next one is cached. Showing BANNER_VIEW shows the view with the banner view id.
 */
package com.appodeal.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class Appodeal {

    public static final int INTERSTITIAL = 1;
    public static final int SKIPPABLE_VIDEO = 2;
    public static final int BANNER_VIEW = 4;
    public static final int REWARDED_VIDEO = 8;

    private static final long LOAD_TIME_MS = 3000;

    private static int autoCache;
    private static int loaded;
    private static int bannerViewId;
    private static InterstitialCallbacks interstitialCallbacks;

    public static void disableLocationPermissionCheck() {
    }

    public static void setAutoCache(int adTypes, boolean autoCache) {
        Appodeal.autoCache = autoCache ? Appodeal.autoCache | adTypes : Appodeal.autoCache & ~adTypes;
    }

    /**
     * Ignored here, whereas in the real SDK this switches to test ads.
     */
    public static void setTesting(boolean testing) {
    }

    public static void setInterstitialCallbacks(InterstitialCallbacks callbacks) {
        interstitialCallbacks = callbacks;
    }

    // Videos are never cached here, so their callbacks would never be called.
    public static void setSkippableVideoCallbacks(SkippableVideoCallbacks callbacks) {
    }

    public static void setNonSkippableVideoCallbacks(NonSkippableVideoCallbacks callbacks) {
    }

    public static void setRewardedVideoCallbacks(NonSkippableVideoCallbacks callbacks) {
    }

    public static void setBannerViewId(int id) {
        bannerViewId = id;
    }

    public static void initialize(Activity activity, String appKey, int adTypes) {
        loaded = 0;
        if ((adTypes & autoCache & INTERSTITIAL) != 0) {
            cacheInterstitial();
        }
    }

    private static void cacheInterstitial() {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                loaded |= INTERSTITIAL;
                if (interstitialCallbacks != null) {
                    interstitialCallbacks.onInterstitialLoaded(false);
                }
            }
        }, LOAD_TIME_MS);
    }

    public static boolean isLoaded(int adTypes) {
        return (loaded & adTypes) != 0;
    }

    /**
     * Shows the banner, or a loaded interstitial among adTypes; false when there is none.
     */
    public static boolean show(Activity activity, int adTypes) {
        if ((adTypes & BANNER_VIEW) != 0) {
            View banner = activity.findViewById(bannerViewId);
            if (banner != null) {
                banner.setVisibility(View.VISIBLE);
            }
            return banner != null;
        }
        if ((adTypes & loaded & INTERSTITIAL) == 0) {
            return false;
        }
        loaded &= ~INTERSTITIAL;
        // Both callbacks run inside show here, whereas with the real SDK closed comes only once
        // the user dismisses the ad.
        if (interstitialCallbacks != null) {
            interstitialCallbacks.onInterstitialShown();
            interstitialCallbacks.onInterstitialClosed();
        }
        if ((autoCache & INTERSTITIAL) != 0) {
            cacheInterstitial();
        }
        return true;
    }
}
