/*
 * Applies a bloat deformation to every face in the activity's faces list. Each is centred at
 * landmark 6 scaled by the activity's scale, with a radius of 1.3 face heights and a strength of
 * 13 times the intensity. The main bitmap's size is passed along.
 */
package app.solvorix.listeners;

import com.google.firebase.ml.vision.common.FirebaseVisionPoint;
import com.google.firebase.ml.vision.face.FirebaseVisionFace;

import com.callanix.ai.solvorix.PhotoWarpActivity;

public class WarpFaceLargeTask implements Runnable {
    public final PhotoWarpActivity activity;

    public WarpFaceLargeTask(PhotoWarpActivity photoWarpActivity) {
        this.activity = photoWarpActivity;
    }

    public void run() {
        for (FirebaseVisionFace detectedFace : this.activity.faces) {
            // Math.round is applied to the float product, so a face 75 pixels tall gives 97.5,
            // which rounds to 98.
            int round = Math.round(detectedFace.boundingBox.height() * 1.3f);
            FirebaseVisionPoint noseBase = detectedFace.getLandmark(6).position;
            PhotoWarpActivity.getDeformFilter(this.activity).bloatDeform(this.activity.scale * noseBase.x, this.activity.scale * noseBase.y, PhotoWarpActivity.getMainBitmap(this.activity).getWidth(), PhotoWarpActivity.getMainBitmap(this.activity).getHeight(), round, 13.0f * PhotoWarpActivity.getIntensity(this.activity));
        }
    }
}
