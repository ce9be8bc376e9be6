/*
 * Face detection failure listener for the SolvoRix activity that logs and shows a toast; unlike
 * the warp screen's listener, it changes no activity state.
 */
package app.solvorix.listeners;

import android.util.Log;
import android.widget.Toast;

import com.callanix.ai.solvorix.SolvoRixActivity;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Handles failure listener for face detection in SolvoRixActivity.
 */
public class SolvoRixFaceFailureListener implements OnFailureListener {
    public final SolvoRixActivity activity;

    public SolvoRixFaceFailureListener(SolvoRixActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception exception) {
        Log.d("SolvoRixActivity", "onFailure:  failed to detect face");
        // Duration 0 is Toast.LENGTH_SHORT; the exception passed in is not used.
        Toast.makeText(activity, " failed to detect face", 0).show();
    }
}
