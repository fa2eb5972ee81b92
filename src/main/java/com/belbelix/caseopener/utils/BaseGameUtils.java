package com.belbelix.caseopener.utils;

import android.app.Activity;
import android.content.IntentSender;
import android.support.v7.app.AlertDialog;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Handles a failed Play Games sign-in: starts its resolution, or tells the player why it failed.
 */
public final class BaseGameUtils {

    /**
     * Starts the result's resolution for requestCode and returns true when it has one; otherwise
     * shows fallbackErrorMessage and returns false. A resolution that cannot start retries the
     * connection.
     */
    public static boolean resolveConnectionFailure(Activity activity, GoogleApiClient client,
                                                   ConnectionResult result, int requestCode,
                                                   String fallbackErrorMessage) {
        if (result.hasResolution()) {
            try {
                result.startResolutionForResult(activity, requestCode);
                return true;
            } catch (IntentSender.SendIntentException e) {
                // The resolution could not start, so the client retries; no alert is shown in this
                // case.
                client.connect();
                return false;
            }
        }
        showAlert(activity, fallbackErrorMessage);
        return false;
    }

    /**
     * Shows errorDescription after the activity for requestCode ended with resultCode.
     */
    public static void showActivityResultError(Activity activity, int requestCode, int resultCode,
                                               int errorDescription) {
        // requestCode and resultCode are not read; the message is always errorDescription.
        showAlert(activity, activity.getString(errorDescription));
    }

    private static void showAlert(Activity activity, String message) {
        // The OK button has a null listener, so it only dismisses the dialog.
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
