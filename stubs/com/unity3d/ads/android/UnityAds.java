/*
 * Stand-in for the Unity Ads SDK, which no registry reachable here serves and which is not
 * rebuilt: no ad network is asked. init fetches an ad, which is ready FETCH_TIME_MS later
 * (onFetchCompleted); show plays it at once (onShow, onVideoStarted, onVideoCompleted, onHide)
 * and fetches the next one.
 */
package com.unity3d.ads.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class UnityAds {

    private static final long FETCH_TIME_MS = 3000;

    private static IUnityAdsListener listener;
    private static boolean fetched;
    private static String zone;

    public static void init(Activity activity, String gameId, IUnityAdsListener listener) {
        UnityAds.listener = listener;
        fetched = false;
        fetch();
    }

    private static void fetch() {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                fetched = true;
                listener.onFetchCompleted();
            }
        }, FETCH_TIME_MS);
    }

    public static void setTestMode(boolean testMode) {
    }

    public static void setDebugMode(boolean debugMode) {
    }

    public static void changeActivity(Activity activity) {
    }

    public static boolean setZone(String zoneId) {
        zone = zoneId;
        return true;
    }

    public static boolean canShow() {
        return fetched;
    }

    public static boolean show() {
        if (!fetched) {
            return false;
        }
        fetched = false;
        listener.onShow();
        listener.onVideoStarted();
        listener.onVideoCompleted(zone, false);
        listener.onHide();
        fetch();
        return true;
    }
}
