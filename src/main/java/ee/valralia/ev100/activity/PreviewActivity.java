/*
 * Inflates the preview layout, points its video view at the path from the starting intent and
 * starts playback at once, then reports the preview screen to analytics on every resume.
 */
package ee.valralia.ev100.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.VideoView;

import ee.valralia.ev100.R;
import ee.valralia.ev100.util.GAHelper;

/**
 * Plays the recorded video named by the "videoPath" extra.
 */
public class PreviewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);

        VideoView videoView = findViewById(R.id.videoView);
        videoView.setVideoPath(getIntent().getStringExtra("videoPath"));
        videoView.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GAHelper.trackScreen(GAHelper.PREVIEW);
    }
}
