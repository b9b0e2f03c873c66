package com.google.android.gms.games.leaderboard;

import com.google.android.gms.games.Player;

/**
 * Play Games stand-in: one player's score on a board, with its rank (1 is the highest score).
 */
public final class LeaderboardScore {
    private final Player mHolder;
    private final long mRawScore;
    private final long mRank;

    LeaderboardScore(Player holder, long rawScore, long rank) {
        mHolder = holder;
        mRawScore = rawScore;
        mRank = rank;
    }

    /**
     * Public in Play Games; package-private in this stub.
     */
    long getRawScore() {
        return mRawScore;
    }

    public Player getScoreHolder() {
        return mHolder;
    }

    public String getScoreHolderDisplayName() {
        return mHolder.getDisplayName();
    }

    /**
     * Play Games formats this by the board's settings; here it is plain digits.
     */
    public String getDisplayScore() {
        return String.valueOf(mRawScore);
    }

    public String getDisplayRank() {
        return String.valueOf(mRank);
    }

    public long getRank() {
        return mRank;
    }

    public String getScoreHolderIconImageUrl() {
        return mHolder.getIconImageUrl();
    }

    public String getScoreHolderHiResImageUrl() {
        return mHolder.getHiResImageUrl();
    }
}
