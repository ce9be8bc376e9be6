/*
 * Task tied to a PhotoWarpActivity that applies one wrinkle deformation for each entry in the
 * activity's faces list. Landmark coordinates are multiplied by the activity's scale before use,
 * and the main bitmap's width and height are passed with them.
 */
package app.solvorix.listeners;

import com.google.firebase.ml.vision.common.FirebaseVisionPoint;
import com.google.firebase.ml.vision.face.FirebaseVisionFace;

import com.callanix.ai.solvorix.PhotoWarpActivity;

/**
 * Calls the filter's wrinkleDeform() at landmark 6 of each face, with a radius of twice the face height.
 */
public class WarpFaceDoubleTask implements Runnable {
    public final PhotoWarpActivity activity;

    public WarpFaceDoubleTask(PhotoWarpActivity photoWarpActivity) {
        this.activity = photoWarpActivity;
    }

    public void run() {
        for (FirebaseVisionFace detectedFace : this.activity.faces) {
            // A face 100 pixels tall gives a radius of 200, and the strength is ten times the
            // intensity, so an intensity of 0.5 gives 5.
            int round = Math.round(detectedFace.boundingBox.height() * 2.0f);
            FirebaseVisionPoint noseBase = detectedFace.getLandmark(6).position;
            PhotoWarpActivity.getDeformFilter(this.activity).wrinkleDeform(this.activity.scale * noseBase.x, this.activity.scale * noseBase.y, PhotoWarpActivity.getMainBitmap(this.activity).getWidth(), PhotoWarpActivity.getMainBitmap(this.activity).getHeight(), round, 10.0f * PhotoWarpActivity.getIntensity(this.activity));
        }
    }
}
