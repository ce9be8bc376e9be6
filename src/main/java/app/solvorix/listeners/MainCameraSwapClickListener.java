/*
 * Click handler that opens the photo swap screen in camera mode and then has the main activity
 * load an ad request.
 */
package app.solvorix.listeners;

import android.content.Intent;
import android.view.View;

import com.callanix.ai.solvorix.MainActivity;
import com.callanix.ai.solvorix.PhotoSwapActivity;

import app.camera.media.CaptureState;
import app.camera.media.MediaConfig;

/**
 * Handles click on the camera swap button in MainActivity.
 */
public class MainCameraSwapClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public MainCameraSwapClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Static shared state, written before startActivity so the launched screen finds CAMERA
        // when it reads it.
        CaptureState.currentMode = MediaConfig.CaptureMode.CAMERA;
        activity.startActivity(new Intent(activity, PhotoSwapActivity.class));
        activity.loadAdRequest();
    }
}
