/*
 * Loads and shows one app-open ad for the given activity. fetchAd starts a portrait load unless an
 * ad is already held, and a successful load calls showAdIfAvailable at once, so each fetch ends in
 * a show attempt. showAdIfAvailable shows the held ad when none is on screen and otherwise asks
 * for a new one. The content callbacks drop the held ad after it closes or fails to show, so the
 * next call loads a fresh one.
 */
package com.syrora.archery.archerybow;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

public class AppOpenManager {

    private static final String LOG_TAG = "AppOpenManager";
    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

    private AppOpenAd appOpenAd = null;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;

    private Activity mainAct = null;

    /**
     * Static, so it is shared by all instances; it is set when the ad appears and cleared only on
     * dismissal, not on a failed show.
     */
    private static boolean isShowingAd = false;


    public AppOpenManager(Activity act) {
        mainAct = act;
    }

    public void fetchAd() {
        if (isAdAvailable()) {
            //有广告
            Log.w(LOG_TAG, "not.");
            return;
        }

        Log.d(LOG_TAG, "begin fetch open ad.");
        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        // 广告已加载
                        Log.w(LOG_TAG, "onAdLoaded.");
                        // Storing the ad before the show call makes isAdAvailable true, so
                        // showAdIfAvailable takes the show branch.
                        appOpenAd = ad;
                        showAdIfAvailable();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // 广告加载失败的处理会在这里处理

                        Log.e(LOG_TAG, "load open ad failed!" + loadAdError.toString());
                    }
                };

        AdRequest request = getAdRequest();
        AppOpenAd.load(mainAct, AD_UNIT_ID, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    private AdRequest getAdRequest() {

        return new AdRequest.Builder().build();
    }

    public boolean isAdAvailable() {
        return  appOpenAd != null;
    }

    public void showAdIfAvailable() {

        if (!isShowingAd && isAdAvailable()) {
            Log.d(LOG_TAG, "open ad is adAvailable.");

            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // 开屏广告关闭后，清除广告
                            appOpenAd = null;

                            isShowingAd = false;

                            Log.w(LOG_TAG, "onAdDismissedFullScreenContent.");
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // 开屏广告展示失败，清除广告，下次重新加载
                            appOpenAd = null;
                            Log.w(LOG_TAG, "onAdFailedToShowFullScreenContent:" + adError.toString());
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // 开屏广告展示
                            isShowingAd = true;
                            Log.w(LOG_TAG, "onAdShowedFullScreenContent.");
                        }
                    };
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);

            appOpenAd.show(mainAct);

        } else {
            Log.d(LOG_TAG, "Can not show ad.");
            // When an ad is held but another is still on screen, this fetch returns at once
            // because an ad is already available, which ends the show and fetch loop.
            fetchAd();
        }
    }
}
