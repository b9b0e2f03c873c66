package com.google.android.gms.common.api;

/**
 * Play services stand-in: the outcome of a call; code 0 is success.
 */
public final class Status {
    private final int mStatusCode;

    public Status(int statusCode) {
        mStatusCode = statusCode;
    }

    public boolean isSuccess() {
        return mStatusCode == 0;
    }
}
