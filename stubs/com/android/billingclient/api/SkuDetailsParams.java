package com.android.billingclient.api;

import java.util.List;

/** Play Billing stand-in: the product type and ids whose details are asked for. */
public final class SkuDetailsParams {
    final String mSkuType;
    final List<String> mSkus;

    private SkuDetailsParams(String skuType, List<String> skus) {
        mSkuType = skuType;
        mSkus = skus;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private String mSkuType;
        private List<String> mSkus;

        public Builder setType(String skuType) {
            mSkuType = skuType;
            return this;
        }

        public Builder setSkusList(List<String> skus) {
            mSkus = skus;
            return this;
        }

        public SkuDetailsParams build() {
            // A null type or id list is not rejected here, unlike Play Billing, which throws.
            return new SkuDetailsParams(mSkuType, mSkus);
        }
    }
}
