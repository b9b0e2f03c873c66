package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/**
 * Unity Ads stand-in (an ad service is not rebuilt): initialisation completes, a load makes its
 * placement ready, and a show of a ready placement starts and completes, after which the
 * placement must be loaded again. A test's own call may make the next load fail, or the next show
 * fail or end skipped.
 */
public final class UnityAds {
    public enum UnityAdsInitializationError { INTERNAL_ERROR }

    public enum UnityAdsLoadError { NO_FILL }

    public enum UnityAdsShowError { NOT_READY, INTERNAL_ERROR }

    public enum UnityAdsShowCompletionState { SKIPPED, COMPLETED }

    private static final Set<String> sLoaded = new HashSet<>();
    private static boolean sFailNextLoad;
    private static boolean sSkipNextShow;
    private static boolean sFailNextShow;

    /** A test's own call: the next load finds no ad. */
    public static void failNextLoad() {
        sFailNextLoad = true;
    }

    /** A test's own call: the next show of a loaded ad fails. */
    public static void failNextShow() {
        sFailNextShow = true;
    }

    /** A test's own call: the viewer skips the next ad shown. */
    public static void skipNextShow() {
        sSkipNextShow = true;
    }

    public static void initialize(Context context, String gameId, boolean testMode,
            IUnityAdsInitializationListener listener) {
        listener.onInitializationComplete();
    }

    public static void load(String placementId, IUnityAdsLoadListener listener) {
        if (sFailNextLoad) {
            sFailNextLoad = false;
            sLoaded.remove(placementId);
            listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.NO_FILL, "no fill");
            return;
        }
        sLoaded.add(placementId);
        listener.onUnityAdsAdLoaded(placementId);
    }

    public static void show(Activity activity, String placementId, UnityAdsShowOptions options,
            IUnityAdsShowListener listener) {
        if (!sLoaded.remove(placementId)) {
            listener.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_READY, "not loaded");
            return;
        }
        if (sFailNextShow) {
            sFailNextShow = false;
            listener.onUnityAdsShowFailure(placementId, UnityAdsShowError.INTERNAL_ERROR, "show failed");
            return;
        }
        listener.onUnityAdsShowStart(placementId);
        UnityAdsShowCompletionState state = sSkipNextShow
                ? UnityAdsShowCompletionState.SKIPPED : UnityAdsShowCompletionState.COMPLETED;
        sSkipNextShow = false;
        listener.onUnityAdsShowComplete(placementId, state);
    }
}
