/*
 * Stand-in for Google Play Games' Player, which no registry reachable here serves: the local
 * player that the GoogleApiClient stand-in signs in.
 */
package com.google.android.gms.games;

public class Player {

    private final String name;

    Player(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
