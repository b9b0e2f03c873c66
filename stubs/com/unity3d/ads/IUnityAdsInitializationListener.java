package com.unity3d.ads;

/** Unity Ads stand-in: told how initialisation ended. */
public interface IUnityAdsInitializationListener {
    void onInitializationComplete();

    void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message);
}
