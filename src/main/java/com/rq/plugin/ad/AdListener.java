package com.rq.plugin.ad;

/**
 * Told by an ad helper of its ads' loads, shows and clicks; type names the ad kind.
 */
public interface AdListener {
    void onAdShow(String type);

    void onAdClose(String type);

    void onAdShowFailed(String type);

    void onVideoAdFinished();

    void onAdLoadStart(String type);

    void onAdLoadSuccess(String type);

    void onAdLoadFailed(String type);

    void onAdClick(String type);
}
