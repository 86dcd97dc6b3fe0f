/*
 * Drives the app as a device would: launch reads the launcher class from the manifest's launch
 * intent, open builds the activity a screen started last, idle advances the main looper's clock,
 * and lastHit reads the newest hit from the app's tracker.
 */
package ee.valralia.ev100;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.Map;

/**
 * Runs the app as Android does: the manifest's launcher, and the screens that it starts.
 */
public class TestApp {

    /** Launches the launcher activity and runs the main looper until the overlay is attached. */
    public static Activity startLauncher(boolean grantPermissions) throws Exception {
        // One second for the overlay to attach after the start, plus idle's own half second.
        Activity activity = launch(grantPermissions);
        idle(1000);
        return activity;
    }

    /** Launches the launcher activity as Android does, optionally with the permissions granted. */
    public static Activity launch(boolean grantPermissions) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        if (grantPermissions) {
            // Granted before the activity is built, so checks made during its setup already see
            // them.
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class comes from the manifest, so changing the launcher there changes what every
        // test starts.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, launch).setup().get();
    }

    /** Opens the screen that the activity started last, which must be of the given class. */
    public static <T extends Activity> T open(Activity from, Class<T> screen) {
        // Takes the next started intent and removes it, so each started screen can be opened only
        // once; a different class fails the assertion.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle(0);
        return activity;
    }

    /** Runs the main looper for the given time and half a second more, for the animations. */
    public static void idle(long millis) {
        // Even idle(0) advances the clock by 500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis + 500));
    }

    /** The last analytics hit that the app sent. */
    public static Map<String, String> lastHit() {
        List<Map<String, String>> hits = MainApp.getInstance().getDefaultTracker().getHits();
        // Throws if nothing has been sent yet, because index -1 is out of range.
        return hits.get(hits.size() - 1);
    }
}
