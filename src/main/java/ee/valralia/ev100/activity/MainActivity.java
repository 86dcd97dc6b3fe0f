/*
 * Builds a Unity player on create, makes it the activity's whole content view, and resumes it each
 * time the activity resumes.
 */
package ee.valralia.ev100.activity;

import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

/**
 * The launcher: the AR screen with the Unity player as its content.
 */
public class MainActivity extends EV100Activity {

    private UnityPlayer unityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        unityPlayer = new UnityPlayer(this);
        setContentView(unityPlayer);
    }

    @Override
    protected void onResume() {
        super.onResume();
        unityPlayer.resume();
    }
}
