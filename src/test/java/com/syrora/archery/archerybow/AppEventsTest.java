/*
 * Checks that each FBLog call parses its JSON array argument and logs exactly one app event under
 * the AppEvents tag. Malformed input must log nothing, and a Umeng event must reach the tracking
 * log.
 */
package com.syrora.archery.archerybow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Arrays;

public class AppEventsTest extends GameTestBase {
    @Test
    public void eachCallSendsItsEventWithParsedParameters() {
        start();
        GameJavaHelper.FBLogPurchase("[0.99,\"gold\"]");
        GameJavaHelper.FBLogPlayerLevup("[3]");
        GameJavaHelper.FBLogBuyItem("[\"bow_2\",\"coin\",20]");
        GameJavaHelper.FBLogViewVedio("[\"revive\",\"done\"]");
        GameJavaHelper.FBLogUseItem("[\"arrow\"]");
        GameJavaHelper.FBLogTutorial("[\"step1\"]");
        GameJavaHelper.FBLogLeagueLevup("[4]");
        GameJavaHelper.FBLogLeagueWeekWinning("[500]");
        GameJavaHelper.FBLogRecommendPop("[\"pop\",\"ok\"]");
        // Each expected line holds the event name, then value and currency where present, then
        // parameters in alphabetical key order. The 20 in the buy-item array comes out as 20.0, so
        // the price is read as a number, not copied as text.
        assertEquals(Arrays.asList(
                "fb_mobile_purchase 0.99 USD {fb_content_type=gold, fb_currency=USD}",
                "fb_mobile_level_achieved {fb_level=3}",
                "game_buy_items {archery_currency=coin, archery_price=20.0, fb_content_id=bow_2}",
                "game_view_video {fb_content_type=revive, game_event_result=done}",
                "game_use_item {fb_content_id=arrow}",
                "game_tutorial {game_event_status=step1}",
                "game_league_lev {fb_level=4}",
                "game_week_winning {game_winning_coin=500}",
                "game_recommend_pop {fb_content_type=pop, game_event_status=ok}"), logs("AppEvents"));
    }

    @Test
    public void shortUnreadableOrNonIntegerInputSendsNothing() {
        start();
        // Too few elements (one-element purchase and pop arrays, an empty array), text that is not
        // JSON, and a string where an integer level or coin count is expected must each log
        // nothing.
        GameJavaHelper.FBLogPurchase("[0.99]");
        GameJavaHelper.FBLogRecommendPop("[\"pop\"]");
        GameJavaHelper.FBLogUseItem("[]");
        GameJavaHelper.FBLogTutorial("not json");
        GameJavaHelper.FBLogPlayerLevup("[\"high\"]");
        GameJavaHelper.FBLogLeagueWeekWinning("[\"many\"]");
        assertTrue(logs("AppEvents").isEmpty());
    }

    @Test
    public void umengEventReachesTracking() {
        start();
        GameJavaHelper.onUmengEvent("level_start");
        assertTrue(logs("UmengHelper").contains("track:level_start"));
    }
}
