/*
 * Shows one scene passed in as JSON, with its layered stencil images, title and content, and
 * closes itself if no scene can be read. While the activity is resumed, accelerometer readings
 * move the four image layers by different amounts around the centre of the top panel, so the
 * layers shift at different depths as the phone tilts. The listener is registered in onResume and
 * removed in onPause. Every exit uses a slide-right animation.
 */
package ee.valralia.ev100.activity;

import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import ee.valralia.ev100.R;
import ee.valralia.ev100.data.Scenes;
import ee.valralia.ev100.model.Scene;
import ee.valralia.ev100.util.GAHelper;

public class SceneActivity extends AppCompatActivity implements SensorEventListener {

    private static final String TAG = SceneActivity.class.getSimpleName();

    private static final float TILT_SCALE_X = 1f;
    private static final float TILT_SCALE_Y = 1f;
    /**
     * Duration in milliseconds of each layer move, short so that frequent sensor updates follow
     * each other smoothly.
     */
    private static final int TILT_DURATION = 50;

    private ImageView image1;
    private ImageView image2;
    private ImageView image3;
    private ImageView image4;
    private View topPanel;

    private SensorManager sensorManager;

    /**
     * Filled once in onCreate; only density is used, to scale the tilt offsets.
     */
    private DisplayMetrics metrics = new DisplayMetrics();

    private Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scene);

        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        tintManager.setTintColor(ContextCompat.getColor(this, R.color.colorStatus));

        //Get screen parameters.
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);

        topPanel = findViewById(R.id.topPanel);

        image1 = findViewById(R.id.image1);
        image2 = findViewById(R.id.image2);
        image3 = findViewById(R.id.image3);
        image4 = findViewById(R.id.image4);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Scene scene = null;

        Intent intent = getIntent();
        if (intent != null) {
            Bundle b = intent.getExtras();
            if (b != null) {
                // Gson returns null for an empty string, so a missing extra ends in the finish
                // branch below.
                String sceneJson = b.getString("scene", "");
                scene = gson.fromJson(sceneJson, Scene.class);
            }
        }

        if (scene != null) {
            setStencilImages(scene.getId());

            TextView title = findViewById(R.id.title);
            if (!TextUtils.isEmpty(scene.getTitle())) {
                title.setText(scene.getTitle());
            } else {
                title.setText("");
            }

            TextView content = findViewById(R.id.content);
            if (!TextUtils.isEmpty(scene.getContent())) {
                content.setText(scene.getContent());
            } else {
                content.setText("");
            }
        } else {
            finish();
        }
    }

    /**
     * Expects at least four ids from Scenes.getStencilImages, one per layer in order.
     */
    private void setStencilImages(String sceneId) {
        //Less complex code to generify stencil images.
        int[] ids = Scenes.getStencilImages(sceneId);

        setStencilImage(image1, ids[0]);
        setStencilImage(image2, ids[1]);
        setStencilImage(image3, ids[2]);
        setStencilImage(image4, ids[3]);
    }

    /**
     * An id of 0 means no image; INVISIBLE hides the layer but keeps its space in the layout.
     */
    private void setStencilImage(ImageView imageView, int id) {
        if (id != 0) {
            imageView.setImageResource(id);
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Overridden so that every way of closing, including the back button and a missing scene,
     * plays the exit animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.none, R.anim.exit_to_right);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            moveLayers(event);
        }
    }

    private void moveLayers(SensorEvent event) {
        float x = event.values[0];
        // The y reading is shifted by 6 before scaling, so the neutral position is not at a
        // reading of 0.
        float y = event.values[1] - 6f;

        // Every layer is centred on image1's size inside topPanel, so all four share one start
        // point.
        int imageStartX = topPanel.getWidth() / 2 - image1.getWidth() / 2;
        int imageStartY = topPanel.getHeight() / 2 - image1.getHeight() / 2;

        x *= TILT_SCALE_X * metrics.density;
        y *= TILT_SCALE_Y * metrics.density;

        // Layers move by 5.5, 3.5, 2 and 1 times the offset; with x = 1 and density 2 the offset
        // is 2 px, so image1 shifts 11 px left and image4 only 2 px.
        image1.animate().x(imageStartX - x * 5.5f).y(imageStartY + y * 5.5f).setDuration(TILT_DURATION).start();
        image2.animate().x(imageStartX - x * 3.5f).y(imageStartY + y * 3.5f).setDuration(TILT_DURATION).start();
        image3.animate().x(imageStartX - x * 2f).y(imageStartY + y * 2f).setDuration(TILT_DURATION).start();
        // A hidden fourth layer is left in place.
        if (image4.getVisibility() == View.VISIBLE) {
            image4.animate().x(imageStartX - x * 1f).y(imageStartY + y * 1f).setDuration(TILT_DURATION).start();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener lives only while resumed; onPause unregisters it, so no readings arrive in
        // the background.
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
        GAHelper.trackScreen(GAHelper.SCENE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        sensorManager.unregisterListener(this);
    }
}
