package com.lanvario.social.game.google;

/**
 * Told by GameHelper how a sign-in ended.
 */
public interface GameHelperListener {
	public void onSignInFailed();

	public void onSignInSucceeded();
}
