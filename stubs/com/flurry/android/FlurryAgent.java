/*
 * Stand-in for the Flurry analytics SDK, which no registry reachable here serves and which is not
 * rebuilt: events and sessions go to the log and are sent nowhere.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public class FlurryAgent {

    private static final String TAG = "FlurryAgent";

    public static void logEvent(String eventId) {
        Log.i(TAG, "event " + eventId);
    }

    public static void onStartSession(Context context, String apiKey) {
        Log.i(TAG, "session start");
    }

    public static void onEndSession(Context context) {
        Log.i(TAG, "session end");
    }
}
