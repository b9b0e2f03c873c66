package com.supertrampers.ad;

import android.app.Application;
import android.util.Log;

/**
 * Stand-in for the xmedia ad SDK (an ad service is not rebuilt): initialisation only logs the app
 * id it was given.
 */
public class AdPlugin {
    public static final AdPlugin inst = new AdPlugin();

    public void initXmedia(Application application, String appId, String appKey) {
        Log.i("AdPlugin", "xmedia initialised for app id " + appId);
    }
}
