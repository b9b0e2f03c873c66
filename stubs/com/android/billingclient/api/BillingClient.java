package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Play Billing stand-in (a billing service is not rebuilt). Its store starts empty and holds the
 * products that a test or a run puts in. It answers unpaid: a billing flow comes back
 * USER_CANCELED unless a test's own call has set it paid; then it comes back with one purchase
 * under a new token, which can be consumed once.
 */
public final class BillingClient {
    public static final class SkuType {
        public static final String INAPP = "inapp";
    }

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static final class Builder {
        private PurchasesUpdatedListener mListener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            mListener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(mListener);
        }
    }

    // product id -> details, in the order put in
    private static final Map<String, SkuDetails> sStore = new LinkedHashMap<>();
    // purchase token -> purchase not yet consumed
    private static final Map<String, Purchase> sOwned = new HashMap<>();
    private static boolean sPaid = false;

    /** A test's or a run's own call: the store sells this product. */
    public static void putInStore(SkuDetails skuDetails) {
        sStore.put(skuDetails.getSku(), skuDetails);
    }

    /** A test's own call: whether billing flows are paid. */
    public static void setPaid(boolean paid) {
        sPaid = paid;
    }

    private final PurchasesUpdatedListener mListener;

    private BillingClient(PurchasesUpdatedListener listener) {
        mListener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    private static BillingResult result(int responseCode, String debugMessage) {
        return new BillingResult(responseCode, debugMessage);
    }

    public void startConnection(BillingClientStateListener listener) {
        listener.onBillingSetupFinished(result(BillingResponseCode.OK, "connected"));
    }

    /** The purchases of that type not yet consumed. */
    public List<Purchase> queryPurchases(String skuType) {
        List<Purchase> owned = new ArrayList<>();
        for (Purchase purchase : sOwned.values()) {
            SkuDetails details = sStore.get(purchase.getSkus().get(0));
            if (details != null && details.getType().equals(skuType)) {
                owned.add(purchase);
            }
        }
        return owned;
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        List<SkuDetails> found = new ArrayList<>();
        for (SkuDetails details : sStore.values()) {
            if (details.getType().equals(params.mSkuType) && params.mSkus.contains(details.getSku())) {
                found.add(details);
            }
        }
        listener.onSkuDetailsResponse(result(BillingResponseCode.OK, ""), found);
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (sPaid) {
            Purchase purchase = new Purchase(params.mSkuDetails.getSku(), UUID.randomUUID().toString());
            sOwned.put(purchase.getPurchaseToken(), purchase);
            mListener.onPurchasesUpdated(result(BillingResponseCode.OK, "paid"),
                    Collections.singletonList(purchase));
        } else {
            mListener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED, "not paid"), null);
        }
        return result(BillingResponseCode.OK, "");
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        boolean owned = sOwned.remove(params.mPurchaseToken) != null;
        listener.onConsumeResponse(owned ? result(BillingResponseCode.OK, "consumed")
                : result(BillingResponseCode.ITEM_NOT_OWNED, "not owned"), params.mPurchaseToken);
    }
}
