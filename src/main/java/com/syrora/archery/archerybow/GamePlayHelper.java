/*
 * Drives a social sign-in and leaderboard plugin and reports sign-in and query results to Unity as
 * string messages to the GameStaticController object. onGameEvent is the single dispatcher: once
 * the plugin reports itself available, the event id picks sign-in, sign-out, leaderboard display,
 * score submission, self-score, a top-score list, a random opponent or a country lookup.
 * Leaderboard loads are asynchronous, and their callbacks build JSON replies whose "data" field is
 * left out when building fails or there is nothing to send. The signed-in player is cached in
 * mplayer by the sign-in listener and by event 14, and the opponent lookup compares against it.
 * The plugin also needs the activity's start, stop and result callbacks, passed through the
 * methods at the end.
 */
package com.syrora.archery.archerybow;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.Log;

import com.lanvario.social.SocialPlugin;
import com.lanvario.social.game.GamePlayer;
import com.lanvario.social.game.ResultCallback;
import com.lanvario.social.game.SignInListener;
import com.unity3d.player.UnityPlayer;

import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class GamePlayHelper {
    /**
     * Created once in the constructor with the GOOGLE provider; every event and lifecycle call
     * goes through it.
     */
    protected SocialPlugin mPlugin;
    protected Activity mainAct;
    String Tag = "GamePlayHelper";
    /**
     * Cached current player, set on sign-in success and refreshed by event 14; while it is null,
     * self-score replies carry no data.
     */
    protected GamePlayer mplayer;
    /**
     * Last list delivered by a leaderboard load; each load replaces it.
     */
    protected List<GamePlayer> mPlayerList;
    protected void showTipDialog(){
    }

    /**
     * Sign-in runs asynchronously; the listener reports the outcome to Unity through
     * OnMessageGoogleLogin as the string "true" or "false".
     */
    public GamePlayHelper(Activity act) {
        mainAct = act;

        mPlugin = new SocialPlugin(act, SocialPlugin.GOOGLE, new SignInListener() {
            @Override
            public void onSignInFailed() {
                Log.d(Tag, "login google plus failed");
                String retStr = "false";
                UnityPlayer.UnitySendMessage("GameStaticController", "OnMessageGoogleLogin", retStr);
            }

            @Override
            public void onSignInSucceeded() {
                // The player is cached before Unity hears of success, so a self-score request that
                // follows finds mplayer set.
                mplayer = mPlugin.getCurrentPlayer();
                Log.d(Tag, "login google plus success");
                String retStr = "true";
                UnityPlayer.UnitySendMessage("GameStaticController", "OnMessageGoogleLogin", retStr);
            }

        }, false);
    }

    /**
     * Called through GameJavaHelper.onPlayEvent. Every event, including the country lookup, is
     * ignored while the plugin is unavailable, and an id with no case does nothing.
     */
    public void onGameEvent(int eid, String key, int val){
        Log.e("GamePlayHelper","onGameEvent eid:"+eid+" key:"+key+" val:"+val);

        if( !mPlugin.isAvailable() ){
            return;
        }
        Log.e("GamePlayHelper","begin switch");
        switch( eid ){
            // Sign-in request: when signed out, val 0 starts sign-in and the answer arrives later
            // through the listener, while any other val reports "false" at once; when already
            // signed in, "true" is sent immediately.
            case 10:
                if( !mPlugin.isSinedIn() ) {
                    if (val == 0) {
                        mPlugin.signIn();
                    } else {
                        Log.d(Tag, "login google plus failed");
                        String retStr = "false";
                        UnityPlayer.UnitySendMessage("GameStaticController", "OnMessageGoogleLogin", retStr);
                    }
                } else {
                    Log.d(Tag, "player has login google plus");
                    String retStr = "true";
                    UnityPlayer.UnitySendMessage("GameStaticController", "OnMessageGoogleLogin", retStr);
                }
                break;
            case 11:
                // Signs out only if signed in, but onGameCall is notified either way.
                if( mPlugin.isSinedIn() )
                    mPlugin.signOut();
                onGameCall(0, 1, 0);
                break;
            case 12:
                // When signed out this starts sign-in instead, and the board is not shown once
                // sign-in finishes. Key "classic" picks the classic board and any other key the
                // time-mode board.
                if( !mPlugin.isSinedIn() ) {
                    mPlugin.signIn();
                }else{
                    String leaderboard = "";
                    if( key.equals("classic") ){
                        leaderboard = mainAct.getString(R.string.leaderboard_classic);
                    }else{
                        leaderboard = mainAct.getString(R.string.leaderboard_time_mode);
                    }
                    mPlugin.showLeaderboard(leaderboard);
                }
                break;
            case 13:
                // Scores are submitted only while signed in and otherwise dropped. Here "timemode"
                // picks the time-mode board and any other key the classic one, the opposite
                // default to event 12.
                if( mPlugin.isSinedIn() ) {
                    if( key.equals("timemode") ){
                        mPlugin.submitScore(mainAct.getString(R.string.leaderboard_time_mode), val);
                    }else{
                        mPlugin.submitScore(mainAct.getString(R.string.leaderboard_classic), val);
                    }

                }
                break;
            case 14:
                // Event 14 runs without a sign-in check and replies through
                // OnMessageUpdateSelfGGPLB; event 15 needs sign-in and replies through
                // OnMessageLoadSelfGGPLB, the passed id selecting the message.
                UpdateGGPSelfScoreInfo();
                break;
            case 15:
                if( mPlugin.isSinedIn() )
                    GetGGPSelfScoreInfo(eid);
                break;
            case 16:
                Log.e(Tag, "[onGameEvent]: switch : 16");
                GetGGPScoreRankList(key);
                break;
            case 17:
                Log.e(Tag, "[onGameEvent]: switch : 17");
                GetGGPOnePlayerScoreInfo(key);
                break;
            case 18:
                Log.e(Tag, "[onGameEvent]: switch : 18");
                QueryCountryCode();
                break;

        }
    }

    protected void pushAchievement(String aid){

    }

    protected void pushScore(String id,int score){

    }

    /**
     * Re-reads the current player from the plugin before reporting, whereas event 15 reports the
     * cached one.
     */
    protected void UpdateGGPSelfScoreInfo(){
        mplayer = mPlugin.getCurrentPlayer();
        Log.d(Tag, "UpdateGGPSelfScoreInfo success");
        GetGGPSelfScoreInfo(14);
    }

    /**
     * Reply shape is {"data":{"user":{"name","id"},"headUri","rank","score"}}. "data" is put last,
     * so a null mplayer or any failure while building, such as a score string that is not an
     * integer, sends "{}". Only ids 14 and 15 send anything; any other id just logs.
     */
    protected void GetGGPSelfScoreInfo(int msgID){
        JSONObject ret = new JSONObject();
        if (null != mplayer) {
            try {
                JSONObject retData = new JSONObject();
                JSONObject user = new JSONObject();
                user.put("name", mplayer.getNickName());
                user.put("id", mplayer.id);
                retData.put("user", user);
                retData.put("headUri", mplayer.iconUri);
                retData.put("rank", mplayer.rankInt);
                // The score is held as a string and parsed here, so "1200" becomes the number
                // 1200.
                retData.put("score", Integer.parseInt(mplayer.score));
                ret.put("data", retData);
            } catch (Exception e) {
                Log.e(Tag, "parse mplayer error:" + e.toString());
            }
        }
        else {
            Log.e(Tag, "[GetGoogleCurrentPlayer]: mplayer is null!");
        }
        Log.d(Tag, "[GetGoogleCurrentPlayer]: retJson for current player:" + ret.toString());

        if(15 == msgID)
        {
            UnityPlayer.UnitySendMessage("GameStaticController", "OnMessageLoadSelfGGPLB", ret.toString());
        }
        else if(14 == msgID)
        {
            UnityPlayer.UnitySendMessage("GameStaticController", "OnMessageUpdateSelfGGPLB", ret.toString());
        }
    }

    /**
     * Requests the top 25 scores of the chosen board, "timemode" selecting the time-mode board and
     * any other key the classic one. When signed out nothing is loaded and Unity gets no reply at
     * all.
     */
    protected void GetGGPScoreRankList(String key){
        if (mPlugin.isSinedIn()) {
            int leaderboardResID = R.string.leaderboard_classic;

            if( key.equals("timemode") ){
                leaderboardResID = R.string.leaderboard_time_mode;
            }
            Log.e(Tag, "begin loadPlayerCenteredScores");
            mPlugin.loadTopPlayerScores(mainAct.getString(leaderboardResID), 25, new ResultCallback<List<GamePlayer>>() {
                @Override
                public void onResult(List<GamePlayer> players) {
                    Log.e(Tag, "onResult for loadPlayerCenteredScores");
                    JSONObject retJson = new JSONObject();

                    try {
                        if (null != players) {
                            Log.e(Tag, "[GamePlayHelper]:loadPlayerCenteredScores arg0:" + players);
                            mPlayerList = players;
                            JSONArray retData = new JSONArray();
                            for(int i=0;i<mPlayerList.size();i++)
                            {
                                GamePlayer pkplayer = mPlayerList.get(i);
                                JSONObject obj = new JSONObject();
                                obj.put("score", Integer.parseInt(pkplayer.score));
                                obj.put("rank", pkplayer.rankInt);
                                JSONObject user = new JSONObject();
                                user.put("name", pkplayer.getNickName());
                                user.put("id", pkplayer.id);
                                obj.put("user", user );
                                // A missing avatar is replaced with a fixed default image address,
                                // and it is written back into the player object, so mPlayerList
                                // keeps it as well.
                                if( pkplayer.iconUri == null ){
                                    pkplayer.iconUri = "http://lh3.googleusercontent.com/xFIMthae1b7I5wcxWI6_8JQvBivrZqm038xazvQ3y9KN_crHQ69FkaufBpwB88lN3JL6Tg=s96";
                                }
                                obj.put("headUri", pkplayer.iconUri);
                                retData.put(i, obj);
                                Log.d(Tag, "put retData ok");
                            }
                            retJson.put("data", retData);
                            Log.d(Tag, "put data ok");
                        }else {
                            Log.e(Tag, "[GetGoogleCenterPlayer]: players is null!:" + retJson.toString());
                        }
                    }catch(Exception e) {
                        Log.e("GameIAPHelper", "parse mPlayerList error:" + e.toString());
                    }

                    Log.d(Tag, "[GetGoogleCenterPlayer]: retJson for center players:" + retJson.toString());
                    UnityPlayer.UnitySendMessage("GameStaticController", "OnMessageLoadGGPLB", retJson.toString());

                }
            });
        }
    }

    /**
     * Loads up to 25 scores around the current player, picks one entry at random as an opponent
     * and replies through OnMessageLoadGGPOnePlayer. When signed out nothing is loaded and no
     * reply is sent.
     */
    protected void GetGGPOnePlayerScoreInfo(String key){
        if (mPlugin.isSinedIn()) {
            int leaderboardResID = R.string.leaderboard_classic;

            if( key.equals("timemode") ){
                leaderboardResID = R.string.leaderboard_time_mode;
            }
            mPlugin.loadPlayerCenteredScores(mainAct.getString(leaderboardResID), 25, new ResultCallback<List<GamePlayer>>() {
                @Override
                public void onResult(List<GamePlayer> players) {
                    Log.e(Tag, "onResult for loadPlayerCenteredScores");
                    JSONObject retJson = new JSONObject();
                    try {
                        if (null != players) {
                            mPlayerList = players;

                            // A single entry gives a "{}" reply and no pick.
                            if (1 == mPlayerList.size())
                            {
                                Log.w(Tag, "[GetGoogleCenterPlayer]: only one player here!:" + retJson.toString());
                            }
                            else
                            {
                                JSONArray retData = new JSONArray();

                                Random random = new Random();
                                // nextInt draws from 0 to size-1; an empty list makes it throw,
                                // and the catch below then leads to a "{}" reply.
                                int randomIndex = random.nextInt(mPlayerList.size());
                                GamePlayer pkplayer = mPlayerList.get(randomIndex);

                                // Picked the current player; take a neighbouring entry instead
                                if(pkplayer.id.equals(mplayer.id))
                                {
                                    // Stepping back from the last index and forward otherwise
                                    // keeps the index in range: with 3 entries, a hit on index 2
                                    // moves to 1 and a hit on index 0 also moves to 1. The
                                    // neighbour is not compared again, and a null mplayer makes
                                    // the comparison throw, which ends in a "{}" reply.
                                    if(randomIndex >= (mPlayerList.size() - 1))
                                        randomIndex--;
                                    else
                                        randomIndex++;
                                    pkplayer = mPlayerList.get(randomIndex);
                                }

                                JSONObject obj = new JSONObject();
                                obj.put("score", Integer.parseInt(pkplayer.score));
                                obj.put("rank", pkplayer.rankInt);
                                JSONObject user = new JSONObject();
                                user.put("name", pkplayer.getNickName());
                                user.put("id", pkplayer.id);
                                obj.put("user", user );
                                if( pkplayer.iconUri == null ){
                                    pkplayer.iconUri = "http://lh3.googleusercontent.com/xFIMthae1b7I5wcxWI6_8JQvBivrZqm038xazvQ3y9KN_crHQ69FkaufBpwB88lN3JL6Tg=s96";
                                }
                                obj.put("headUri", pkplayer.iconUri);
                                // A one-element array keeps the same "data" array shape as the
                                // rank-list reply.
                                retData.put(0, obj);
                                    Log.d(Tag, "put retData ok");
                                retJson.put("data", retData);
                                    Log.d(Tag, "put data ok");
                            }
                        }else {
                            Log.e(Tag, "[GetGoogleCenterPlayer]: players is null!:" + retJson.toString());
                        }
                    }catch(Exception e) {
                        Log.e("GameIAPHelper", "parse mPlayerList error:" + e.toString());
                    }

                    Log.d(Tag, "[GetGoogleCenterPlayer]: retJson for center players:" + retJson.toString());
                    UnityPlayer.UnitySendMessage("GameStaticController", "OnMessageLoadGGPOnePlayer", retJson.toString());

                }
            });
        }
    }

    /**
     * Sends the country part of the device's configured locale; reached only through event 18, so
     * only while the plugin is available.
     */
    protected void QueryCountryCode(){
        Resources res = mainAct.getResources();
        Configuration cfg = res.getConfiguration();
        String country = cfg.locale.getCountry();
        UnityPlayer.UnitySendMessage("GameStaticController", "OnMessageQueryCountry",country);
    }

    /**
     * This, onStop and onActivityResult are called from GameJavaHelper's matching methods and
     * forward straight to the plugin.
     */
    protected void onStart() {
        mPlugin.onStart();
    }

    protected void onStop() {
        mPlugin.onStop();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        mPlugin.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * onFetchFailed and onHide report through onGameCall with identical arguments.
     */
    public void onFetchFailed(){
        onGameCall(1,0,1);
    }

    public void onHide() {
        onGameCall(1,0,1);
    }


    public static void onGameCall(final int id, final int m, final int comab) {

    }

    public static void onGameCallLeaderBoard(final String name,final String iconUrl,final String score,final String id,final int index) {

    }
    public void onVideoCompleted(String itemAwardName, boolean isSkip) {
        onGameCall(0, 1, 1);
    }
}
