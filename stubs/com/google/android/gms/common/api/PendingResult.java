package com.google.android.gms.common.api;

/**
 * Play services stand-in: the stand-in answers at once, so the result is already here for both
 * await() and a callback.
 */
public final class PendingResult<R> {
    private final R mResult;

    public PendingResult(R result) {
        mResult = result;
    }

    public R await() {
        return mResult;
    }

    public void setResultCallback(ResultCallback<? super R> callback) {
        callback.onResult(mResult);
    }
}
