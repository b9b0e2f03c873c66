package com.rq.plugin.ad;

import android.app.Activity;

/**
 * Static front for the game's ad calls, handed on to the Unity Ads helper that init creates.
 */
public class AdManager {
    private static AdHelperBase sAdHelper;

    public static void init(Activity activity, AdListener listener) {
        sAdHelper = new UnityAdHelper();
        sAdHelper.mAdListener = listener;
        sAdHelper.onCreate(activity);
    }

    public static boolean hasVideo() {
        return sAdHelper.hasVideo();
    }

    // The banner's position is not chosen by the caller.
    public static void showBanner() {
        sAdHelper.showBanner(false);
    }

    public static void hideBanner() {
        sAdHelper.hideBanner();
    }

    public static void showVideo() {
        sAdHelper.showVideo();
    }

    public static void showInterstitial() {
        sAdHelper.showInterstitial();
    }

    public static void onPause() {
        sAdHelper.onPause();
    }

    public static void onResume() {
        sAdHelper.onResume();
    }
}
