package com.android.billingclient.api;

/** Play Billing stand-in: the product a billing flow is for. */
public final class BillingFlowParams {
    final SkuDetails mSkuDetails;

    private BillingFlowParams(SkuDetails skuDetails) {
        mSkuDetails = skuDetails;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private SkuDetails mSkuDetails;

        public Builder setSkuDetails(SkuDetails skuDetails) {
            mSkuDetails = skuDetails;
            return this;
        }

        public BillingFlowParams build() {
            // No check that SkuDetails was set, unlike Play Billing, whose builder throws.
            return new BillingFlowParams(mSkuDetails);
        }
    }
}
