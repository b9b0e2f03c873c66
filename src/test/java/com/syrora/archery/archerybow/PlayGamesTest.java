/*
 * Tests the Play Games path driven by onPlayEvent(code, key, value): sign-in and sign-out,
 * leaderboard screens, score submission and loading, the rival query, the country query and cloud
 * saves. Results are read from the messages sent to the game and the screens the activity started.
 * Every board is emptied before each test. startSignedIn adds an account, starts the activity and
 * sends code 10, so the test body begins signed in. Several tests also call the SocialPlugin held
 * by the helper directly, for calls that no onPlayEvent code reaches.
 */
package com.syrora.archery.archerybow;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.games.leaderboard.Leaderboards;
import com.lanvario.social.SocialPlugin;
import com.lanvario.social.game.GamePlayer;
import com.lanvario.social.game.google.GameServiceProxy;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class PlayGamesTest extends GameTestBase {
    /**
     * Board ids that the game's keys are expected to reach; the tests check which key lands on
     * which id for showing and for submitting.
     */
    private static final String CLASSIC = "YOUR_LEADERBOARD_CLASSIC_ID";
    private static final String TIME_MODE = "YOUR_LEADERBOARD_TIME_MODE_ID";

    @Before
    public void emptyBoards() {
        // Boards live in static storage and would carry scores over from earlier tests, so they
        // are cleared first.
        Leaderboards.clear();
    }

    private void startSignedIn(String account) {
        addAccount(account);
        start();
        // Code 10 with value 0 is the sign-in request; because the account is already present it
        // succeeds without a screen.
        GameJavaHelper.onPlayEvent(10, "", 0);
    }

    private IntentForResult nextScreen() {
        // Returns null when no screen was started for a result, which the signed-out test relies
        // on.
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    private static JSONArray data(String message) throws Exception {
        return new JSONObject(message).getJSONArray("data");
    }

    @Test
    public void signInWithAccountAnswersTrueAndAgainWhenSignedIn() {
        startSignedIn("alice");
        GameJavaHelper.onPlayEvent(10, "", 0);
        // A second sign-in while already signed in still answers "true", so the two requests give
        // two answers.
        assertEquals(Arrays.asList("true", "true"), unity("OnMessageGoogleLogin"));
    }

    @Test
    public void signInScreenCancelledAnswersFalseAndAcceptedSignsIn() {
        start();
        GameJavaHelper.onPlayEvent(10, "", 0);
        // With no account, a sign-in screen opens, and cancelling it answers "false".
        shadowOf(activity).receiveResult(nextScreen().intent, Activity.RESULT_CANCELED, null);
        assertEquals(Collections.singletonList("false"), unity("OnMessageGoogleLogin"));

        GameJavaHelper.onPlayEvent(10, "", 0);
        // The account is added before the accepted result is delivered, so the reconnect that
        // follows finds it and answers "true".
        addAccount("alice");
        shadowOf(activity).receiveResult(nextScreen().intent, Activity.RESULT_OK, null);
        assertEquals("true", lastUnity("OnMessageGoogleLogin"));
    }

    @Test
    public void signInWithOtherValAnswersFalseWithoutTrying() {
        addAccount("alice");
        start();
        // Value 1 answers "false" without trying, and the session stays signed out even though an
        // account exists.
        GameJavaHelper.onPlayEvent(10, "", 1);
        assertEquals(Collections.singletonList("false"), unity("OnMessageGoogleLogin"));
        assertFalse(GameJavaHelper.sPlayHelper.mPlugin.isSinedIn());
    }

    @Test
    public void signOutEndsTheSession() {
        startSignedIn("alice");
        GameJavaHelper.onPlayEvent(11, "", 0);
        assertFalse(GameJavaHelper.sPlayHelper.mPlugin.isSinedIn());
    }

    @Test
    public void leaderboardScreenShowsTheBoardOfTheKey() {
        startSignedIn("alice");
        GameJavaHelper.onPlayEvent(12, "classic", 0);
        IntentForResult screen = nextScreen();
        // When signed in, key "classic" opens the board screen with request code 9999 and the
        // CLASSIC id.
        assertEquals(9999, screen.requestCode);
        assertEquals(CLASSIC, screen.intent.getStringExtra(Leaderboards.EXTRA_LEADERBOARD_ID));
    }

    @Test
    public void leaderboardSignedOutStartsSignInInstead() {
        start();
        GameJavaHelper.onPlayEvent(12, "classic", 0);
        IntentForResult screen = nextScreen();
        // When signed out, the started screen has a different request code and no board id, so the
        // sign-in screen opens rather than the board.
        assertTrue(screen.requestCode != 9999);
        assertFalse(screen.intent.hasExtra(Leaderboards.EXTRA_LEADERBOARD_ID));
    }

    @Test
    public void unknownKeyIsTimeModeToShowButClassicToSubmit() throws Exception {
        startSignedIn("alice");
        GameJavaHelper.onPlayEvent(12, "other", 0);
        // An unknown key shows TIME_MODE, yet a score of 7 submitted under it is read back from
        // the classic board.
        assertEquals(TIME_MODE, nextScreen().intent.getStringExtra(Leaderboards.EXTRA_LEADERBOARD_ID));
        GameJavaHelper.onPlayEvent(13, "other", 7);
        GameJavaHelper.onPlayEvent(16, "classic", 0);
        assertEquals(7, data(lastUnity("OnMessageLoadGGPLB")).getJSONObject(0).getInt("score"));
    }

    @Test
    public void submittedScoreIsKeptAsBestOnItsBoard() throws Exception {
        startSignedIn("alice");
        // Of 50 and then 30 submitted in turn, the board keeps 50, the higher; the classic board
        // stays empty because nothing was sent to it.
        GameJavaHelper.onPlayEvent(13, "timemode", 50);
        GameJavaHelper.onPlayEvent(13, "timemode", 30);
        GameJavaHelper.onPlayEvent(16, "timemode", 0);
        JSONObject entry = data(lastUnity("OnMessageLoadGGPLB")).getJSONObject(0);
        assertEquals(50, entry.getInt("score"));
        assertEquals("alice", entry.getJSONObject("user").getString("id"));
        GameJavaHelper.onPlayEvent(16, "classic", 0);
        assertEquals(0, data(lastUnity("OnMessageLoadGGPLB")).length());
    }

    @Test
    public void ownScoreCardAnswersBothMessages() throws Exception {
        startSignedIn("alice");
        GameJavaHelper.onPlayEvent(14, "", 0);
        GameJavaHelper.onPlayEvent(15, "", 0);
        for (String method : Arrays.asList("OnMessageUpdateSelfGGPLB", "OnMessageLoadSelfGGPLB")) {
            JSONObject card = new JSONObject(lastUnity(method)).getJSONObject("data");
            assertEquals("alice", card.getJSONObject("user").getString("name"));
            // With no score yet, codes 14 and 15 both answer a card holding the player's name,
            // rank -1 and score -1.
            assertEquals(-1, card.getInt("rank"));
            assertEquals(-1, card.getInt("score"));
        }
    }

    @Test
    public void topListHoldsUpTo25InRankOrder() throws Exception {
        // Thirty players score 0 to 290 in steps of 10; the top list holds 25 of them, ranked 1 to
        // 25, from 290 at rank 1 down to 50 at rank 25.
        for (int i = 0; i < 30; i++) {
            Leaderboards.putScore(CLASSIC, "player" + i, i * 10);
        }
        startSignedIn("alice");
        GameJavaHelper.onPlayEvent(16, "classic", 0);
        JSONArray top = data(lastUnity("OnMessageLoadGGPLB"));
        assertEquals(25, top.length());
        for (int i = 0; i < 25; i++) {
            assertEquals(i + 1, top.getJSONObject(i).getInt("rank"));
            assertEquals(290 - i * 10, top.getJSONObject(i).getInt("score"));
        }
    }

    @Test
    public void rivalIsNeverThePlayer() throws Exception {
        Leaderboards.putScore(CLASSIC, "bob", 10);
        startSignedIn("alice");
        GameJavaHelper.onPlayEvent(13, "classic", 20);
        // Each of ten tries must return bob alone, so no try ever returns the player as the rival.
        for (int i = 0; i < 10; i++) {
            GameJavaHelper.onPlayEvent(17, "classic", 0);
            JSONArray rival = data(lastUnity("OnMessageLoadGGPOnePlayer"));
            assertEquals(1, rival.length());
            assertEquals("bob", rival.getJSONObject(0).getJSONObject("user").getString("id"));
        }
    }

    @Test
    public void rivalListOfOneAnswersEmpty() {
        startSignedIn("alice");
        GameJavaHelper.onPlayEvent(13, "classic", 20);
        GameJavaHelper.onPlayEvent(17, "classic", 0);
        // With only the player on the board there is no rival, and the answer is the empty object.
        assertEquals("{}", lastUnity("OnMessageLoadGGPOnePlayer"));
    }

    @Test
    public void countryIsTheLocales() {
        start();
        GameJavaHelper.onPlayEvent(18, "", 0);
        // The answer is the locale's country, which is US under Robolectric's default locale.
        assertEquals("US", lastUnity("OnMessageQueryCountry"));
    }

    @Test
    public void socialPluginServesOtherCallers() throws Exception {
        startSignedIn("alice");
        GameJavaHelper.onPlayEvent(13, "classic", 20);
        SocialPlugin plugin = GameJavaHelper.sPlayHelper.mPlugin;
        assertEquals("alice", plugin.getCurrentPlayer().id);

        // The synchronous load answers null at first; polling every 20 ms for up to 5 seconds
        // waits for the list, whose first entry holds the submitted 20.
        assertNull(plugin.loadPlayerCenteredScores(CLASSIC, 10));
        List<GamePlayer> cached = null;
        for (long end = System.currentTimeMillis() + 5000; cached == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            cached = plugin.loadPlayerCenteredScores(CLASSIC, 10);
        }
        assertEquals("20", cached.get(0).score);

        plugin.showAllLeaderboards();
        IntentForResult screen = nextScreen();
        // showAllLeaderboards uses the same request code 9999, with the all-leaderboards action.
        assertEquals(9999, screen.requestCode);
        assertEquals(Leaderboards.ACTION_SHOW_ALL_LEADERBOARDS, screen.intent.getAction());
    }

    @Test
    public void signedOutCallsAnswerNothingInsteadOfThrowing() {
        start();
        GameJavaHelper.onPlayEvent(14, "", 0);
        // When signed out, the own-score request answers the empty object instead of throwing.
        assertEquals("{}", lastUnity("OnMessageUpdateSelfGGPLB"));
        SocialPlugin plugin = GameJavaHelper.sPlayHelper.mPlugin;
        plugin.showLeaderboard(CLASSIC);
        assertNull(nextScreen());
        // A GameServiceProxy built straight from the activity, with null and false, also answers
        // null.
        assertNull(new GameServiceProxy(activity, null, false).loadPlayerCenteredScores(CLASSIC, 10));
        List<Object> answers = new ArrayList<>();
        plugin.loadTopPlayerScores(CLASSIC, 10, answers::add);
        plugin.loadPlayerCenteredScores(CLASSIC, 10, answers::add);
        plugin.loadFromCloud(1, answers::add);
        // Each callback form is still called, with null, so a caller waiting on it always gets an
        // answer.
        assertEquals(Arrays.asList(null, null, null), answers);
        assertNull(plugin.loadFromCloud(1));
    }

    @Test
    public void cloudSaveKeepsBytesPerFileIdOnlyWhenSignedIn() {
        startSignedIn("alice");
        SocialPlugin plugin = GameJavaHelper.sPlayHelper.mPlugin;
        byte[] saved = {1, 2, 3};
        plugin.save2Cloud(1, saved);
        // Bytes saved under file id 1 come back from both the direct load and the callback load;
        // id 2, never saved, gives null.
        assertArrayEquals(saved, plugin.loadFromCloud(1));
        byte[][] loaded = new byte[1][];
        plugin.loadFromCloud(1, result -> loaded[0] = result);
        assertArrayEquals(saved, loaded[0]);
        assertNull(plugin.loadFromCloud(2));

        GameJavaHelper.onPlayEvent(11, "", 0);
        // A save made while signed out is not kept, so after signing in again, loading id 2 still
        // gives null.
        plugin.save2Cloud(2, saved);
        GameJavaHelper.onPlayEvent(10, "", 0);
        assertNull(plugin.loadFromCloud(2));
    }
}
