/*
 * Runnable that switches the activity between its image GL surface and its video view, so that one
 * is shown and the other is GONE.
 */
package app.solvorix.listeners;

import android.view.View;

import com.callanix.ai.solvorix.SolvoRixActivity;

/**
 * Adjusts visibility of views in SolvoRixActivity.
 */
public class ActivityVisibilityTask implements Runnable {
    public final SolvoRixActivity activity;
    public final boolean visible;

    public ActivityVisibilityTask(SolvoRixActivity activity, boolean visible) {
        this.activity = activity;
        this.visible = visible;
    }

    @Override
    public void run() {
        // GONE rather than INVISIBLE, so the hidden view takes no layout space; true shows the
        // video and false shows the image surface.
        if (visible) {
            SolvoRixActivity.getImageGLSurfaceView(activity).setVisibility(View.GONE);
            activity.videoView.setVisibility(View.VISIBLE);
        } else {
            SolvoRixActivity.getImageGLSurfaceView(activity).setVisibility(View.VISIBLE);
            activity.videoView.setVisibility(View.GONE);
        }
    }
}
