package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.TreeMap;

/**
 * Facebook app-events stand-in (Facebook's servers cannot be had): each event becomes one log
 * line, tag "AppEvents", with its name and its parameters in key order; a purchase gives its
 * amount and currency too.
 */
public class AppEventsLogger {
    private static final String TAG = "AppEvents";

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    private static String describe(Bundle parameters) {
        TreeMap<String, Object> sorted = new TreeMap<>();
        for (String key : parameters.keySet()) {
            sorted.put(key, parameters.get(key));
        }
        return sorted.toString();
    }

    public void logEvent(String eventName, Bundle parameters) {
        Log.i(TAG, eventName + " " + describe(parameters));
    }

    public void logPurchase(BigDecimal purchaseAmount, Currency currency, Bundle parameters) {
        Log.i(TAG, AppEventsConstants.EVENT_NAME_PURCHASED + " " + purchaseAmount + " "
                + currency.getCurrencyCode() + " " + describe(parameters));
    }
}
