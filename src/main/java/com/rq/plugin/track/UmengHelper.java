/*
 * Logging stub for event tracking: init keeps the context and logs, track logs the event ID, the
 * lifecycle hooks do nothing and isShow always returns true.
 */
package com.rq.plugin.track;

import android.content.Context;
import android.util.Log;

public class UmengHelper {

    private static final String TAG = "UmengHelper";
    private static Context mContext;
    private static int onlineParam = 100;

    public static void init(Context context) {
        mContext = context;
        Log.e(TAG, "init!");
    }

    public static void onResume() {
    }

    public static void onPause() {
    }

    public static void track(String eid) {
        Log.e(TAG, "track:" + eid);
    }

    public static boolean isShow() {
        return true;
    }
}
