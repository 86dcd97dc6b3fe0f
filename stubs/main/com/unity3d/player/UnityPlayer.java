/*
 * Stand-in for Unity's player (the engine is not rebuilt here). It is a FrameLayout holding one
 * plain view in place of Unity's rendering surface, and it does no AR. Like the Unity scene that it
 * stands for, it calls unityReady() on the current activity by name once the player runs.
 */
package com.unity3d.player;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {

    public static Activity currentActivity;

    private boolean running = false;

    public UnityPlayer(Activity activity) {
        super(activity);
        currentActivity = activity;
        View surface = new View(activity);
        surface.setBackgroundColor(Color.DKGRAY);
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Starts the player; the first start reports the scene ready, as Unity's scripts do. */
    public void resume() {
        if (running) {
            return;
        }
        running = true;
        post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Only a public unityReady with no arguments is found; if it is missing or
                    // throws, the error is rethrown on the UI thread.
                    currentActivity.getClass().getMethod("unityReady").invoke(currentActivity);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }
}
