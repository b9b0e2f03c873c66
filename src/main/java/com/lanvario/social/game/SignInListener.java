package com.lanvario.social.game;

/**
 * Told how a sign-in to the game service ended.
 */
public interface SignInListener {
	public void onSignInFailed();

	public void onSignInSucceeded();
}
