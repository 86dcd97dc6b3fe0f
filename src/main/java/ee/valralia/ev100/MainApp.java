/*
 * Holds the app's shared services: onCreate publishes the instance in a static field, and the two
 * getters build the request queue and the analytics tracker on their first call and return that
 * same object afterwards.
 */
package ee.valralia.ev100;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import ee.valralia.ev100.util.PreferencesApplication;

/**
 * The application: preferences, one Volley request queue and one analytics tracker for the app.
 */
public class MainApp extends PreferencesApplication {

    /**
     * Set only in onCreate, so getInstance returns null until the application has been created.
     */
    private static MainApp instance;

    private RequestQueue requestQueue;
    private Tracker tracker;

    public static MainApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * Synchronized so that two threads making the first call at once cannot each build a queue;
     * the tracker getter below works the same way.
     */
    public synchronized RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    public synchronized Tracker getDefaultTracker() {
        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(this).newTracker(R.xml.global_tracker);
        }
        return tracker;
    }
}
