package com.lanvario.social.game;

/**
 * Receives the result of an asynchronous game-service call.
 */
public interface ResultCallback<T> {
	public void onResult(T result);
}
