package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Play Games stand-in: the player a client is signed in as.
 */
public final class Players {
    public Player getCurrentPlayer(GoogleApiClient client) {
        return client.getSignedInPlayer();
    }
}
