/*
 * Click handler that opens the photo warp screen in gallery mode and then has the main activity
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
 * Handles click on the gallery warp button in MainActivity.
 */
public class MainGalleryWarpClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public MainGalleryWarpClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Static shared state, written before startActivity so the launched screen finds GALLERY
        // when it reads it.
        CaptureState.currentMode = MediaConfig.CaptureMode.GALLERY;
        activity.startActivity(new Intent(activity, PhotoWarpActivity.class));
        activity.loadAdRequest();
    }
}
