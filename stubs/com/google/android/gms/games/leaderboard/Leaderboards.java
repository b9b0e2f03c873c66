package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Play Games stand-in: leaderboards kept in memory for the process. Each board keeps every
 * player's best score; lists come in rank order (rank 1 is the highest score). The stand-in has
 * no friends, so the social collection holds only the player's own entry.
 */
public final class Leaderboards {
    public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
    public static final String ACTION_SHOW_ALL_LEADERBOARDS = "com.google.android.gms.games.SHOW_ALL_LEADERBOARDS";
    public static final String EXTRA_LEADERBOARD_ID = "com.google.android.gms.games.LEADERBOARD_ID";

    public static final class LoadScoresResult {
        private final Status mStatus;
        private final List<LeaderboardScore> mScores;

        LoadScoresResult(Status status, List<LeaderboardScore> scores) {
            mStatus = status;
            mScores = scores;
        }

        public Status getStatus() {
            return mStatus;
        }

        public List<LeaderboardScore> getScores() {
            return mScores;
        }
    }

    // board id -> player id -> that player's best score
    private static final Map<String, Map<String, LeaderboardScore>> sBoards = new HashMap<>();

    /** A test's or a run's own call: keeps a score of another player on a board. */
    public static void putScore(String leaderboardId, String playerName, long score) {
        keepBest(leaderboardId, new Player(playerName, playerName), score);
    }

    /** A test's own call: empties every board. */
    public static synchronized void clear() {
        sBoards.clear();
    }

    private static synchronized void keepBest(String leaderboardId, Player player, long score) {
        Map<String, LeaderboardScore> board = sBoards.computeIfAbsent(leaderboardId, id -> new HashMap<>());
        LeaderboardScore best = board.get(player.getPlayerId());
        if (best == null || score > best.getRawScore()) {
            board.put(player.getPlayerId(), new LeaderboardScore(player, score, 0));
        }
    }

    public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
        keepBest(leaderboardId, client.getSignedInPlayer(), score);
    }

    public PendingResult<LoadScoresResult> loadTopScores(GoogleApiClient client,
            String leaderboardId, int span, int leaderboardCollection, int maxResults) {
        return load(client, leaderboardId, leaderboardCollection, maxResults, false);
    }

    public PendingResult<LoadScoresResult> loadPlayerCenteredScores(GoogleApiClient client,
            String leaderboardId, int span, int leaderboardCollection, int maxResults) {
        return load(client, leaderboardId, leaderboardCollection, maxResults, true);
    }

    private static synchronized PendingResult<LoadScoresResult> load(GoogleApiClient client,
            String leaderboardId, int collection, int maxResults, boolean playerCentred) {
        Player player = client.getSignedInPlayer();
        List<LeaderboardScore> byScore = new ArrayList<>(
                sBoards.getOrDefault(leaderboardId, Collections.emptyMap()).values());
        byScore.sort((a, b) -> Long.compare(b.getRawScore(), a.getRawScore()));
        List<LeaderboardScore> ranked = new ArrayList<>();
        int own = -1;
        for (int i = 0; i < byScore.size(); i++) {
            LeaderboardScore score = byScore.get(i);
            boolean mine = score.getScoreHolder().getPlayerId().equals(player.getPlayerId());
            if (mine) {
                own = ranked.size();
            } else if (collection == LeaderboardVariant.COLLECTION_SOCIAL) {
                continue;
            }
            ranked.add(new LeaderboardScore(score.getScoreHolder(), score.getRawScore(), i + 1));
        }
        // A player-centred window starts about half a page above the player (the top without one).
        int from = playerCentred ? Math.max(0, Math.min(own - maxResults / 2, ranked.size() - maxResults)) : 0;
        int to = Math.min(ranked.size(), from + maxResults);
        return new PendingResult<>(new LoadScoresResult(new Status(0),
                new ArrayList<>(ranked.subList(from, to))));
    }

    public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
        client.getSignedInPlayer(); // throws when not connected
        return new Intent(ACTION_SHOW_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
    }

    public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
        client.getSignedInPlayer(); // throws when not connected
        return new Intent(ACTION_SHOW_ALL_LEADERBOARDS);
    }
}
