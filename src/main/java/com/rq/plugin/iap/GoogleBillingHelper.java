/*
 * Wraps the Play Billing client for in-app products. The constructor connects, and a successful
 * setup triggers a details query for the fixed SKU list; the results are cached by SKU and passed
 * to the listener as a JSON string. doBilling launches the purchase flow only after setup has
 * succeeded, and only for SKUs already cached, so a purchase requested before the details response
 * arrives does nothing. Completed purchases come back through onPurchasesUpdated and are consumed
 * so they can be bought again, and the listener hears of success only after the consume succeeds;
 * cancels and other errors go straight to the listener.
 */
package com.rq.plugin.iap;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Registers itself as the purchase, connection and details listener, so every callback of the
 * billing client lands in this one object.
 */
public class GoogleBillingHelper implements PurchasesUpdatedListener, BillingClientStateListener, SkuDetailsResponseListener {

    private static String TAG = "GoogleBillingHelper";

    private BillingClient billingClient;

    /**
     * Product IDs sent in each details query; a SKU missing from this list never enters the cache
     * and so can never be bought through doBilling.
     */
    private static final String[] INAPP_SKUS = {
            "iap_1",
            "iap_2",
            "iap_3",
            "iap_4",
            "iap_5",
            "iap_6",
            "iap_7",
            "iap_8",

            "iap_9",
            "iap_10",
            "iap_11",
            "iap_12",
            "iap_13",
            "iap_14",
            "iap_15",
            "iap_16"
    };
    private List<String> knownInappSKUs = Arrays.asList(INAPP_SKUS);
    private IapListener mListener;
    /**
     * Filled only by a successful details response, keyed by SKU, and read by doBilling on the UI
     * thread.
     */
    private Map<String, SkuDetails> mSkuDetailsMap;
    private Activity mActivity;

    /**
     * The purchase callbacks call the listener without a null check, so a non-null listener is
     * expected here.
     */
    public GoogleBillingHelper(final Activity ctx, IapListener listener) {
        mActivity = ctx;
        mListener = listener;
        mSkuDetailsMap = new HashMap<>();
        billingClient = BillingClient.newBuilder(ctx).setListener(this).enablePendingPurchases().build();

        startConnectionBilling();

        billingQueryPurchases();
    }

    //---------------------------------Google Billing Codes ------------------------------------------------
    private boolean mBillingInitFlag = false;

    private void startConnectionBilling() {
        billingClient.startConnection(this);
    }

    public void billingQueryPurchases() {
        if (billingClient != null) {
            billingClient.queryPurchases(BillingClient.SkuType.INAPP);
        }
    }

    /**
     * Sends all 16 IDs in one INAPP request; the answer arrives in onSkuDetailsResponse.
     */
    private void querySkuDetailsAsync() {
        if (knownInappSKUs != null && !knownInappSKUs.isEmpty()) {
            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder().setType(BillingClient.SkuType.INAPP).setSkusList(knownInappSKUs);
            billingClient.querySkuDetailsAsync(params.build(), this);
        }
    }

    // Iap 主流程
    public void doBilling(String iapID) {
        // mBillingInitFlag is set only when setup finishes with OK; before that the request is
        // just logged and dropped.
        if (mBillingInitFlag) {
            //GoogleBilling
            mActivity.runOnUiThread(() -> {
                // Launching the flow needs the SkuDetails object from the earlier query, not just
                // the ID string; an unknown or not-yet-loaded ID returns null, so no flow starts
                // and the listener gets no callback.
                SkuDetails skuDetails = getSkuDetails(iapID);
                if (skuDetails != null) {
                    BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                            .setSkuDetails(skuDetails)
                            .build();
                    billingClient.launchBillingFlow(mActivity, flowParams);
                }

            });

        } else {
            Log.d(TAG, "Billing Not Init!!");
        }
    }

    // 获取商品详情
    private SkuDetails getSkuDetails(String productID) {

        return mSkuDetailsMap.get(productID);

    }

    // 消耗商品
    private void handlePurchase(Purchase purchase) {
        // Consuming the token marks the purchase as used so the same product can be bought again;
        // the grant to the game happens only in the consume callback, not here.
        ConsumeParams consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build();
        // Only the first SKU of the purchase is reported; a failed consume reports nothing to the
        // listener.
        ConsumeResponseListener listener = (billingResult, purchaseToken) -> {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                //购买的商品id
                String productID = purchase.getSkus().get(0);

                // 主流程回调
                mListener.onBillingSuccess(productID);

            }
        };
        billingClient.consumeAsync(consumeParams, listener);

    }

    // 商品详情 信息转成json 字符串  回调出去
    private void convertSkuDetails2Json(List<SkuDetails> skuDetailsList) {

        // Builds one object keyed by SKU, e.g. iap_1 maps to
        // {"productID":"iap_1","price":"$0.99","title":"..."}, with the price as the store's
        // formatted string.
        JSONObject products = null;
        try {

            products = new JSONObject();
            for (SkuDetails skuDetails : skuDetailsList) {
                String sku = skuDetails.getSku();
                JSONObject product = new JSONObject();
                String price = skuDetails.getPrice();
                String title = skuDetails.getTitle();
                // json
                product.put("productID", sku);
                product.put("price", price);
                product.put("title", title);

                // A repeated SKU would overwrite the earlier entry, since JSONObject.put replaces
                // by key.
                products.put(sku, product);
            }

            Log.d(TAG, "products = " + products.toString());

            if (mListener != null) {
                mListener.onIapProductDetail(products.toString());
            }

        } catch (Exception e) {

        }
    }

    //---------------------------------Billing Listener Interface ------------------------------------------------
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // 这个是监听购买行为的回调
        int respCode = billingResult.getResponseCode();
        String debugMsg = billingResult.getDebugMessage();
        Log.d(TAG, "onPurchasesUpdated: " + respCode + " " + debugMsg);

        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (int i = 0; i < purchases.size(); i++) {

                Purchase purchase = purchases.get(i);

                // Pending purchases are skipped here and not consumed.
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    // 发放商品 handlePurchase
                    handlePurchase(purchase);
                }

            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {

            mListener.onBillingCancel();

        } else {

            // Every other code, including OK with a null purchase list, is reported as a failure
            // with the store's debug message.
            mListener.onBillingFailed(billingResult.getDebugMessage());

        }
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        // 连接完成
        int code = billingResult.getResponseCode();
        String message = billingResult.getDebugMessage();
        Log.d(TAG, "onBillingSetupFinished: " + code + " " + message);

        // Only an OK setup enables doBilling and fetches product details; any other result leaves
        // the flag false with no retry here.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            mBillingInitFlag = true;

            // 查询商品详情
            querySkuDetailsAsync();

        }


    }

    @Override
    public void onBillingServiceDisconnected() {
        // 重试连接
        Log.d(TAG, "onBillingServiceDisconnected");
        // Reconnects right away; the next OK setup runs the details query again and refreshes the
        // cache.
        startConnectionBilling();

    }

    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();

        switch (responseCode) {

            case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
            case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
            case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
            case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
            case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
            case BillingClient.BillingResponseCode.ERROR:
                Log.e(TAG, "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
                break;
            case BillingClient.BillingResponseCode.USER_CANCELED:
                Log.i(TAG, "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
                break;
            case BillingClient.BillingResponseCode.OK:
                Log.i(TAG, "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
                // An OK response with no details leaves both the cache and the listener untouched.
                if (skuDetailsList == null || skuDetailsList.isEmpty()) {
                    Log.e(TAG,
                            "onSkuDetailsResponse: " +
                                    "Found null or empty SkuDetails. " +
                                    "Check to see if the SKUs you requested are correctly published " +
                                    "in the Google Play Console.");
                } else {
                    // Entries are added or replaced, never removed, so SKUs from earlier responses
                    // stay cached.
                    for (SkuDetails skuDetails : skuDetailsList) {
                        String sku = skuDetails.getSku();
                        // 得到商品详情
                        mSkuDetailsMap.put(sku, skuDetails);
                    }
                    // The listener receives the JSON only after the cache is filled, so doBilling
                    // can use any SKU it lists.
                    convertSkuDetails2Json(skuDetailsList);

                }
                break;
            default:
                Log.wtf(TAG, "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
        }

    }


}
