package com.google.android.gms.games;

/**
 * Play Games stand-in: a player. Device accounts carry no picture, so there are no image URLs.
 */
public final class Player {
    private final String mPlayerId;
    private final String mDisplayName;

    public Player(String playerId, String displayName) {
        mPlayerId = playerId;
        mDisplayName = displayName;
    }

    public String getPlayerId() {
        return mPlayerId;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public String getIconImageUrl() {
        return null;
    }

    public String getHiResImageUrl() {
        return null;
    }
}
