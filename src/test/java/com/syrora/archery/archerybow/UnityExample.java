package com.syrora.archery.archerybow;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;

import org.json.JSONArray;
import org.junit.Test;

import java.lang.reflect.Method;

/**
 * Plays the host's part (see README): the app starts from its manifest, then GameJavaHelper's
 * static methods are called by name as Unity calls them. -Dcalls holds calls separated by ';',
 * a call's name and arguments separated by '|'. -Daccount=NAME adds that Google account to the
 * device first; -Dproducts='[{"productId":...,"type":"inapp","price":...,"title":...}]' puts
 * those products in the billing stand-in's store.
 */
public class UnityExample extends GameTestBase {
    @Test
    public void run() throws Exception {
        String account = System.getProperty("account");
        if (account != null) {
            addAccount(account);
        }
        JSONArray products = new JSONArray(System.getProperty("products", "[]"));
        for (int i = 0; i < products.length(); i++) {
            BillingClient.putInStore(new SkuDetails(products.getJSONObject(i).toString()));
        }
        start();
        for (String call : System.getProperty("calls", "").split(";")) {
            if (call.isEmpty()) {
                continue;
            }
            String[] parts = call.split("\\|", -1);
            Method method = find(parts[0], parts.length - 1);
            Object[] args = new Object[parts.length - 1];
            for (int i = 0; i < args.length; i++) {
                Class<?> type = method.getParameterTypes()[i];
                args[i] = type == int.class ? (Object) Integer.parseInt(parts[i + 1]) : parts[i + 1];
            }
            Object result = method.invoke(null, args);
            if (method.getReturnType() != void.class) {
                System.out.println(parts[0] + " returned " + result);
            }
        }
    }

    private static Method find(String name, int argCount) throws NoSuchMethodException {
        for (Method method : GameJavaHelper.class.getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == argCount) {
                return method;
            }
        }
        throw new NoSuchMethodException(name + " with " + argCount + " arguments");
    }
}
