/*
 * Reports a failed face detection by writing a debug log line and showing a short toast on the
 * swap activity.
 */
package app.solvorix.listeners;

import android.util.Log;
import android.widget.Toast;

import com.callanix.ai.solvorix.PhotoSwapActivity;

import com.google.android.gms.tasks.OnFailureListener;

public class FaceDetectFailureListener implements OnFailureListener {
    /**
     * The activity used as the context for the toast.
     */
    public final PhotoSwapActivity activity;

    public FaceDetectFailureListener(PhotoSwapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception e) {
        Log.d("PhotoActivity", "onFailure:  failed to detect face");
        Toast.makeText(activity, " failed to detect face", Toast.LENGTH_SHORT).show();
    }

}
