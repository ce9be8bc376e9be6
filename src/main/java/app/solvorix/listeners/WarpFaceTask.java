/*
 * Bloats each detected face around landmark 6, scaled by the activity's scale, with a strength of
 * ten times the intensity.
 */
package app.solvorix.listeners;

import com.google.firebase.ml.vision.common.FirebaseVisionPoint;
import com.google.firebase.ml.vision.face.FirebaseVisionFace;

import com.callanix.ai.solvorix.PhotoWarpActivity;

public class WarpFaceTask implements Runnable {
    public final PhotoWarpActivity activity;

    public WarpFaceTask(PhotoWarpActivity photoWarpActivity) {
        this.activity = photoWarpActivity;
    }

    public void run() {
        for (FirebaseVisionFace detectedFace : this.activity.faces) {
            FirebaseVisionPoint noseBase = detectedFace.getLandmark(6).position;
            // The radius uses integer arithmetic, four times the box height with no rounding, so a
            // face 75 pixels tall gives 300; the other face tasks multiply by a float and round.
            PhotoWarpActivity.getDeformFilter(this.activity).bloatDeform(this.activity.scale * noseBase.x, this.activity.scale * noseBase.y, PhotoWarpActivity.getMainBitmap(this.activity).getWidth(), PhotoWarpActivity.getMainBitmap(this.activity).getHeight(), detectedFace.boundingBox.height() * 4, 10.0f * PhotoWarpActivity.getIntensity(this.activity));
        }
    }
}
