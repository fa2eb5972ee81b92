/*
 * Stand-in for Google Play services' GoogleApiClient, which no registry reachable here serves and
 * whose sign-in service is not rebuilt: connect signs in a local player on this machine at once
 * and calls onConnected. Only a test's own call to failNextConnect makes a connect fail. The
 * achievements that Games records while connected are kept here to be read back.
 */
package com.google.android.gms.common.api;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GoogleApiClient {

    private static ConnectionResult nextFailure;

    public final Set<String> unlockedAchievements = new HashSet<>();
    public final Map<String, Integer> achievementSteps = new HashMap<>();

    private final List<ConnectionCallbacks> connectionCallbacks;
    private final List<OnConnectionFailedListener> failedListeners;
    private boolean connected;

    private GoogleApiClient(Builder builder) {
        connectionCallbacks = builder.connectionCallbacks;
        failedListeners = builder.failedListeners;
    }

    /**
     * Makes the next connect of any client fail with result.
     */
    public static void failNextConnect(ConnectionResult result) {
        nextFailure = result;
    }

    public void connect() {
        if (connected) {
            return;
        }
        ConnectionResult failure = nextFailure;
        nextFailure = null;
        if (failure != null) {
            for (OnConnectionFailedListener listener : failedListeners) {
                listener.onConnectionFailed(failure);
            }
        } else {
            connected = true;
            for (ConnectionCallbacks callbacks : connectionCallbacks) {
                // This is called inside connect itself, whereas the real client connects
                // asynchronously and calls onConnected after connect has returned.
                callbacks.onConnected(null);
            }
        }
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    public interface ConnectionCallbacks {

        void onConnected(android.os.Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {

        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {

        private final List<ConnectionCallbacks> connectionCallbacks = new ArrayList<>();
        private final List<OnConnectionFailedListener> failedListeners = new ArrayList<>();

        public Builder(Context context) {
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            connectionCallbacks.add(callbacks);
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            failedListeners.add(listener);
            return this;
        }

        public Builder addApi(String api) {
            return this;
        }

        public Builder addScope(String scope) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(this);
        }
    }
}
