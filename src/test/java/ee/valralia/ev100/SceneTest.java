/*
 * Robolectric tests, drawn with native graphics, of the scene screen that sceneInfo opens: which
 * scene a name selects, the title's font and its word-fitting size, the visible stencil layers,
 * the accelerometer tilt, and the Typefaces cache and text-size search behind them.
 */
package ee.valralia.ev100;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import ee.valralia.ev100.activity.EV100Activity;
import ee.valralia.ev100.activity.SceneActivity;
import ee.valralia.ev100.util.Typefaces;
import ee.valralia.ev100.widget.NonWordBreakingFontTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SceneTest {

    @Test
    @Config(qualifiers = "w150dp-h470dp")
    public void sceneInfoShowsTheSceneWithUnbrokenTitleAndItsLayersWhichTiltAndBackCloses() throws Exception {
        EV100Activity ar = (EV100Activity) TestApp.startLauncher(true);
        Context app = RuntimeEnvironment.getApplication();
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // Added before the scene opens, so the sensor is there when the scene looks for one.
        shadowOf(sensors).addSensor(accelerometer);

        ar.sceneInfo("Lembit");
        SceneActivity scene = TestApp.open(ar, SceneActivity.class);

        TextView title = scene.findViewById(R.id.title);
        assertEquals("LEMBIT,\nKING OF THE HILL", title.getText().toString());
        assertTrue(((TextView) scene.findViewById(R.id.content)).getText().toString().startsWith("Lembit, the King"));
        assertSame(Typefaces.get(app, "Bourgeois-Ultra"), title.getTypeface());
        // The width left for text is the view width less its horizontal padding; every word must
        // measure narrower than that, so no word is broken across lines.
        float width = title.getWidth() - title.getPaddingLeft() - title.getPaddingRight();
        assertTrue(title.getTextSize() < 32 * scene.getResources().getDisplayMetrics().scaledDensity);
        for (String word : title.getText().toString().split("\\s+")) {
            assertTrue(word, title.getPaint().measureText(word) < width);
        }
        // This scene shows three layers and hides the fourth; the scene opened in the next test
        // shows all four.
        assertLayers(scene, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.INVISIBLE);
        assertEquals("SCENE", TestApp.lastHit().get("screen"));

        View image1 = scene.findViewById(R.id.image1);
        View image3 = scene.findViewById(R.id.image3);
        float start1 = image1.getX();
        float start3 = image3.getX();
        // A tilt along x and y moves the layers left: layer one must move further than layer
        // three, and layer three must move too.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[] {2f, 6f, 9.8f}).build());
        TestApp.idle(0);
        assertTrue(start1 - image1.getX() > start3 - image3.getX());
        assertTrue(start3 - image3.getX() > 0);

        scene.findViewById(R.id.back).performClick();
        assertTrue(scene.isFinishing());
    }

    @Test
    public void sceneInfoMatchesByIdPartAndOpensNothingForUnknownOrEmptyNames() throws Exception {
        EV100Activity ar = (EV100Activity) TestApp.startLauncher(true);

        // A name matches a scene by a part of its id.
        ar.sceneInfo("Ketraja");
        SceneActivity ketraja = TestApp.open(ar, SceneActivity.class);
        assertLayers(ketraja, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE);

        ar.sceneInfo("Miina");
        SceneActivity miina = TestApp.open(ar, SceneActivity.class);
        assertEquals("MIINA & ENN:\nLOST IN CYBERSPACE", ((TextView) miina.findViewById(R.id.title)).getText().toString());

        // Unknown and empty names start no activity at all.
        ar.sceneInfo("Unknown");
        ar.sceneInfo("");
        assertNull(shadowOf(ar).getNextStartedActivity());
    }

    @Test
    public void sceneWithoutItsExtraFinishes() {
        // Opened without the scene extra, the screen finishes itself during setup.
        assertTrue(Robolectric.buildActivity(SceneActivity.class).setup().get().isFinishing());
    }

    @Test
    public void typefacesAreCachedAndAnUnknownNameGivesNull() {
        Context app = RuntimeEnvironment.getApplication();
        assertNotNull(Typefaces.get(app, "Bourgeois-Ultra"));
        // Repeated lookups of one name return the same Typeface object, and a name with no asset
        // gives null instead of throwing.
        assertSame(Typefaces.get(app, "Bourgeois-Ultra"), Typefaces.get(app, "Bourgeois-Ultra"));
        assertNull(Typefaces.get(app, "Unknown"));
    }

    @Test
    public void textSizeFitsTheWidestWordAndNeverFallsBelowOneStep() {
        DisplayMetrics metrics = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
        TextPaint paint = new TextPaint();

        // The result is the largest size, to within one 0.5 step, at which the widest word
        // measures under 100 pixels: it fits at that size and not half a step above.
        float size = NonWordBreakingFontTextView.getTextSizeByLongestWord("a widest b", paint, 100, 40, 0.5f, metrics);
        paint.setTextSize(size);
        assertTrue(paint.measureText("widest") < 100);
        paint.setTextSize(size + 0.5f);
        assertTrue(paint.measureText("widest") >= 100);

        // When every word already fits at the maximum of 40 the maximum comes back unchanged; when
        // no size can fit a word, the 0.5 step is the floor.
        assertEquals(40, NonWordBreakingFontTextView.getTextSizeByLongestWord("a b", paint, 100, 40, 0.5f, metrics), 0);
        assertEquals(0.5f, NonWordBreakingFontTextView.getTextSizeByLongestWord("widest", paint, 1, 40, 0.5f, metrics), 0);
    }

    /**
     * Checks image1 to image4 in order against the given visibilities, naming the failing layer in
     * the message.
     */
    private static void assertLayers(SceneActivity scene, int... visibilities) {
        int[] ids = {R.id.image1, R.id.image2, R.id.image3, R.id.image4};
        for (int i = 0; i < ids.length; i++) {
            assertEquals("image" + (i + 1), visibilities[i], scene.findViewById(ids[i]).getVisibility());
        }
    }
}
