package com.google.android.gms.games.leaderboard;

/**
 * Play Games stand-in: the time spans and collections a score list is asked for with.
 */
public final class LeaderboardVariant {
    public static final int TIME_SPAN_ALL_TIME = 2;
    public static final int COLLECTION_PUBLIC = 0;
    public static final int COLLECTION_SOCIAL = 1;
}
