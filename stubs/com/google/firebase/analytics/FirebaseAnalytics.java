package com.google.firebase.analytics;

import android.content.Context;

/**
 * Stand-in for Firebase Analytics (not served): the app only asks for the instance.
 */
public final class FirebaseAnalytics {
    private static FirebaseAnalytics sInstance;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FirebaseAnalytics();
        }
        return sInstance;
    }
}
