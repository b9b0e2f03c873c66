/*
 * Tests the in-app purchase path. onIAPEvent takes a JSON array whose first element picks the
 * action: 1 asks for the product list and 2 buys the product named by the second element. Before
 * each test the store holds iap_1 and iap_2 and billing is set unpaid. The activity then starts,
 * so billing connects against that store.
 */
package com.syrora.archery.archerybow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

import java.util.Collections;

public class BillingTest extends GameTestBase {
    @Before
    public void storeAndStart() throws Exception {
        // The paid state is static and shared between tests, so it is reset before every start.
        BillingClient.setPaid(false);
        BillingClient.putInStore(new SkuDetails(
                "{\"productId\":\"iap_1\",\"type\":\"inapp\",\"price\":\"$0.99\",\"title\":\"Coins\"}"));
        BillingClient.putInStore(new SkuDetails(
                "{\"productId\":\"iap_2\",\"type\":\"inapp\",\"price\":\"$4.99\",\"title\":\"Arrows\"}"));
        start();
    }

    @Test
    public void productListIsTheStoresProducts() throws Exception {
        GameJavaHelper.onIAPEvent("[1,\"\",0]");
        JSONObject products = new JSONObject(lastUnity("OnMessageProducts"));
        // The answer is one JSON object keyed by product id, and holds two keys for the two
        // products put in the store.
        assertEquals(2, products.length());
        assertEquals("$0.99", products.getJSONObject("iap_1").getString("price"));
        assertEquals("Arrows", products.getJSONObject("iap_2").getString("title"));
    }

    @Test
    public void paidPurchaseIsConsumedAndAnswersOne() {
        BillingClient.setPaid(true);
        GameJavaHelper.onIAPEvent("[2,\"iap_1\",1]");
        assertEquals(Collections.singletonList("1"), unity("OnMessageBilling"));
    }

    @Test
    public void unpaidPurchaseAnswersZero() {
        GameJavaHelper.onIAPEvent("[2,\"iap_1\",1]");
        assertEquals(Collections.singletonList("0"), unity("OnMessageBilling"));
    }

    @Test
    public void unknownProductOrBadArgumentStartsNoFlow() {
        BillingClient.setPaid(true);
        // An id that is not in the store, a two-element array, text that is not JSON, and a
        // non-integer action must each send no billing message.
        GameJavaHelper.onIAPEvent("[2,\"iap_16\",1]");
        GameJavaHelper.onIAPEvent("[2,\"iap_1\"]");
        GameJavaHelper.onIAPEvent("not json");
        GameJavaHelper.onIAPEvent("[\"two\",\"iap_1\",1]");
        assertTrue(unity("OnMessageBilling").isEmpty());
    }
}
