/*
 * Abstract base Activity that waits for the Unity player view to be in the window, then lays a
 * native overlay with an arrow button on top of it. A Runnable polls the view tree until the first
 * leaf view's parent is the UnityPlayer, then inflates the overlay into that parent. Two flags,
 * one set after the overlay is added and one through unityReady, must both be true before the
 * arrow fades in, scenes are loaded and permissions are checked. The public methods open
 * TabActivity, SceneActivity or PreviewActivity, or fade the arrow around a recording.
 */
package ee.valralia.ev100.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.ContextThemeWrapper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.gson.Gson;
import com.unity3d.player.UnityPlayer;

import ee.valralia.ev100.MainApp;
import ee.valralia.ev100.R;
import ee.valralia.ev100.data.Scenes;
import ee.valralia.ev100.model.Scene;
import ee.valralia.ev100.util.GAHelper;

import java.util.ArrayList;

public abstract class EV100Activity extends Activity {

    private static final String TAG = EV100Activity.class.getSimpleName();

    /**
     * Created on the thread that builds the activity, so the posted layout checks run on that
     * thread's looper and can touch views.
     */
    private final Handler handler = new Handler();

    private Gson gson = new Gson();

    /**
     * Delay in milliseconds between layout checks; the first check also waits this long after
     * onCreate.
     */
    private int retryTime = 1000;

    /**
     * Set once the overlay is added; together with unityReady it gates bothReady.
     */
    private boolean androidReady = false;
    private boolean unityReady = false;

    /**
     * Stays null until both sides are ready, so sceneInfo does nothing before then.
     */
    private ArrayList<Scene> scenes;

    private View arrow;

    /**
     * Reposts itself every retryTime ms until the check passes, with no cap on attempts.
     */
    private Runnable layoutRunnable = new Runnable() {
        @Override
        public void run() {
            ViewGroup rootView = findViewById(android.R.id.content);

            ViewGroup leafParent = null;
            View leafView = getLeafView(rootView);
            if (leafView != null) {
                leafParent = (ViewGroup) leafView.getParent();
            }

            // The parent's toString starts with its class name, so the check passes once the first
            // leaf sits directly inside a UnityPlayer.
            if (leafParent != null && leafParent.toString().contains("com.unity3d.player.UnityPlayer")) {
                layoutDone(leafParent);
            } else {
                // Try again later
                handler.postDelayed(layoutRunnable, retryTime);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        handler.postDelayed(layoutRunnable, retryTime);
    }

    @Override
    protected void onResume() {
        super.onResume();
        GAHelper.trackScreen(GAHelper.AR);
    }

    private void layoutDone(ViewGroup leafParent) {
        // Inflated with attachToRoot false so the parent's layout params apply and the view is
        // added explicitly below.
        View rootView = getLayoutInflater().inflate(R.layout.activity_ev100, leafParent, false);

        arrow = rootView.findViewById(R.id.arrow);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // The height is 8.2 percent of the screen width, for example 1080 px wide gives 88.56,
        // rounded to 89 px.
        arrow.getLayoutParams().height = Math.round(metrics.widthPixels * 0.082f);

        arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EV100Activity.this, TabActivity.class);
                Bundle bundle = new Bundle();
                // Reopens the section TabActivity saved last under LAST_SECTION, or the feed
                // section if none is stored.
                String section = MainApp.getInstance().getString("LAST_SECTION", TabActivity.SECTION_FEED);
                bundle.putString("section", section);
                intent.putExtras(bundle);
                startActivity(intent);

                overridePendingTransition(R.anim.enter_from_down, R.anim.none);
            }
        });

        leafParent.addView(rootView);

        // Called only after the overlay is attached, so arrow is non-null by the time bothReady
        // can pass.
        androidReady();
    }

    /**
     * Only shows a blocking message when camera or storage access is missing; dismissing it by OK
     * or back finishes the activity, and touches outside cannot cancel it.
     */
    private void checkPermissions() {
        if (!hasPermission(Manifest.permission.CAMERA) || !hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            AlertDialog alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(UnityPlayer.currentActivity, R.style.ThisAppTheme))
                    .setMessage(R.string.error_no_camera)
                    .setPositiveButton(android.R.string.ok, null)
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            finish();
                        }
                    })
                    .create();
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
        }
    }

    private boolean hasPermission(String permission) {
        return ActivityCompat.checkSelfPermission(UnityPlayer.currentActivity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Depth-first search that returns the first view that is not a ViewGroup; an empty ViewGroup
     * yields null, so the search moves on to its next sibling.
     */
    private View getLeafView(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            for (int i = 0; i < vg.getChildCount(); i++) {
                View leafView = getLeafView(vg.getChildAt(i));
                if (leafView != null) {
                    return leafView;
                }
            }
            return null;
        } else {
            return view;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Toast.makeText(this, "onBackPressed", Toast.LENGTH_LONG).show();
    }

    public void findScene() {
        Intent intent = new Intent(this, TabActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("section", TabActivity.SECTION_MAP);
        intent.putExtras(bundle);
        startActivity(intent);

        overridePendingTransition(R.anim.enter_from_down, R.anim.none);
    }

    public void trackableFound(String trackableName) {
        GAHelper.trackableFound(trackableName);
    }

    /**
     * Opens the first scene whose id contains trackableName as a substring, so a name of "ab"
     * matches an id "xaby"; with no match nothing happens.
     */
    public void sceneInfo(String trackableName) {
        if (scenes == null || TextUtils.isEmpty(trackableName)) {
            return;
        }

        Scene scene = null;

        for (Scene candidate : scenes) {
            if (candidate.getId().contains(trackableName)) {
                scene = candidate;
                break;
            }
        }

        if (scene != null) {
            Intent intent = new Intent(this, SceneActivity.class);
            Bundle bundle = new Bundle();
            // The scene goes across as JSON, which SceneActivity parses back with Gson.
            bundle.putString("scene", gson.toJson(scene));
            intent.putExtras(bundle);
            startActivity(intent);

            overridePendingTransition(R.anim.enter_from_right, R.anim.none);
        }
    }

    /**
     * An empty or null path shows an error toast instead of opening the preview.
     */
    public void previewVideo(String videoPath) {
        if (!TextUtils.isEmpty(videoPath)) {
            Intent intent = new Intent(this, PreviewActivity.class);
            Bundle b = new Bundle();
            b.putString("videoPath", videoPath);
            intent.putExtras(b);
            startActivity(intent);

            overridePendingTransition(R.anim.enter_from_up, R.anim.none);
        } else {
            Toast.makeText(this, R.string.error_record, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Hides the arrow during recording; arrow is null until the overlay exists, hence the check.
     */
    public void startRecord() {
        if (arrow != null) {
            arrow.animate().alpha(0f).start();
        }
    }

    public void stopRecord() {
        if (arrow != null) {
            arrow.animate().alpha(1f).start();
        }
    }

    /**
     * Second readiness signal; the order of the two signals does not matter, because bothReady
     * acts only when both flags are true.
     */
    public void unityReady() {
        unityReady = true;
        bothReady();
    }

    private void androidReady() {
        androidReady = true;
        bothReady();
    }

    /**
     * Runs its body again every time either setter is called after both flags are true, reloading
     * scenes and rechecking permissions.
     */
    private void bothReady() {
        if (androidReady && unityReady) {
            if (arrow != null) {
                arrow.animate().alpha(1f).start();
            }

            //Load scenes.
            loadScenes();

            //Check permissions.
            checkPermissions();
        }
    }

    private void loadScenes() {
        // Scenes from java class.
        scenes = Scenes.getScenes();
    }
}
