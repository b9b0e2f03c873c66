/*
 * Robolectric tests of the game's ad calls through GameJavaHelper's static methods. They cover
 * banner visibility for each control code, interstitial and rewarded-video outcomes read from logs
 * and Unity messages, and the link codes that open store and social pages. Each test calls start
 * first so the activity and its ad helper exist. The UnityAds calls skipNextShow, failNextShow and
 * failNextLoad set how the next show or load ends.
 */
package com.syrora.archery.archerybow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerView;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

public class AdsTest extends GameTestBase {
    /**
     * Searches the view tree depth-first and returns the first BannerView, or null when there is
     * none; the test holds no reference to the banner, so it is found through the decor view.
     */
    private static BannerView findBanner(View view) {
        if (view instanceof BannerView) {
            return (BannerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                BannerView found = findBanner(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void bannerShownOnOneAndTwoHiddenOnThree() {
        start();
        BannerView banner = findBanner(activity.getWindow().getDecorView());
        // After start the banner is hidden; code 1 shows it, code 3 hides it and code 2 shows it
        // again, checked in that order.
        assertEquals(View.GONE, banner.getVisibility());
        GameJavaHelper.onAdControlEvent(1);
        assertEquals(View.VISIBLE, banner.getVisibility());
        GameJavaHelper.onAdControlEvent(3);
        assertEquals(View.GONE, banner.getVisibility());
        GameJavaHelper.onAdControlEvent(2);
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void loadedInterstitialIsShown() {
        start();
        GameJavaHelper.onAdEvent(3);
        assertTrue(logs("UnityAdHelper").contains("Interstitial onUnityAdsShowComplete"));
    }

    @Test
    public void finishedVideoRewardsAndIsLoadedAgain() {
        start();
        assertTrue(GameJavaHelper.canShowVideo());
        GameJavaHelper.onVideoAdsEvent(1);
        // A finished video sends reward message "1" exactly once, and afterwards a video is still
        // reported available.
        assertEquals(Collections.singletonList("1"), unity("OnMessageVideoReward"));
        assertTrue(GameJavaHelper.CanShowShortVideo());
    }

    @Test
    public void skippedOrFailedVideoGivesNoReward() {
        start();
        // A skipped show and a failed show each send "0", so the two requests give two zeros and
        // no reward.
        UnityAds.skipNextShow();
        GameJavaHelper.onVideoAdsEvent(2);
        UnityAds.failNextShow();
        GameJavaHelper.onVideoAdsEvent(1);
        assertEquals(Arrays.asList("0", "0"), unity("OnMessageVideoReward"));
    }

    @Test
    public void videoNotLoadedIsNotShown() {
        start();
        // After the failed load the first request sends no message and canShowVideo is false; only
        // the second request sends the single "1".
        UnityAds.failNextLoad();
        GameJavaHelper.onVideoAdsEvent(1);
        assertFalse(GameJavaHelper.canShowVideo());
        GameJavaHelper.onVideoAdsEvent(1);
        assertEquals(Collections.singletonList("1"), unity("OnMessageVideoReward"));
    }

    @Test
    public void linksOpenTheirPages() {
        start();
        String[] pages = {"market://details?id=com.syrora.archery.archerybow",
                activity.getString(R.string.facebook), activity.getString(R.string.twitter),
                activity.getString(R.string.googlePlus)};
        // Codes 11 to 14 each open one page, in the order of pages: the store listing first, then
        // the three string resources.
        for (int i = 0; i < pages.length; i++) {
            GameJavaHelper.onAdEvent(11 + i);
            assertEquals(pages[i], shadowOf(activity).getNextStartedActivity().getDataString());
        }
        // Codes 6 and 7, given position and size arguments, must start no activity, which the
        // empty queue confirms.
        GameJavaHelper.onAdEvent(6, 0, 0, 320, 50);
        GameJavaHelper.onAdEvent(7, 0, 0, 0, 0);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
