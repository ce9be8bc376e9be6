/*
 * Click handler that sets the shared capture mode to VIDEO and starts the SolvoRix activity from
 * the main activity.
 */
package app.solvorix.listeners;

import android.content.Intent;
import android.view.View;

import com.callanix.ai.solvorix.SolvoRixActivity;
import com.callanix.ai.solvorix.MainActivity;

import app.camera.media.CaptureState;
import app.camera.media.MediaConfig;

/**
 * Handles click on the solvorix launch button in MainActivity.
 */
public class SolvoRixLaunchListener implements View.OnClickListener {
    /**
     * Activity used to start SolvoRixActivity.
     */
    public final MainActivity activity;

    public SolvoRixLaunchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Set before startActivity so the new screen reads VIDEO; unlike the swap and warp
        // buttons, this handler loads no ad request.
        CaptureState.currentMode = MediaConfig.CaptureMode.VIDEO;
        activity.startActivity(new Intent(activity, SolvoRixActivity.class));
    }
}
