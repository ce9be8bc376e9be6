/*
 * Click handler that opens the photo warp screen in camera mode and then has the main activity
 * load an ad request.
 */
package app.solvorix.listeners;

import android.content.Intent;
import android.view.View;

import com.callanix.ai.solvorix.MainActivity;
import com.callanix.ai.solvorix.PhotoWarpActivity;

import app.camera.media.CaptureState;
import app.camera.media.MediaConfig;

/**
 * Handles click on the camera warp button in MainActivity.
 */
public class MainCameraWarpClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public MainCameraWarpClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Static shared state, written before startActivity so the launched screen finds CAMERA
        // when it reads it.
        CaptureState.currentMode = MediaConfig.CaptureMode.CAMERA;
        activity.startActivity(new Intent(activity, PhotoWarpActivity.class));
        activity.loadAdRequest();
    }
}
