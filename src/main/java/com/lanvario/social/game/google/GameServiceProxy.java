/*
 * Implements GameWork on Google Play Games services through a GameHelper, which supplies the API
 * client and reports sign-in results back to this class as its GameHelperListener. Each public
 * operation first checks that Play Services is available and, for data and screen calls, that a
 * player is signed in. Otherwise it returns without acting, returns null or hands null to the
 * callback. Leaderboard results are mapped from LeaderboardScore to GamePlayer, and cloud saves
 * are snapshots named from the file id. Blocking variants wait on the request, while callback
 * variants report when it completes.
 */
package com.lanvario.social.game.google;

import android.app.Activity;
import android.content.Intent;

import com.lanvario.social.game.GamePlayer;
import com.lanvario.social.game.GameWork;
import com.lanvario.social.game.ResultCallback;
import com.lanvario.social.game.SignInListener;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.games.leaderboard.Leaderboards.LoadScoresResult;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.games.snapshot.Snapshots;

import java.util.ArrayList;
import java.util.List;

public class GameServiceProxy implements GameWork, GameHelperListener {
	private Activity mActivity;
	private GameHelper mGameHelper;
	private SignInListener mListener;

	protected boolean mDebugLog = false;

	public GameServiceProxy(Activity activity, SignInListener listener,
			boolean autoSign) {
		this.mActivity = activity;
		this.mListener = listener;
		mGameHelper = new GameHelper(activity, GameHelper.CLIENT_GAMES);
		// Registers this object so GameHelper reports sign-in results to onSignInSucceeded and
		// onSignInFailed, which pass them to the optional listener.
		mGameHelper.setup(this);
		if (!autoSign) {
			// When autoSign is false, zero automatic attempts are allowed, which leaves sign-in to
			// explicit signIn() calls.
			mGameHelper.setMaxAutoSignInAttempts(0);
		}
		if (mDebugLog) {
			mGameHelper.enableDebugLog(mDebugLog);
		}
	}

	/**
	 * Driven by SocialPlugin.onStart. It is skipped when Play Services is missing, as are onStop
	 * and onActivityResult.
	 */
	public void onStart() {
		if (!isAvailable()) {
			return;
		}

		mGameHelper.onStart(mActivity);
	}

	public void onStop() {
		if (!isAvailable()) {
			return;
		}

		mGameHelper.onStop();
	}

	public void onActivityResult(int requestCode, int responseCode, Intent intent) {
		if (!isAvailable()) {
			return;
		}

		mGameHelper.onActivityResult(requestCode, responseCode, intent);
	}

	@Override
	public void onSignInFailed() {
		if (mListener != null) {
			mListener.onSignInFailed();
		}
	}

	@Override
	public void onSignInSucceeded() {
		if (mListener != null) {
			mListener.onSignInSucceeded();
		}
	}

	@Override
	public boolean isAvailable() {
		// Checked anew on every call. isSinedIn calls it too, so each guarded operation depends on
		// it.
		return GooglePlayServicesUtil.isGooglePlayServicesAvailable(mActivity) == ConnectionResult.SUCCESS;
	}

	@Override
	public void signIn() {
		if (!isAvailable()) {
			return;
		}
		// When a player is already signed in, no second sign-in flow is started.
		if (isSinedIn()) {
			return;
		}
		mGameHelper.beginUserInitiatedSignIn();
	}

	@Override
	public boolean isSinedIn() {
		if (!isAvailable()) {
			return false;
		}

		return mGameHelper.isSignedIn();
	}

	protected GoogleApiClient getApiClient() {
		return mGameHelper.getApiClient();
	}

	@Override
	public void signOut() {
		if (!isSinedIn()) {
			return;
		}
		mGameHelper.signOut();
	}

	@Override
	public void submitScore(String leaderBoardID, long value) {
		if (!isSinedIn()) {
			return;
		}

		// The pending result is not read, so the caller never learns whether the submission
		// failed.
		Games.Leaderboards.submitScore(getApiClient(), leaderBoardID, value);
	}

	@Override
	public GamePlayer getCurrentPlayer() {
		// Null when not signed in. Score and rank get "-1" and -1 because a player has no
		// leaderboard entry.
		if (!isSinedIn()) {
			return null;
		}
		Player player = Games.Players.getCurrentPlayer(getApiClient());
		return new GamePlayer(player.getPlayerId(), player.getDisplayName(),
				"-1", "-1", player.getIconImageUrl(),
				player.getHiResImageUrl(), -1);
	}

	/**
	 * Blocking load of one collection. It returns a new list on success and null on a failed
	 * status, and the public overload uses that null to decide on the fallback.
	 */
	private List<GamePlayer> loadPlayerCenteredScores(final String id,
			final int span, final int leaderboardCollection, final int maxResults) {

		PendingResult<Leaderboards.LoadScoresResult> pr = Games.Leaderboards
				.loadPlayerCenteredScores(getApiClient(), id, span,
						leaderboardCollection, maxResults);
		// await() blocks the calling thread until the server answers. SocialPlugin reaches this
		// path from a thread it starts for the purpose.
		final LoadScoresResult loadPlayerCenteredScoreResult = pr.await();

		final Status status = loadPlayerCenteredScoreResult.getStatus();

		if (status.isSuccess()) {
			List<GamePlayer> items = new ArrayList<GamePlayer>();

			for (LeaderboardScore m : loadPlayerCenteredScoreResult.getScores()) {
				// Score and rank keep the server's display strings, and rankInt takes the numeric
				// rank.
				GamePlayer item = new GamePlayer(m.getScoreHolder()
						.getPlayerId(),
						m.getScoreHolderDisplayName(),
						m.getDisplayScore(),
						m.getDisplayRank(),
						m.getScoreHolderIconImageUrl(),
						m.getScoreHolderHiResImageUrl(),
						m.getRank());
				items.add(item);

			}

			return items;
		}
		return null;
	}

	// Tries the social collection first and falls back to the public one. Null when not signed in.
	@Override
	public List<GamePlayer> loadPlayerCenteredScores(String leaderBoardID,
			int maxResults) {
		if (!isSinedIn()) {
			return null;
		}
		List<GamePlayer> items = loadPlayerCenteredScores(leaderBoardID,
				LeaderboardVariant.TIME_SPAN_ALL_TIME, LeaderboardVariant.COLLECTION_SOCIAL,
				maxResults);
		// Only a failed status gives null here. A successful social load with no entries returns
		// an empty list and skips the public fallback.
		if (items == null) {
			items = loadPlayerCenteredScores(leaderBoardID,
					LeaderboardVariant.TIME_SPAN_ALL_TIME, LeaderboardVariant.COLLECTION_PUBLIC,
					maxResults);
		}
		return items;
	}

	@Override
	public void loadTopPlayerScores(final String leaderBoardID,
			final int maxResults,
			final ResultCallback<List<GamePlayer>> resultCallback) {
		// With no callback the request is never sent. When not signed in the callback gets null.
		if (resultCallback == null) {
			return;
		}
		if (!isSinedIn()) {
			resultCallback.onResult(null);
			return;
		}

		// Reads the top of the public all-time board, unlike the player-centered loads, which
		// center the list on the signed-in player.
		PendingResult<Leaderboards.LoadScoresResult> result = Games.Leaderboards
				.loadTopScores(getApiClient(), leaderBoardID,
						LeaderboardVariant.TIME_SPAN_ALL_TIME,
						LeaderboardVariant.COLLECTION_PUBLIC,
						maxResults);

		// The callback runs once the request completes, so this method returns before any result
		// is delivered.
		result.setResultCallback(new com.google.android.gms.common.api.ResultCallback<Leaderboards.LoadScoresResult>() {
			@Override
			public void onResult(
					final LoadScoresResult loadTopScoresResult) {
				final Status status = loadTopScoresResult.getStatus();

				// A failed status gives the callback null.
				if (status.isSuccess()) {
					List<GamePlayer> items = new ArrayList<GamePlayer>();

					for (LeaderboardScore m : loadTopScoresResult
							.getScores()) {
						GamePlayer item = new GamePlayer(m.getScoreHolder()
								.getPlayerId(),
								m.getScoreHolderDisplayName(),
								m.getDisplayScore(),
								m.getDisplayRank(),
								m.getScoreHolderIconImageUrl(),
								m.getScoreHolderHiResImageUrl(),
								m.getRank());
						items.add(item);
					}
					resultCallback.onResult(items);
				} else {
					resultCallback.onResult(null);
				}
			}

		});
	}

	@Override
	public void loadPlayerCenteredScores(
			final String leaderBoardID,
			final int maxResults,
			final ResultCallback<List<GamePlayer>> resultCallback) {
		if (resultCallback == null) {
			return;
		}
		if (!isSinedIn()) {
			resultCallback.onResult(null);
			return;
		}

		// Reads only the public collection, with no social-first fallback as in the blocking
		// overload.
		PendingResult<Leaderboards.LoadScoresResult> pr = Games.Leaderboards
				.loadPlayerCenteredScores(getApiClient(), leaderBoardID,
						LeaderboardVariant.TIME_SPAN_ALL_TIME,
						LeaderboardVariant.COLLECTION_PUBLIC,
						maxResults);
		// Uses the same mapping, and the same null-on-failure rule, as loadTopPlayerScores.
		pr.setResultCallback(new com.google.android.gms.common.api.ResultCallback<Leaderboards.LoadScoresResult>() {
			@Override
			public void onResult(LoadScoresResult result) {
				Status status = result.getStatus();
				if (status.isSuccess()) {
					List<GamePlayer> items = new ArrayList<GamePlayer>();

					for (LeaderboardScore m : result.getScores()) {
						GamePlayer item = new GamePlayer(m.getScoreHolder()
								.getPlayerId(),
								m.getScoreHolderDisplayName(),
								m.getDisplayScore(),
								m.getDisplayRank(),
								m.getScoreHolderIconImageUrl(),
								m.getScoreHolderHiResImageUrl(),
								m.getRank());
						items.add(item);

					}

					resultCallback.onResult(items);
				} else {
					resultCallback.onResult(null);
				}
			}
		});

	}

	@Override
	public void showAllLeaderboards() {
		if (!isSinedIn()) {
			return;
		}

		// Both leaderboard screens start with request code 9999, so their results come back
		// through onActivityResult with that code.
		mActivity.startActivityForResult(
				Games.Leaderboards.getAllLeaderboardsIntent(getApiClient()), 9999);
	}

	@Override
	public void showLeaderboard(String leaderBoardId) {
		if (!isSinedIn()) {
			return;
		}

		mActivity.startActivityForResult(Games.Leaderboards
				.getLeaderboardIntent(getApiClient(), leaderBoardId), 9999);
	}

	// Each file id is one saved game of the signed-in player.
	private PendingResult<Snapshots.OpenSnapshotResult> openSnapshot(int fileId,
			boolean createIfNotFound) {
		// File id 3 opens the snapshot named "save3".
		return Games.Snapshots.open(getApiClient(), "save" + fileId, createIfNotFound);
	}

	// The saved bytes, or null when the saved game could not be opened.
	private static byte[] readSnapshot(Snapshots.OpenSnapshotResult result) {
		if (!result.getStatus().isSuccess()) {
			return null;
		}
		return result.getSnapshot().getSnapshotContents().readFully();
	}

	@Override
	public void save2Cloud(int fileId, byte[] content) {
		if (!isSinedIn()) {
			return;
		}
		// Opened with creation allowed, so the first save for a file id makes the snapshot;
		// await() blocks until it is open. If opening fails, nothing is written and the caller is
		// not told.
		Snapshots.OpenSnapshotResult result = openSnapshot(fileId, true).await();
		if (result.getStatus().isSuccess()) {
			Snapshot snapshot = result.getSnapshot();
			// The contents are replaced with the given bytes. commitAndClose with EMPTY_CHANGE
			// stores them without changing the snapshot's metadata.
			snapshot.getSnapshotContents().writeBytes(content);
			Games.Snapshots.commitAndClose(getApiClient(), snapshot,
					SnapshotMetadataChange.EMPTY_CHANGE);
		}
	}

	@Override
	public byte[] loadFromCloud(int fileId) {
		// await() blocks the calling thread, like the list-returning score load.
		if (!isSinedIn()) {
			return null;
		}
		// Opened without creation, so loading never makes a new snapshot.
		return readSnapshot(openSnapshot(fileId, false).await());
	}

	@Override
	public void loadFromCloud(int fileId, final ResultCallback<byte[]> callback) {
		if (!isSinedIn()) {
			// When no player is signed in, the callback gets null at once on the calling thread.
			callback.onResult(null);
			return;
		}
		openSnapshot(fileId, false).setResultCallback(
				new com.google.android.gms.common.api.ResultCallback<Snapshots.OpenSnapshotResult>() {
					@Override
					public void onResult(Snapshots.OpenSnapshotResult result) {
						// readSnapshot turns a failed open into null before the callback sees it.
						callback.onResult(readSnapshot(result));
					}
				});
	}
}
