/*
 * Application subclass with multidex support; on startup it initializes the AdPlugin xmedia
 * integration with this application, an app id and key.
 */
package com.syrora.archery.archerybow;

import android.support.multidex.MultiDexApplication;

import com.supertrampers.ad.AdPlugin;

public class BaseApplication extends MultiDexApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        // Runs once per process, after the parent's onCreate, passing the application itself as
        // the plugin's context.
        AdPlugin.inst.initXmedia(this, "YOUR_XMEDIA_APP_ID", "YOUR_XMEDIA_APP_KEY");
    }

}
