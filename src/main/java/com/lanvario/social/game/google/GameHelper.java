/*
 * Signs the player in to Google Play Games and reports the outcome to a GameHelperListener. setup
 * builds the GoogleApiClient, adding the Games API only when the CLIENT_GAMES bit is set in the
 * clients value. onStart connects only while automatic attempts remain, and onStop disconnects. A
 * failed connection opens the resolution screen only when beginUserInitiatedSignIn started it;
 * that screen's answer must come back through onActivityResult. setup must run before onStart,
 * onStop, beginUserInitiatedSignIn, isSignedIn or signOut, because each of these dereferences the
 * client that setup builds.
 */
package com.lanvario.social.game.google;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

/**
 * Signs the player in to Google Play Games through a GoogleApiClient and tells the listener how it
 * ended. Automatic sign-in tries once per onStart while attempts are left; a user-initiated
 * sign-in that needs the user starts the sign-in screen, whose result comes back through
 * onActivityResult.
 */
public class GameHelper implements GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener {
	/**
	 * A bit flag tested against the clients value; this is the only bit checked, so any other bit
	 * adds no API.
	 */
	public static final int CLIENT_GAMES = 1;

	private static final String TAG = "GameHelper";
	private static final int RC_RESOLVE = 9001;

	private final Activity mActivity;
	private final int mRequestedClients;
	private GameHelperListener mListener;
	private GoogleApiClient mGoogleApiClient;
	/**
	 * Only onStart reads or raises this count, and nothing here resets it, so automatic tries are
	 * counted over the helper's whole life rather than per sign-in.
	 */
	private int mMaxAutoSignInAttempts = 3;
	private int mAutoSignInAttempts = 0;
	/**
	 * Set only by beginUserInitiatedSignIn and cleared on either outcome, so a resolution screen
	 * is started only for a connection the user asked for.
	 */
	private boolean mUserInitiatedSignIn = false;
	private boolean mDebugLog = false;

	public GameHelper(Activity activity, int clients) {
		mActivity = activity;
		mRequestedClients = clients;
	}

	public void setup(GameHelperListener listener) {
		mListener = listener;
		GoogleApiClient.Builder builder = new GoogleApiClient.Builder(mActivity, this, this);
		// A mask test rather than equality, so a value such as 3, which has the games bit set,
		// still adds Games.API.
		if ((mRequestedClients & CLIENT_GAMES) != 0) {
			builder.addApi(Games.API);
		}
		mGoogleApiClient = builder.build();
	}

	public void setMaxAutoSignInAttempts(int max) {
		mMaxAutoSignInAttempts = max;
	}

	public void enableDebugLog(boolean enabled) {
		mDebugLog = enabled;
	}

	public void onStart(Activity activity) {
		// With the default maximum of 3, calls one to three each connect and raise the count to 3,
		// and a fourth call finds 3 < 3 false and does nothing; a maximum of 0 turns automatic
		// sign-in off.
		if (mAutoSignInAttempts < mMaxAutoSignInAttempts) {
			mAutoSignInAttempts++;
			debugLog("automatic sign-in, attempt " + mAutoSignInAttempts);
			mGoogleApiClient.connect();
		}
	}

	public void onStop() {
		mGoogleApiClient.disconnect();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other request code belongs to some other screen of the activity and is left alone.
		if (requestCode != RC_RESOLVE) {
			return;
		}
		debugLog("sign-in screen answered " + resultCode);
		// RESULT_OK retries the connection, whose outcome arrives through onConnected or
		// onConnectionFailed; any other answer counts as a failure at once.
		if (resultCode == Activity.RESULT_OK) {
			mGoogleApiClient.connect();
		} else {
			signInFailed();
		}
	}

	public void beginUserInitiatedSignIn() {
		mUserInitiatedSignIn = true;
		mGoogleApiClient.connect();
	}

	public boolean isSignedIn() {
		return mGoogleApiClient.isConnected();
	}

	public GoogleApiClient getApiClient() {
		return mGoogleApiClient;
	}

	public void signOut() {
		// Sign-out is made through the client, so it has to come before the disconnect.
		Games.signOut(mGoogleApiClient);
		mGoogleApiClient.disconnect();
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		debugLog("connected");
		mUserInitiatedSignIn = false;
		mListener.onSignInSucceeded();
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		debugLog("connection failed: " + result.getErrorCode());
		// A failure with the flag clear, or one that has no resolution, is reported at once; a
		// resolvable failure stays pending until onActivityResult.
		if (mUserInitiatedSignIn && result.hasResolution()) {
			result.startResolutionForResult(mActivity, RC_RESOLVE);
		} else {
			signInFailed();
		}
	}

	/**
	 * Clears the flag so that a later automatic failure is reported instead of opening a
	 * resolution screen.
	 */
	private void signInFailed() {
		mUserInitiatedSignIn = false;
		mListener.onSignInFailed();
	}

	private void debugLog(String message) {
		if (mDebugLog) {
			Log.d(TAG, message);
		}
	}
}
