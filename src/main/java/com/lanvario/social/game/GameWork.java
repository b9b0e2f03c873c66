/*
 * Lists the operations a social backend offers: availability, sign-in, leaderboard reads and
 * writes, leaderboard screens and per-file cloud saves. Loaders come in a callback form and a
 * deprecated blocking form.
 */
package com.lanvario.social.game;

import java.util.List;

public interface GameWork {
	public boolean isAvailable();

	public void signIn();

	public boolean isSinedIn();

	public void signOut();

	public void loadPlayerCenteredScores(String leaderBoardID, int maxResults,
			ResultCallback<List<GamePlayer>> resultCallback);

	public void loadTopPlayerScores(final String leaderBoardID,
			final int maxResults,
			final ResultCallback<List<GamePlayer>> resultCallback);

	/**
	 * In the Google backend this waits on the server, so it must run off the main thread.
	 */
	@Deprecated
	public List<GamePlayer> loadPlayerCenteredScores(String leaderboardId,
			int maxResults);


	public GamePlayer getCurrentPlayer();

	public void submitScore(String leaderboardId, long score);

	public void showAllLeaderboards();

	public void showLeaderboard(String leaderBoardID);

	public void save2Cloud(int fileId, byte[] content);

	@Deprecated
	public byte[] loadFromCloud(int fileId);

	public void loadFromCloud(final int fileId,
			final ResultCallback<byte[]> callback);

}
