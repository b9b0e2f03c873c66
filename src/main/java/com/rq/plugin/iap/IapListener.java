package com.rq.plugin.iap;

/**
 * Told by GoogleBillingHelper of the product list and of each purchase's outcome.
 */
public interface IapListener {
    void onIapProductDetail(String products);

    void onBillingCancel();

    void onBillingFailed(String msg);

    void onBillingSuccess(String productID);
}
