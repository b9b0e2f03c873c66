package com.google.android.gms.common.api;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.games.Player;

/**
 * Play services stand-in (sign-in is not rebuilt): a client connects as the device's first Google
 * account, whose name is the player's id and display name. With no such account, connecting
 * fails with SIGN_IN_REQUIRED, resolved by the system's account chooser. As in Play services, a
 * Games call on a client that is not connected throws IllegalStateException.
 */
public class GoogleApiClient {
    private static final String ACCOUNT_TYPE = "com.google";

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {
        private final Context mContext;
        private final ConnectionCallbacks mCallbacks;
        private final OnConnectionFailedListener mFailedListener;

        public Builder(Context context, ConnectionCallbacks callbacks,
                OnConnectionFailedListener failedListener) {
            mContext = context;
            mCallbacks = callbacks;
            mFailedListener = failedListener;
        }

        public Builder addApi(Api api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(this);
        }
    }

    private final Builder mBuilder;
    private volatile Player mPlayer;

    private GoogleApiClient(Builder builder) {
        mBuilder = builder;
    }

    public void connect() {
        if (isConnected()) {
            return;
        }
        Account[] accounts = AccountManager.get(mBuilder.mContext).getAccountsByType(ACCOUNT_TYPE);
        if (accounts.length == 0) {
            mBuilder.mFailedListener.onConnectionFailed(new ConnectionResult(
                    ConnectionResult.SIGN_IN_REQUIRED, AccountManager.newChooseAccountIntent(
                            null, null, new String[] {ACCOUNT_TYPE}, null, null, null, null)));
            return;
        }
        mPlayer = new Player(accounts[0].name, accounts[0].name);
        mBuilder.mCallbacks.onConnected(null);
    }

    public void disconnect() {
        mPlayer = null;
    }

    public boolean isConnected() {
        return mPlayer != null;
    }

    /** The signed-in player; throws IllegalStateException when not connected. */
    public Player getSignedInPlayer() {
        Player player = mPlayer;
        if (player == null) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
        return player;
    }
}
