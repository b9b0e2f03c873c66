/*
 * Maps integer event codes from the game to AdManager calls and view intents, and sends video
 * reward results back to the Unity object GameStaticController. The constructor initialises
 * AdManager with this object as listener, so the reward messages depend on AdManager calling
 * onAdShowFailed and onVideoAdFinished. Codes not listed in a switch are logged and ignored.
 */
package com.syrora.archery.archerybow;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.rq.plugin.ad.AdListener;
import com.rq.plugin.ad.AdManager;
import com.unity3d.player.UnityPlayer;

public class GameAdHelper implements AdListener {

    public Activity mainAct;

    public GameAdHelper(Activity act) {
        mainAct = act;

        AdManager.init(mainAct,this);
    }

    public boolean HasVideo(){
        return AdManager.hasVideo();
    }

    public void onAdControlEvent(int eid){
        Log.d("onAdControlEven","key="+eid);
        // Codes 1 and 2 make the same showBanner call; only their log text differs, so the banner
        // position is not chosen here.
        switch (eid){

            case 2:
            {
                Log.d("onAdControlEven","showbanner top");
                AdManager.showBanner();
            }break;

            case 1:
            {
                Log.d("onAdControlEven","showbanner bottom");
                AdManager.showBanner();
            }break;

            case 3:
            {
                Log.d("onAdControlEven","hide banner");
                AdManager.hideBanner();

            }break;
        }


    }

    public void onVideoAdsEvent(int eid){
        Log.e("GamePlayHelper", "onVideoAdsEvent eid:" + eid);

        // Codes 1 and 2 both show a video; the outcome comes back through onVideoAdFinished or
        // onAdShowFailed.
        switch (eid){

            case 1:
            case 2:
            {
                AdManager.showVideo();

            }break;

        }

    }

    public void onAdEvent(int eventID){
        Log.e("GameAdHelper"," onAdEvent:"+eventID);

        // Codes 0, 2, 3 and 4 show an interstitial, 11 opens the store page, and 12 to 14 open
        // links read from string resources.
        switch (eventID){
            case 0:
            case 2:
            case 3:
            case 4:
            {
                AdManager.showInterstitial();

            }break;

            case 12:
            {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The link comes from the R.string.facebook resource; if no app can handle it, the
                // exception is swallowed and nothing opens.
                intent.setData(Uri.parse(mainAct.getString(R.string.facebook)));

                try {
                    mainAct.startActivity(intent);

                } catch (ActivityNotFoundException e) {

                }

            }break;

            case 13:
            {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(mainAct.getString(R.string.twitter)));

                try {
                    mainAct.startActivity(intent);

                } catch (ActivityNotFoundException e) {

                }

            }break;

            case 14:
            {

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(mainAct.getString(R.string.googlePlus)));

                try {
                    mainAct.startActivity(intent);

                } catch (ActivityNotFoundException e) {

                }

            }break;

            case 11:
            {

                    Log.e("GameAdHelper", "onAdEvent_packname: "+mainAct.getPackageName());
                    String packName = mainAct.getPackageName();
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details?id=" + packName));
                    try {
                        mainAct.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        intent.setData(Uri.parse("http://market.android.com/details?id=" + packName));
                        mainAct.startActivity(intent);
                    }

            }break;
        }

        Log.e("GameAdHelper",eventID+" over");
    }

    public void onAdEvent(final int eventID,final int x,final int y,final int width,final int height){
        Log.e("GameAdHelper"," onAdEvent:"+eventID);

        // Codes 6 and 7 only log the requested native ad rectangle; no ad call is made.
        switch (eventID){


            case 6:
            {
                Log.d("GameAdHelper", "call showNative,w=" + width + ",h=" + height + ",x" + x + ",y" + y);

            }break;

            case 7:
            {
                Log.d("GameAdHelper", "call hideNative=");
            }break;

        }

        Log.e("GameAdHelper",eventID+" over");

    }

    public void onPause() {
        AdManager.onPause();
    }

    public void onResume() {
        AdManager.onResume();
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    /**
     * Always reports the back press as handled.
     */
    public boolean onBackPressed() {

        return true;
    }

    //Listener
    @Override
    public void onAdShow(String type) {

    }

    @Override
    public void onAdClose(String type) {

    }

    @Override
    public void onAdShowFailed(String type) {
        // Only a failed video show is reported to the game, as reward value "0"; failures of other
        // ad types are ignored.
        if(type.equals("Video")){
            UnityPlayer.UnitySendMessage("GameStaticController","OnMessageVideoReward","0");
        }
    }

    @Override
    public void onVideoAdFinished() {
        // Value "1" tells OnMessageVideoReward that the video finished.
        UnityPlayer.UnitySendMessage("GameStaticController","OnMessageVideoReward","1");
    }

    @Override
    public void onAdLoadStart(String type) {

    }

    @Override
    public void onAdLoadSuccess(String type) {

    }

    @Override
    public void onAdLoadFailed(String type) {

    }

    @Override
    public void onAdClick(String type) {

    }
}
