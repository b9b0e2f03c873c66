/*
 * Connects the game's purchase requests to GoogleBillingHelper and reports results to the Unity
 * object GameStaticController. Product details arrive asynchronously and are cached as a JSON
 * string, which event 1 returns; event 2 starts a purchase. Each billing outcome becomes
 * OnMessageBilling with "1" for success and "0" for a cancel or failure.
 */
package com.syrora.archery.archerybow;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.rq.plugin.iap.GoogleBillingHelper;
import com.rq.plugin.iap.IapListener;
import com.unity3d.player.UnityPlayer;

class GameIAPHelper implements IapListener {

    private static String TAG = "GameIAPHelper";
    private Activity mainAct = null;

    /**
     * Static and null until the first details response, so a product request sent earlier passes
     * null to OnMessageProducts.
     */
    private static String mSkuDetailsStr = null;

    private GoogleBillingHelper mIapHelper;


    public GameIAPHelper(Activity act) {

        mainAct = act;
        mIapHelper = new GoogleBillingHelper(mainAct,this);
    }

    public void onIAPEvent(int eid,String productID,int index){
        Log.e(TAG, "onIAPEvent eid:" + eid +" ,product:"+productID+" ,index:"+index);

        switch (eid){

            case 1:
            {
                //商品查询
                UnityPlayer.UnitySendMessage("GameStaticController","OnMessageProducts",mSkuDetailsStr);

            }break;

            case 2: // 执行购买流程
            {
                mIapHelper.doBilling(productID);
            }break;

        }
    }

    /**
     * cid is not used; only the result value is sent, as a string.
     */
    public static void onIAPResoultCall(final int cid,final int cresult){

        UnityPlayer.UnitySendMessage("GameStaticController", "OnMessageBilling", ""+cresult);

    }

    // 后台流程回调
    @Override
    public void onIapProductDetail(String products) {

        Log.e(TAG,"products = :"+products);
        mSkuDetailsStr = products;
    }

    @Override
    public void onBillingCancel() {
        // 用户取消
        Log.e(TAG,"Billing User Cancel");
        onIAPResoultCall(2,0);
    }

    @Override
    public void onBillingFailed(String msg) {

        Log.e(TAG,"onBillingFailed:"+msg);
        onIAPResoultCall(2,0);
    }

    @Override
    public void onBillingSuccess(String productID) {
        Log.d(TAG,"Billing Success!");

        // 调用 unity 方法
        onIAPResoultCall(2,1);
    }

    public void onDestroy() {

    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
