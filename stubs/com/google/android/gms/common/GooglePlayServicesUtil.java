package com.google.android.gms.common;

import android.content.Context;

/**
 * Play services stand-in: the stand-in's services are always there.
 */
public final class GooglePlayServicesUtil {
    public static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
