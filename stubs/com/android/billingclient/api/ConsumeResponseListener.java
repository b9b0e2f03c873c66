package com.android.billingclient.api;

/** Play Billing stand-in: told how a consume ended. */
public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
