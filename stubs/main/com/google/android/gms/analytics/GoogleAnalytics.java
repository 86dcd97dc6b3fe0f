/*
 * Stand-in for Google Play services analytics (not served here): only the members that the app
 * calls. Its trackers keep and log the hits they are sent, and send nothing.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public Tracker newTracker(int configResId) {
        // configResId is ignored here, while the real method configures the tracker from that
        // resource.
        return new Tracker();
    }
}
