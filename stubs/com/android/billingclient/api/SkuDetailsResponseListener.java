package com.android.billingclient.api;

import java.util.List;

/** Play Billing stand-in: receives the details of the products asked for. */
public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
