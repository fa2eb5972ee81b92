/*
 * Stand-in for Google Play services' ConnectionResult, which no registry reachable here serves:
 * why a connection failed, with the intent that resolves it when there is one.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;

public class ConnectionResult {

    private final PendingIntent resolution;

    /**
     * The error code is taken as the real class takes it; nothing here reads it.
     */
    public ConnectionResult(int errorCode, PendingIntent resolution) {
        this.resolution = resolution;
    }

    public boolean hasResolution() {
        return resolution != null;
    }

    public void startResolutionForResult(Activity activity, int requestCode)
            throws IntentSender.SendIntentException {
        // With no resolution this throws here, whereas the real class does nothing.
        activity.startIntentSenderForResult(resolution.getIntentSender(), requestCode, null, 0, 0, 0);
    }
}
