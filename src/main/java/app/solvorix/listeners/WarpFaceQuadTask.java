/*
 * Bloats each detected face around a centre between landmarks 5 and 11, with a radius of four face
 * heights and a strength of ten times the intensity. Both coordinates are multiplied by the
 * activity's scale.
 */
package app.solvorix.listeners;

import com.google.firebase.ml.vision.common.FirebaseVisionPoint;
import com.google.firebase.ml.vision.face.FirebaseVisionFace;

import com.callanix.ai.solvorix.PhotoWarpActivity;

public class WarpFaceQuadTask implements Runnable {
    public final PhotoWarpActivity activity;

    public WarpFaceQuadTask(PhotoWarpActivity photoWarpActivity) {
        this.activity = photoWarpActivity;
    }

    public void run() {
        for (FirebaseVisionFace detectedFace : this.activity.faces) {
            int round = Math.round(detectedFace.boundingBox.height() * 4.0f);
            FirebaseVisionPoint mouthLeft = detectedFace.getLandmark(5).position;
            FirebaseVisionPoint mouthRight = detectedFace.getLandmark(11).position;
            // The x is the midpoint of the two landmarks, so 100 and 140 give 120 before scaling,
            // while the y comes from landmark 5 alone.
            PhotoWarpActivity.getDeformFilter(this.activity).bloatDeform(((mouthLeft.x + mouthRight.x) / 2.0f) * this.activity.scale, mouthLeft.y * this.activity.scale, PhotoWarpActivity.getMainBitmap(this.activity).getWidth(), PhotoWarpActivity.getMainBitmap(this.activity).getHeight(), round, 10.0f * PhotoWarpActivity.getIntensity(this.activity));
        }
    }
}
