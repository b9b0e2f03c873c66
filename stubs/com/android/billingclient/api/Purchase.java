package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.Collections;

/** Play Billing stand-in: one paid purchase of one product. */
public final class Purchase {
    public static final class PurchaseState {
        public static final int PURCHASED = 1;
    }

    private final String mSku;
    private final String mPurchaseToken;

    Purchase(String sku, String purchaseToken) {
        mSku = sku;
        mPurchaseToken = purchaseToken;
    }

    public ArrayList<String> getSkus() {
        return new ArrayList<>(Collections.singletonList(mSku));
    }

    public String getPurchaseToken() {
        return mPurchaseToken;
    }

    /**
     * Fixed at PURCHASED in this stub; Play Billing also reports PENDING purchases.
     */
    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }
}
