/*
 * Robolectric tests of the AR launcher screen: each starts the app through TestApp, with or
 * without the camera and storage permissions, and checks the overlay arrow, the error dialog, the
 * calls made on the activity, the preview screen, analytics hits and MainApp's inherited
 * preference store. TestApp.lastHit reads only the newest hit, so each check of it must directly
 * follow the action that sent it.
 */
package ee.valralia.ev100;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.unity3d.player.UnityPlayer;

import ee.valralia.ev100.activity.EV100Activity;
import ee.valralia.ev100.activity.MainActivity;
import ee.valralia.ev100.activity.PreviewActivity;
import ee.valralia.ev100.util.GAHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ArScreenTest {

    @Test
    public void startShowsUnityWithTheArrowFadedInAndSendsTheArScreenHit() throws Exception {
        // Granting the permissions and idling a second attaches the overlay, so the arrow can be
        // looked up here.
        Activity activity = TestApp.startLauncher(true);

        assertTrue(activity instanceof MainActivity);
        View arrow = activity.findViewById(R.id.arrow);
        // The arrow's grandparent must be the Unity player, so the overlay is placed inside the
        // player's view.
        assertTrue(arrow.getParent().getParent() instanceof UnityPlayer);
        // The expected height is 320 times 0.082, which is 26.24 and rounds to 26 pixels.
        assertEquals(Math.round(320 * 0.082f), arrow.getLayoutParams().height);
        assertEquals(1f, arrow.getAlpha(), 0f);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("AR", TestApp.lastHit().get("screen"));
        assertEquals("screenview", TestApp.lastHit().get("type"));
    }

    @Test
    public void missingPermissionShowsTheErrorAndItsDismissalFinishes() throws Exception {
        Activity activity = TestApp.startLauncher(false);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView message = dialog.findViewById(android.R.id.message);
        // Without the permissions the dialog shows the no-camera text, and the activity stays open
        // until the dialog is dismissed.
        assertEquals(activity.getString(R.string.error_no_camera), message.getText().toString());
        assertFalse(activity.isFinishing());

        dialog.dismiss();
        TestApp.idle(0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unityReadyBeforeTheOverlayWaitsForIt() throws Exception {
        EV100Activity activity = (EV100Activity) TestApp.launch(false);
        // launch instead of startLauncher, with only the half second of idle(0), stops short of
        // the overlay's attach time.
        TestApp.idle(0);

        // Unity has reported ready; the overlay is attached about a second after the start.
        assertNull(activity.findViewById(R.id.arrow));
        // Calls made before the overlay exists are held back: neither the scene screen nor a
        // dialog may appear yet.
        activity.startRecord();
        activity.sceneInfo("Lembit");
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(ShadowDialog.getLatestDialog());

        // Once the overlay's second has passed a dialog is showing, so the held-back calls run
        // then rather than being dropped.
        TestApp.idle(1000);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void recordingFadesTheArrowOutAndBackIn() throws Exception {
        EV100Activity activity = (EV100Activity) TestApp.startLauncher(true);
        View arrow = activity.findViewById(R.id.arrow);

        activity.startRecord();
        TestApp.idle(0);
        // Recording fades the arrow's alpha to 0 and stopping fades it back to 1; idle(0) gives
        // the animations their half second.
        assertEquals(0f, arrow.getAlpha(), 0f);

        activity.stopRecord();
        TestApp.idle(0);
        assertEquals(1f, arrow.getAlpha(), 0f);
    }

    @Test
    public void trackableFoundAndUiActionsSendEvents() throws Exception {
        EV100Activity activity = (EV100Activity) TestApp.startLauncher(true);

        // A found trackable is sent as an event whose action is the trackable's name, and UI
        // actions below use the uiAction category with the constant's text.
        activity.trackableFound("Lembit");
        Map<String, String> hit = TestApp.lastHit();
        assertEquals("event", hit.get("type"));
        assertEquals("trackableFound", hit.get("category"));
        assertEquals("Lembit", hit.get("action"));

        GAHelper.trackEvent(GAHelper.ACTION_SAVE_VIDEO);
        hit = TestApp.lastHit();
        assertEquals("uiAction", hit.get("category"));
        assertEquals("SAVE VIDEO", hit.get("action"));
    }

    @Test
    public void previewVideoPlaysThePathAndAnEmptyPathShowsTheError() throws Exception {
        EV100Activity activity = (EV100Activity) TestApp.startLauncher(true);

        // An empty path starts no activity and only shows the recording error toast.
        activity.previewVideo("");
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.error_record), ShadowToast.getTextOfLatestToast());

        // A real path opens the preview, whose video view must hold that path and be playing.
        activity.previewVideo("/sdcard/ev100.mp4");
        PreviewActivity preview = TestApp.open(activity, PreviewActivity.class);
        VideoView video = preview.findViewById(R.id.videoView);
        assertEquals("/sdcard/ev100.mp4", shadowOf(video).getVideoPath());
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
        assertEquals("PREVIEW", TestApp.lastHit().get("screen"));
    }

    @Test
    public void preferencesKeepEachTypeAndAnEmptyKeyWritesNothing() {
        MainApp app = (MainApp) RuntimeEnvironment.getApplication();
        app.setBoolean("b", true);
        app.setInt("i", 7);
        // 1L << 40 lies beyond int range, so this checks that longs are stored without truncation;
        // 0.1 checks that doubles come back exactly.
        app.setLong("l", 1L << 40);
        app.setString("s", "text");
        app.setDouble("d", 0.1);
        assertTrue(app.getBoolean("b", false));
        assertEquals(7, app.getInt("i", 0));
        assertEquals(1L << 40, app.getLong("l", 0));
        assertEquals("text", app.getString("s", null));
        assertEquals(0.1, app.getDouble("d", 0), 0);
        assertEquals(2.5, app.getDouble("missing", 2.5), 0);

        // An empty key and a null key are ignored, so the count stays at the five values written
        // above.
        app.setString("", "lost");
        app.setInt(null, 1);
        assertEquals(5, app.getPreferences().getAll().size());

        // An empty key among the keys is skipped while the others are still removed, leaving
        // three.
        app.removeValues("b", "", "i");
        assertFalse(app.getPreferences().contains("b"));
        assertEquals(3, app.getPreferences().getAll().size());
    }
}
