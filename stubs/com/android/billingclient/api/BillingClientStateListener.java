package com.android.billingclient.api;

/** Play Billing stand-in: told how the connection to the billing service went. */
public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
