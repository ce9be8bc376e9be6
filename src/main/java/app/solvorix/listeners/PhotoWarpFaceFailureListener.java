/*
 * Failure listener for face detection on the warp screen: it clears the activity's has-face flag,
 * logs the failure and shows a toast.
 */
package app.solvorix.listeners;

import android.util.Log;
import android.widget.Toast;

import com.callanix.ai.solvorix.PhotoWarpActivity;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Handles failure listener for face detection in PhotoWarpActivity.
 */
public class PhotoWarpFaceFailureListener implements OnFailureListener {
    public final PhotoWarpActivity activity;

    public PhotoWarpFaceFailureListener(PhotoWarpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception exception) {
        PhotoWarpActivity.setHasFace(activity, false);
        Log.d("PhotoActivity", "onFailure:  failed to detect face");
        // Duration 0 is Toast.LENGTH_SHORT; the exception passed in is neither logged nor shown.
        Toast.makeText(activity, " failed to detect face", 0).show();
    }
}
