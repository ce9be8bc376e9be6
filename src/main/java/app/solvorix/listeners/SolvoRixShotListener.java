/*
 * Shot callback that stores a captured bitmap as the activity's target bitmap and shows it on the
 * image GL surface, logging the outcome either way.
 */
package app.solvorix.listeners;

import android.graphics.Bitmap;
import android.util.Log;

import com.callanix.ai.solvorix.SolvoRixActivity;

import org.wysaid.view.VideoPlayerGLSurfaceView;

/**
 * Handles callback for when a shot is taken in SolvoRixActivity.
 */
public class SolvoRixShotListener implements VideoPlayerGLSurfaceView.TakeShotCallback {
    public final SolvoRixActivity activity;

    public SolvoRixShotListener(SolvoRixActivity activity) {
        this.activity = activity;
    }

    @Override
    public void takeShotOK(Bitmap bitmap) {
        String status;
        // A null bitmap marks a failed shot: the loading state and target bitmap are left
        // untouched, and only the failure is logged.
        if (bitmap != null) {
            activity.setLoading(false);
            SolvoRixActivity.setTargetBitmap(activity, bitmap);
            SolvoRixActivity.getImageGLSurfaceView(activity).setImageBitmap(SolvoRixActivity.getTargetBitmap(activity));
            status = "take shot  !" + SolvoRixActivity.getTargetBitmap(activity);
        } else {
            status = "take shot failed!";
        }
        // Both outcomes are logged at error level under the same tag that the undo tasks use.
        Log.e("libCGE_java", status);
    }
}
