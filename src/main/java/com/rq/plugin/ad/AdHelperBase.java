package com.rq.plugin.ad;

import android.app.Activity;

/**
 * Base of an ad network's helper: AdManager hands it the listener, then the activity through
 * onCreate, and forwards the game's ad calls to it.
 */
public abstract class AdHelperBase {
    protected Activity mActivity;
    protected AdListener mAdListener;
    protected boolean mHasBanner;

    public void onCreate(Activity activity) {
        mActivity = activity;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public abstract boolean hasBanner();

    public abstract void showBanner(boolean isTop);

    public abstract void hideBanner();

    public abstract boolean hasInterstitial();

    public abstract void showInterstitial();

    public abstract void loadVideo();

    public abstract boolean hasVideo();

    public abstract void showVideo();
}
