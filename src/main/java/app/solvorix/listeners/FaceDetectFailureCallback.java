/*
 * Failure listener for a face-detection task that logs under the "CameraActivity" tag and shows a
 * short toast on the held camera activity. The exception passed in is neither logged nor rethrown.
 */
package app.solvorix.listeners;

import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;

import com.callanix.ai.solvorix.CVCameraActivity;

public class FaceDetectFailureCallback implements OnFailureListener {
    public final CVCameraActivity activity;

    public FaceDetectFailureCallback(CVCameraActivity cVCameraActivity) {
        this.activity = cVCameraActivity;
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public void onFailure(Exception exc) {
        Log.d("CameraActivity", "onFailure:  failed to detect face");
        Toast.makeText(this.activity, " failed to detect face", 0).show();
    }
}
