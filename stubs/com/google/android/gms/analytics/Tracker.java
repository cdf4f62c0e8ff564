/*
 * Stand-in for the Google Analytics tracker: each hit, with the screen name set before it, is
 * written to the log under the tag "Tracker" instead of being sent to Google.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class Tracker {
    private final Map<String, String> mParams = new TreeMap<>();

    Tracker(String trackingId) {
        mParams.put("&tid", trackingId);
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
        mParams.put("advertisingIdCollection", String.valueOf(enabled));
    }

    public void setScreenName(String screenName) {
        mParams.put("&cd", screenName);
    }

    public void send(Map<String, String> hit) {
        Map<String, String> all = new TreeMap<>(mParams);
        all.putAll(hit);
        Log.i("Tracker", all.toString());
    }
}
