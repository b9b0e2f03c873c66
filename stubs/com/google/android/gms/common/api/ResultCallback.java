package com.google.android.gms.common.api;

/**
 * Play services stand-in: receives a PendingResult's result.
 */
public interface ResultCallback<R> {
    void onResult(R result);
}
