/*
 * Sends Google Analytics hits through the default tracker held by MainApp: screen views,
 * trackable-found events and UI action events. The string constants name the screens and actions
 * the app reports.
 */
package ee.valralia.ev100.util;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import ee.valralia.ev100.MainApp;

public class GAHelper {

	private static final String TAG = GAHelper.class.getSimpleName();

	public static final String AR = "AR";
	public static final String MAP = "MAP";
	public static final String SCENE = "SCENE";
	public static final String PREVIEW = "PREVIEW";
	public static final String WEBVIEW = "WEBVIEW";
	public static final String FEED = "FEED";
	public static final String ABOUT = "ABOUT";
	public static final String ACTION_SAVE_VIDEO = "SAVE VIDEO";

	public static void trackScreen(String screenName) {
		Tracker t = MainApp.getInstance().getDefaultTracker();
		// The screen name stays set on the shared tracker, so hits sent after this one also carry
		// it until another screen is tracked.
		t.setScreenName(screenName);
		t.send(new HitBuilders.ScreenViewBuilder().build());
	}

	public static void trackableFound(String trackable) {
		Tracker t = MainApp.getInstance().getDefaultTracker();
		t.send(new HitBuilders.EventBuilder().setCategory("trackableFound").setAction(trackable).build());
	}

	public static void trackEvent(String eventName) {
		Tracker t = MainApp.getInstance().getDefaultTracker();
		t.send(new HitBuilders.EventBuilder().setCategory("uiAction").setAction(eventName).build());
	}

}
