/*
 * Exposes static entry points that route game requests to helpers for gameplay services, in-app
 * purchases and ads, and to Umeng and Facebook app-event analytics. The constructor builds the
 * three helpers and stores them with the activity in static fields. Every static method that uses
 * those fields therefore works on whatever the most recent instance set. Each Facebook entry point
 * takes a JSON array string, reads fixed positions from it and logs one event; malformed or short
 * input is dropped without logging. Instance methods forward activity lifecycle callbacks to the
 * helpers that take them.
 */
package com.syrora.archery.archerybow;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.rq.plugin.track.UmengHelper;

import java.math.BigDecimal;
import java.util.Currency;

import org.json.JSONArray;

public class GameJavaHelper {

    /**
     * Set only by the constructor and read by the static forwarding methods; they stay null until
     * a GameJavaHelper has been built.
     */
    public static GamePlayHelper sPlayHelper;
    public static GameIAPHelper sIAPHelper;
    public static GameAdHelper sAdPlugin;
    public static Activity mainAct;
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Each construction replaces all four static fields, so an older instance's helpers stop
     * receiving static calls.
     */
    public GameJavaHelper(Activity act) {
        sPlayHelper = new GamePlayHelper(act);
        sIAPHelper = new GameIAPHelper(act);
        sAdPlugin = new GameAdHelper(act);
        mainAct = act;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(act);
    }

    /**
     * Forwarded unchanged; GamePlayHelper.onGameEvent chooses the action from eventId and may use
     * key and val.
     */
    public static void onPlayEvent(int eventId, String key, int val) {
        sPlayHelper.onGameEvent(eventId, key, val);
    }

    public static void onAdEvent(int eventId) {
        sAdPlugin.onAdEvent(eventId);
    }

    /**
     * Passes a position and size with the event id to the ad helper's five-argument overload.
     */
    public static void onAdEvent(int eventId, int x, int y, int width, int height) {
        sAdPlugin.onAdEvent(eventId, x, y, width, height);
    }

    public static void onAdControlEvent(int type) {
        sAdPlugin.onAdControlEvent(type);
    }

    public static void onVideoAdsEvent(int eventId) {
        sAdPlugin.onVideoAdsEvent(eventId);
    }

    /**
     * This and CanShowShortVideo both ask the ad helper's HasVideo, so they always return the same
     * answer; only the log text differs.
     */
    public static boolean canShowVideo() {
        boolean canShow = sAdPlugin.HasVideo();
        Log.e("GamePlayHelper", "canShowVideo: " + canShow);
        return canShow;
    }

    public static boolean CanShowShortVideo() {
        boolean canShow = sAdPlugin.HasVideo();
        Log.e("GamePlayHelper", "canShowShortVideo: " + canShow);
        return canShow;
    }

    /**
     * Expects a JSON array string [eventId, productId, count]; for example "[3,\"coins_100\",1]"
     * calls sIAPHelper.onIAPEvent(3, "coins_100", 1). Fewer than three elements returns early, and
     * extra elements are ignored.
     */
    public static void onIAPEvent(String arg) {
        // The try also encloses the purchase helper call, so an exception thrown inside it is
        // swallowed here just like a parse or type error.
        try {
            JSONArray jsonArr = new JSONArray(arg);
            if (jsonArr.length() < 3) {
                return;
            }

            int eid = jsonArr.getInt(0);
            String productId = jsonArr.getString(1);
            int count = jsonArr.getInt(2);
            sIAPHelper.onIAPEvent(eid, productId, count);
        } catch (Exception e) {
            return;
        }
    }

    public static void onUmengEvent(String arg) {
        UmengHelper.track(arg);
    }

    /**
     * Expects [price, productName]; the currency is fixed to USD whatever the caller meant. For
     * "[0.99,\"gems\"]" it logs a 0.99 USD purchase with content type "gems".
     */
    public static void FBLogPurchase(String jsonsting) {
        Log.e("FBLogPurchase", "jsonsting=" + jsonsting);
        double price;
        String productName;
        try {
            JSONArray jsonArr = new JSONArray(jsonsting);
            if (jsonArr.length() < 2) {
                return;
            }
            price = jsonArr.getDouble(0);
            productName = jsonArr.getString(1);
        } catch (Exception e) {
            return;
        }
        String currencyUnit = "USD";
        Bundle params = new Bundle();
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, productName);
        params.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, currencyUnit);
        // A new logger is created from mainAct on every call in each of these methods, so the
        // constructor must have run first.
        AppEventsLogger logger = AppEventsLogger.newLogger(mainAct);
        // BigDecimal.valueOf goes through the double's string form, so 0.99 is logged as 0.99 and
        // not as its full binary expansion.
        logger.logPurchase(BigDecimal.valueOf(price), Currency.getInstance(currencyUnit), params);
	}

    /**
     * Expects [level] and logs the standard achieved-level event; FBLogLeagueLevup sends the same
     * level parameter under a custom event name instead.
     */
    public static void FBLogPlayerLevup(String jsonsting) {
        Log.e("FBLogPlayerLevup", "jsonsting=" + jsonsting);
        int level;
        try {
            JSONArray jsonArr = new JSONArray(jsonsting);
            if (jsonArr.length() < 1) {
                return;
            }
            level = jsonArr.getInt(0);
        } catch (Exception e) {
            return;
        }

        Bundle params = new Bundle();
        params.putInt(AppEventsConstants.EVENT_PARAM_LEVEL, level);
        AppEventsLogger logger = AppEventsLogger.newLogger(mainAct);
        logger.logEvent(AppEventsConstants.EVENT_NAME_ACHIEVED_LEVEL, params);
    }

    /**
     * Order differs from FBLogPurchase: here it is [itemId, currency, price]. For example
     * "[\"arrow\",\"coins\",50]" logs game_buy_items with content id "arrow", archery_currency
     * "coins" and archery_price 50.0; the currency string is passed on unchecked.
     */
    public static void FBLogBuyItem(String jsonsting) {
        Log.e("FBLogBuyItem", "jsonsting=" + jsonsting);
        String itemId;
        String currencyUnit;
        double price;
        try {
            JSONArray jsonArr = new JSONArray(jsonsting);
            if (jsonArr.length() < 3) {
                return;
            }
            itemId = jsonArr.getString(0);
            currencyUnit = jsonArr.getString(1);
            price = jsonArr.getDouble(2);
        } catch (Exception e) {
            return;
        }

        Bundle params = new Bundle();
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, itemId);
        params.putString("archery_currency", currencyUnit);
        params.putDouble("archery_price", price);
        AppEventsLogger logger = AppEventsLogger.newLogger(mainAct);
        logger.logEvent("game_buy_items", params);
    }

    /**
     * Expects [name, result], sent as the content type and game_event_result of a game_view_video
     * event.
     */
    public static void FBLogViewVedio(String jsonsting) {
        Log.e("FBLogViewVedio", "jsonsting=" + jsonsting);
        String eventName;
        String eventResult;
        try {
            JSONArray jsonArr = new JSONArray(jsonsting);
            if (jsonArr.length() < 2) {
                return;
            }
            eventName = jsonArr.getString(0);
            eventResult = jsonArr.getString(1);
        } catch (Exception e) {
            return;
        }

        Bundle params = new Bundle();
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, eventName);
        params.putString("game_event_result", eventResult);
        AppEventsLogger logger = AppEventsLogger.newLogger(mainAct);
        logger.logEvent("game_view_video", params);
    }

    /**
     * Expects [itemId] and logs it as the content id of game_use_item.
     */
    public static void FBLogUseItem(String jsonsting) {
        Log.e("FBLogUseItem", "jsonsting=" + jsonsting);
        String usedItemId;
        try {
            JSONArray jsonArr = new JSONArray(jsonsting);
            if (jsonArr.length() < 1) {
                return;
            }
            usedItemId = jsonArr.getString(0);
        } catch (Exception e) {
            return;
        }

        Bundle params = new Bundle();
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, usedItemId);
        AppEventsLogger logger = AppEventsLogger.newLogger(mainAct);
        logger.logEvent("game_use_item", params);
    }

    /**
     * Expects [status], read as a string, and logs it as game_event_status of game_tutorial.
     */
    public static void FBLogTutorial(String jsonsting) {
        Log.e("FBLogTutorial", "jsonsting=" + jsonsting);
        String tutorialStatus;
        try {
            JSONArray jsonArr = new JSONArray(jsonsting);
            if (jsonArr.length() < 1) {
                return;
            }
            tutorialStatus = jsonArr.getString(0);
        } catch (Exception e) {
            return;
        }

        Bundle params = new Bundle();
        params.putString("game_event_status", tutorialStatus);
        AppEventsLogger logger = AppEventsLogger.newLogger(mainAct);
        logger.logEvent("game_tutorial", params);
    }

    /**
     * Expects [levelReached]; a non-numeric first element makes getInt throw and the event is
     * skipped.
     */
    public static void FBLogLeagueLevup(String jsonsting) {
        Log.e("FBLogLeagueLevup", "jsonsting=" + jsonsting);
        int levelReached;
        try {
            JSONArray jsonArr = new JSONArray(jsonsting);
            if (jsonArr.length() < 1) {
                return;
            }
            levelReached = jsonArr.getInt(0);
        } catch (Exception e) {
            return;
        }

        Bundle params = new Bundle();
        params.putInt(AppEventsConstants.EVENT_PARAM_LEVEL, levelReached);
        AppEventsLogger logger = AppEventsLogger.newLogger(mainAct);
        logger.logEvent("game_league_lev", params);
    }

    /**
     * Expects [coins] as an integer, logged as game_winning_coin.
     */
    public static void FBLogLeagueWeekWinning(String jsonsting) {
        Log.e("FBLogLeagueWeekWinning", "jsonsting=" + jsonsting);
        int winningCoin;
        try {
            JSONArray jsonArr = new JSONArray(jsonsting);
            if (jsonArr.length() < 1) {
                return;
            }
            winningCoin = jsonArr.getInt(0);
        } catch (Exception e) {
            return;
        }

        Bundle params = new Bundle();
        params.putInt("game_winning_coin", winningCoin);
        AppEventsLogger logger = AppEventsLogger.newLogger(mainAct);
        logger.logEvent("game_week_winning", params);
    }

    /**
     * Same [name, result] shape as FBLogViewVedio, but the result goes under game_event_status,
     * not game_event_result.
     */
    public static void FBLogRecommendPop(String jsonsting) {
        Log.e("FBLogRecommendPop", "jsonsting=" + jsonsting);
        String eventName;
        String eventResult;
        try {
            JSONArray jsonArr = new JSONArray(jsonsting);
            if (jsonArr.length() < 2) {
                return;
            }
            eventName = jsonArr.getString(0);
            eventResult = jsonArr.getString(1);
        } catch (Exception e) {
            return;
        }

        Bundle params = new Bundle();
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, eventName);
        params.putString("game_event_status", eventResult);
        AppEventsLogger logger = AppEventsLogger.newLogger(mainAct);
        logger.logEvent("game_recommend_pop", params);
    }

    /**
     * Starts the ad helper before the gameplay helper; onStop stops them in the same order.
     */
    public void onStart() {
        sAdPlugin.onStart();
        sPlayHelper.onStart();
    }

    /**
     * Resume and pause pair the ad helper with Umeng's session tracking.
     */
    public void onResume() {
        sAdPlugin.onResume();
        UmengHelper.onResume();
    }

    public void onPause() {
        sAdPlugin.onPause();
        UmengHelper.onPause();
    }

    public void onStop() {
        sAdPlugin.onStop();
        sPlayHelper.onStop();
    }

    /**
     * Only the ad and purchase helpers receive a destroy call.
     */
    public void onDestroy() {
        sAdPlugin.onDestroy();
        sIAPHelper.onDestroy();
        Log.e("AppActivity", "onDestroyend!!");
    }

    /**
     * Both the gameplay and purchase helpers receive every activity result, whatever its request
     * code.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        sPlayHelper.onActivityResult(requestCode, resultCode, data);
        sIAPHelper.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns the ad helper's answer unchanged.
     */
    public boolean onBackPressed() {
        return sAdPlugin.onBackPressed();
    }

    public static void onStatisticsEvent(int eid, String key, int val) {

    }
}
