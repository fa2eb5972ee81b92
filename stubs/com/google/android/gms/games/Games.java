/*
 * Stand-in for Google Play Games' Games API, which no registry reachable here serves and whose
 * service is not rebuilt: achievements are recorded on the connected GoogleApiClient stand-in, and
 * like the real API each call needs a connected client.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Games {

    public static final String API = "Games.API";
    public static final String SCOPE_GAMES = "https://www.googleapis.com/auth/games";
    public static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";

    private static void checkConnected(GoogleApiClient client) {
        if (!client.isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
    }

    public static final class Achievements {

        public static void unlock(GoogleApiClient client, String id) {
            checkConnected(client);
            client.unlockedAchievements.add(id);
        }

        public static void increment(GoogleApiClient client, String id, int numSteps) {
            checkConnected(client);
            Integer steps = client.achievementSteps.get(id);
            // Steps add up here without the cap that the real service sets at the achievement's
            // total.
            client.achievementSteps.put(id, (steps == null ? 0 : steps) + numSteps);
        }

        public static Intent getAchievementsIntent(GoogleApiClient client) {
            checkConnected(client);
            return new Intent(ACTION_SHOW_ACHIEVEMENTS);
        }
    }

    public static final class Players {

        public static Player getCurrentPlayer(GoogleApiClient client) {
            checkConnected(client);
            return new Player("Local player");
        }
    }
}
