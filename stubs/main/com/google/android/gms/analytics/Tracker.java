/*
 * Stand-in for Google Play services analytics' tracker (not served here): it keeps and logs the
 * hits it is sent, each with the screen name set at the time, and sends nothing.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

    private final List<Map<String, String>> hits = new ArrayList<>();
    private String screenName;

    Tracker() {
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>(params);
        if (screenName != null) {
            // The real tracker keeps the screen name under &cd, not under "screen".
            hit.put("screen", screenName);
        }
        hits.add(hit);
        Log.i("Tracker", hit.toString());
    }

    /** The hits sent so far, oldest first. */
    public List<Map<String, String>> getHits() {
        return hits;
    }
}
