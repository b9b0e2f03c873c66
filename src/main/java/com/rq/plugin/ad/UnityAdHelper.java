/*
 * Connects the Unity Ads SDK to the plugin's ad interface: onCreate starts SDK initialization with
 * this object as the listener, and a successful init starts loading the banner, interstitial and
 * rewarded-video placements. Each load records a ready flag from its SDK callback; the has methods
 * report those flags and the show methods check them before displaying anything. Failed loads are
 * retried after mReloadInterval through the shared Timer, and every load posts its SDK or view
 * work to the UI thread. Each finished or failed fullscreen show starts a fresh load, and
 * rewarded-video outcomes are passed on to mAdListener.
 */
package com.rq.plugin.ad;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import java.util.Timer;
import java.util.TimerTask;

public class UnityAdHelper extends AdHelperBase implements IUnityAdsInitializationListener {
    private static final String TAG = "UnityAdHelper";

    /**
     * The interstitial and video flags are cleared at the start of each load and set only by the
     * load callbacks; mBannerReady changes only inside the banner listeners.
     */
    private boolean mInterstitialReady;
    private boolean mVideoReady;
    private boolean mBannerReady;
    /**
     * Replaced on every banner load; the previous view is dropped from mBannerLayout by
     * removeAllViews first.
     */
    private BannerView bannerView;
    private LinearLayout mBannerLayout = null;
    /**
     * One Timer serves all three retry paths, and its tasks run on the timer's background thread,
     * which is why each load hands its work to runOnUiThread.
     */
    protected Timer mTimer = new Timer();
    /**
     * Retry delay in milliseconds: at 10000, a placement that keeps failing is requested again
     * about every ten seconds.
     */
    protected long mReloadInterval = 10000;

    /**
     * Passed to UnityAds.initialize together with test mode false.
     */
    private static final String mGameId = "YOUR_UNITY_GAME_ID";

    //全屏广告Id
    private static final String mInterstitialId = "Interstitial_Android";
    /**
     * Placement ids given to UnityAds.load, UnityAds.show and the BannerView constructor.
     */
    private static final String mVideoId = "Rewarded_Android";
    private static final String mBannerId = "Banner_Android";

    /**
     * initAd reads mActivity, so the base onCreate must run first.
     */
    @Override
    public void onCreate(Activity activity) {
        super.onCreate(activity);
        initAd();
    }

    /**
     * The first automatic loads of all three placements start here, only after the SDK reports
     * success.
     */
    @Override
    public void onInitializationComplete() {
        loadBanner();
        loadInterstitial();
        loadVideo();
    }

    /**
     * Only logs: nothing is retried, so the ready flags stay false until some load method is
     * called again.
     */
    @Override
    public void onInitializationFailed(UnityAds.UnityAdsInitializationError unityAdsInitializationError, String s) {
        Log.e(TAG, "onInitializationFailed:"+s);
    }

    private void initAd() {
        // Uses the application context rather than the activity; the false argument turns test
        // mode off, and this receives the init callbacks.
        UnityAds.initialize(mActivity.getApplicationContext(),mGameId,false, this);
    }

    //------------------banner begin---------------
    @Override
    public boolean hasBanner() {
        return this.mBannerReady;
    }

    /**
     * The timer thread only calls loadBanner, which moves the view work onto the UI thread itself.
     */
    private void reloadBanner() {
        this.mTimer.schedule(new TimerTask() {
            public void run() {
                loadBanner();
            }
        }, mReloadInterval);
    }

    /**
     * The first call builds a container over the activity content; later calls reuse it and clear
     * the old banner. A new 320x50 banner is then created hidden and starts loading, so a loaded
     * banner appears only after showBanner.
     */
    private void loadBanner(){
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                if (mBannerLayout == null) {
                    LinearLayout baseLayout = new LinearLayout(mActivity);
                    baseLayout.setGravity(Gravity.BOTTOM);
                    // The wrapper is wrap-width and full-height, centred horizontally, and its
                    // BOTTOM gravity pushes mBannerLayout to the bottom edge of the screen.
                    FrameLayout.LayoutParams baseParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.FILL_PARENT);
                    baseParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                    mActivity.addContentView(baseLayout, baseParams);

                    mBannerLayout = new LinearLayout(mActivity);
                    LinearLayout.LayoutParams bannerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    baseLayout.addView(mBannerLayout, bannerParams);
                } else {
                    mBannerLayout.removeAllViews();
                }

                bannerView = new BannerView(mActivity, mBannerId, new UnityBannerSize(320, 50));
                // Stays GONE until showBanner, which makes it VISIBLE only when mBannerReady is
                // true.
                bannerView.setVisibility(View.GONE);
                bannerView.setListener(new BannerView.IListener() {
                    @Override
                    public void onBannerLoaded(BannerView bannerView) {
                        //广告加载成功
                        mBannerReady = true;
                    }

                    @Override
                    public void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo errorInfo) {
                        //广告加载失败
                        mBannerReady = false;
                        // Schedules another loadBanner after mReloadInterval, which replaces this
                        // view; retries continue until a load succeeds.
                        reloadBanner();
                    }

                    @Override
                    public void onBannerClick(BannerView bannerView) {

                    }
                    @Override
                    public void onBannerLeftApplication(BannerView bannerView) {
                        // Leaving the app through the banner also marks it not ready and loads a
                        // replacement, which again starts GONE and needs another showBanner.
                        mBannerReady = false;
                        reloadBanner();
                    }
                });
                bannerView.load();
                mBannerLayout.addView(bannerView);
            }
        });
    }

    /**
     * Builds the same container and hidden banner as loadBanner but on the caller's thread, so
     * Android requires it to be called on the UI thread. Its listener only updates mBannerReady
     * and never schedules a retry.
     */
    public void initBannerView(boolean isTop) {
        if (mBannerLayout == null) {
            LinearLayout baseLayout = new LinearLayout(mActivity);
            baseLayout.setGravity(Gravity.BOTTOM);
            FrameLayout.LayoutParams baseParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.FILL_PARENT);
            baseParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            mActivity.addContentView(baseLayout, baseParams);

            mBannerLayout = new LinearLayout(mActivity);
            LinearLayout.LayoutParams bannerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            baseLayout.addView(mBannerLayout, bannerParams);
        } else {
            mBannerLayout.removeAllViews();
        }

        bannerView = new BannerView(mActivity, mBannerId, new UnityBannerSize(320, 50));
        bannerView.setVisibility(View.GONE);
        bannerView.setListener(new BannerView.IListener() {
            @Override
            public void onBannerLoaded(BannerView bannerView) {
                //广告加载成功
                mBannerReady = true;
            }

            @Override
            public void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo errorInfo) {
                //广告加载失败
                mBannerReady = false;
            }

            @Override
            public void onBannerClick(BannerView bannerView) {
            }
            @Override
            public void onBannerLeftApplication(BannerView bannerView) {
            }
        });
        bannerView.load();
        mBannerLayout.addView(bannerView);
    }

    //------------------Banner end------------------
    //------------------视频 begin---------------
    @Override
    public void loadVideo() {
        // Cleared before posting, so hasVideo returns false from this call until
        // onUnityAdsAdLoaded fires, even if an earlier ad was already loaded.
        mVideoReady = false;
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                UnityAds.load(mVideoId, new IUnityAdsLoadListener() {
                    @Override
                    public void onUnityAdsAdLoaded(String placementId) {
                        Log.e(TAG, "video onUnityAdsAdLoaded");
                        mVideoReady = true;
                    }

                    @Override
                    public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
                        Log.e(TAG, "video onUnityAdsFailedToLoad:"+message);
                        mVideoReady = false;
                        // Retries through the timer after mReloadInterval; loadVideo clears the
                        // flag again before that request.
                        reloadVideo();
                    }
                });
            }
        });
    }

    private void reloadVideo() {
        this.mTimer.schedule(new TimerTask() {
            public void run() {
                loadVideo();
            }
        }, mReloadInterval);
    }

    @Override
    public boolean hasVideo() {
        return this.mVideoReady;
    }

    @Override
    public void showVideo() {
        Log.e(TAG, "showVideo");
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                // When no video is ready, nothing is shown and mAdListener receives no callback,
                // so callers should check hasVideo first.
                if (hasVideo()) {
                    UnityAds.show(mActivity, mVideoId, new UnityAdsShowOptions(), new IUnityAdsShowListener() {
                        @Override
                        public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
                            Log.e(TAG, "video onUnityAdsShowFailure:" + message);
                            // A failed show is reported like an unfinished one, then reloaded.
                            mAdListener.onAdShowFailed("Video");
                            loadVideo();
                        }

                        @Override
                        public void onUnityAdsShowStart(String placementId) {
                            Log.e(TAG, "video onUnityAdsShowStart");
                        }

                        @Override
                        public void onUnityAdsShowClick(String placementId) {
                            Log.e(TAG, "video onUnityAdsShowClick");
                        }

                        @Override
                        public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
                            Log.e(TAG, "video onUnityAdsShowComplete");
                            // Only COMPLETED counts as a finished video; any other state, such as
                            // a skip, goes to onAdShowFailed.
                            if (state.equals(UnityAds.UnityAdsShowCompletionState.COMPLETED)) {
                                mAdListener.onVideoAdFinished();
                            } else {
                                mAdListener.onAdShowFailed("Video");
                            }
                            // Each shown video is followed by a new load, so the placement becomes
                            // ready again without a caller asking.
                            loadVideo();
                        }
                    });
                }
            }
        });
    }
    //------------------Video end------------------
    @Override
    public void showBanner(boolean isTop) {
        // Checked before posting: a banner that has not loaded is never made visible, and the
        // request is not remembered, so a later load will not show it.
        if ( ! hasBanner() )
            return;

        this.mActivity.runOnUiThread(new Runnable() {
            public void run() {
                if (bannerView != null) {
                    Log.e(TAG, "showBanner");
                    bannerView.setVisibility(View.VISIBLE);
                } else {
                    Log.e(TAG, "m_adView is null");
                }
            }
        });
    }

    @Override
    public void hideBanner(){
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                if (bannerView != null) {
                    bannerView.setVisibility(View.GONE);
                } else {
                    Log.e(TAG, "m_adView is null");
                }
            }
        });
    }

    //------------------Interstitial begin-------------
    private void loadInterstitial() {
        // Same pattern as loadVideo: the flag reads false until the new load succeeds, and
        // failures retry through the timer.
        mInterstitialReady = false;
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                UnityAds.load(mInterstitialId, new IUnityAdsLoadListener() {
                    @Override
                    public void onUnityAdsAdLoaded(String placementId) {
                        Log.e(TAG, "Interstitial onUnityAdsAdLoaded");
                        mInterstitialReady = true;
                    }

                    @Override
                    public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
                        Log.e(TAG, "Interstitial onUnityAdsFailedToLoad:"+message);
                        mInterstitialReady = false;
                        reloadInterstitial();
                    }
                });
            }
        });
    }

    private void reloadInterstitial() {
        this.mTimer.schedule(new TimerTask() {
            public void run() {
                loadInterstitial();
            }
        }, mReloadInterval);
    }

    @Override
    public boolean hasInterstitial() {
        return this.mInterstitialReady;
    }

    @Override
    public void showInterstitial() {
        Log.e(TAG, "showInterstitial");
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                // Reads the field directly, the same value hasInterstitial returns; if it is false
                // the call does nothing and reports nothing.
                if (mInterstitialReady) {
                    UnityAds.show(mActivity, mInterstitialId, new UnityAdsShowOptions(), new IUnityAdsShowListener() {
                        @Override
                        public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
                            // Unlike video, a failed interstitial show is not reported to
                            // mAdListener; it only triggers a reload.
                            Log.e(TAG, "Interstitial onUnityAdsShowFailure:" + message);
                            loadInterstitial();
                        }

                        @Override
                        public void onUnityAdsShowStart(String placementId) {
                            Log.e(TAG, "Interstitial onUnityAdsShowStart");
                            // The interstitial is reported as shown when it starts; its completion
                            // only triggers a reload.
                            mAdListener.onAdShow("Interstitial");
                        }

                        @Override
                        public void onUnityAdsShowClick(String placementId) {
                            Log.e(TAG, "Interstitial onUnityAdsShowClick");
                        }

                        @Override
                        public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState unityAdsShowCompletionState) {
                            Log.e(TAG, "Interstitial onUnityAdsShowComplete");
                            // The completion state is ignored, so a skipped or a fully watched
                            // interstitial both just start the next load.
                            loadInterstitial();
                        }
                    });
                }
            }
        });
    }
    //--------------Interstitial end---------------
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Writes mHasBanner rather than mBannerReady, so what it records does not change what
     * hasBanner returns.
     */
    private class UnityBannerListener implements BannerView.IListener {
        @Override
        public void onBannerLoaded(BannerView bannerView) {
            mHasBanner = true;
        }
        @Override
        public void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo bannerErrorInfo) {
            mHasBanner = false;
        }
        @Override
        public void onBannerClick(BannerView bannerView) {
        }
        @Override
        public void onBannerLeftApplication(BannerView bannerView) {
        }
    }
}
