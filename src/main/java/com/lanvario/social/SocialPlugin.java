/*
 * Gives a game one entry point for leaderboards, sign-in and cloud saves by passing each GameWork
 * call to a backend chosen by the type argument. Only GOOGLE builds a backend, a GameServiceProxy;
 * FACEBOOK, AMAZON or any other value leaves mGameWork null. The host activity must forward
 * onStart, onStop and onActivityResult so the backend follows its lifecycle. The deprecated
 * blocking score load is served from mPlayerCenteredScoreMap, which background threads fill and
 * the caller's thread reads.
 */
package com.lanvario.social;

import android.app.Activity;
import android.content.Intent;

import com.lanvario.social.game.GamePlayer;
import com.lanvario.social.game.GameWork;
import com.lanvario.social.game.ResultCallback;
import com.lanvario.social.game.SignInListener;
import com.lanvario.social.game.google.GameServiceProxy;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SocialPlugin implements GameWork {

	public static final int GOOGLE = 0;
	public static final int FACEBOOK = 1;
	public static final int AMAZON = 2;

	private static final String version = "1.0.2";
	private static final String TAG = SocialPlugin.class.getSimpleName();

	private Activity mActivity;

	private GameWork mGameWork;
	/**
	 * Keyed by leaderboard id with maxResults appended as text. It is synchronized because loader
	 * threads write to it while the caller reads.
	 */
	Map<String, List<GamePlayer>> mPlayerCenteredScoreMap;

	public SocialPlugin(Activity activity, int type) {
		this(activity, type, null);
	}

	public SocialPlugin(Activity activity, int type, SignInListener listener) {
		this(activity, type, listener, false);
	}

	public SocialPlugin(Activity activity, int type, SignInListener listener,
			boolean autoSign) {
		mActivity = activity;
		mPlayerCenteredScoreMap = Collections.synchronizedMap(new HashMap<String, List<GamePlayer>>());
		switch (type) {
		case GOOGLE:
			mGameWork = new GameServiceProxy(activity, listener, autoSign);
			break;
		case FACEBOOK:
			break;
		case AMAZON:
			break;
		}
	}

	public void onStart() {
		try {
			// The instanceof check skips the call when there is no Google backend. Any exception
			// thrown is caught and dropped, here and in onStop, signIn and signOut.
			if (mGameWork instanceof GameServiceProxy) {
				((GameServiceProxy) mGameWork).onStart();
			}
		} catch (Exception e) {
		}
	}

	public void onStop() {
		try {
			if (mGameWork instanceof GameServiceProxy) {
				((GameServiceProxy) mGameWork).onStop();
			}
		} catch (Exception e) {
		}
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onActivityResult(int requestCode, int responseCode, Intent intent) {
		// Results of activities started for the backend arrive here, and they are passed on only
		// to a Google backend.
		if (mGameWork instanceof GameServiceProxy) {
			((GameServiceProxy) mGameWork).onActivityResult(requestCode,
					responseCode, intent);
		}
	}

	@Override
	public boolean isAvailable() {
		return mGameWork.isAvailable();
	}

	@Override
	public void signIn() {
		try {
			mGameWork.signIn();
		} catch (Exception e) {
		}
	}

	@Override
	public boolean isSinedIn() {
		return mGameWork.isSinedIn();
	}

	@Override
	public void signOut() {
		try {
			mGameWork.signOut();
		} catch (Exception e) {
		}
	}

	@Override
	public void loadPlayerCenteredScores(
			final String leaderBoardID,
			final int maxResults,
			final ResultCallback<List<GamePlayer>> resultCallback) {
		mGameWork.loadPlayerCenteredScores(leaderBoardID, maxResults,
				resultCallback);
	}

	@Override
	public void loadTopPlayerScores(
			final String leaderBoardID,
			final int maxResults,
			final ResultCallback<List<GamePlayer>> resultCallback) {
		mGameWork.loadTopPlayerScores(leaderBoardID, maxResults,
				resultCallback);
	}

	// Returns the cached result of an earlier call and refreshes the cache in the background.
	@Override
	@Deprecated
	public List<GamePlayer> loadPlayerCenteredScores(
			final String leaderboardId, final int maxResults) {
		// Example: leaderboard "lb" with maxResults 25 gives the key "lb25". The first call for a
		// key returns null because the cache is read before the refresh starts; later calls return
		// what the previous refresh stored.
		final String key = leaderboardId + maxResults;
		List<GamePlayer> gamePlayer = mPlayerCenteredScoreMap.get(key);
		loadPlayerCenteredScoresInThread(leaderboardId, maxResults);

		return gamePlayer;
	}

	private void loadPlayerCenteredScoresInThread(final String leaderboardId,
			final int maxResults) {
		final String key = leaderboardId + maxResults;
		// Each call starts a new thread because the backend's list-returning load blocks until the
		// server answers. Its result, null included, replaces the cached entry.
		new Thread(new Runnable() {

			@Override
			public void run() {
				List<GamePlayer> gplist = mGameWork.loadPlayerCenteredScores(
						leaderboardId, maxResults);
				mPlayerCenteredScoreMap.put(key, gplist);
			}
		}).start();
	}

	@Override
	public GamePlayer getCurrentPlayer() {
		return mGameWork.getCurrentPlayer();
	}

	@Override
	public void submitScore(String leaderBoardID, long SubmitScoreValue) {
		mGameWork.submitScore(leaderBoardID, SubmitScoreValue);
	}

	@Override
	public void showAllLeaderboards() {
		mGameWork.showAllLeaderboards();
	}

	@Override
	public void showLeaderboard(String leaderBoardID) {
		mGameWork.showLeaderboard(leaderBoardID);
	}

	@Override
	public void save2Cloud(int fileId, byte[] content) {
		// Cloud calls go only to a Google backend. Otherwise the save is dropped, the blocking
		// load returns null and the callback load never calls back.
		if (mGameWork instanceof GameServiceProxy) {
			mGameWork.save2Cloud(fileId, content);
		}
	}

	@Override
	@Deprecated
	public byte[] loadFromCloud(int fileId) {
		if (mGameWork instanceof GameServiceProxy) {
			return mGameWork.loadFromCloud(fileId);
		}
		return null;
	}

	@Override
	public void loadFromCloud(int fileId, ResultCallback<byte[]> callback) {
		if (mGameWork instanceof GameServiceProxy) {
			mGameWork.loadFromCloud(fileId, callback);
		}
	}

}
