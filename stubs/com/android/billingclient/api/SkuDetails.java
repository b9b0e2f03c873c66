package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/** Play Billing stand-in: a product's details, read from its JSON (productId, type, price, title). */
public final class SkuDetails {
    private final JSONObject mJson;

    public SkuDetails(String jsonSkuDetails) throws JSONException {
        mJson = new JSONObject(jsonSkuDetails);
    }

    public String getSku() {
        return mJson.optString("productId");
    }

    public String getType() {
        return mJson.optString("type");
    }

    public String getPrice() {
        return mJson.optString("price");
    }

    public String getTitle() {
        return mJson.optString("title");
    }
}
