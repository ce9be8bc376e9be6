/*
 * Runnable that runs over each face stored on the activity and applies two bloat deforms through
 * the activity's deform filter. One is centred on landmark 10 and one on landmark 4, and both use
 * the same size and strength.
 */
package app.solvorix.listeners;

import com.callanix.ai.solvorix.PhotoWarpActivity;

import com.google.firebase.ml.vision.common.FirebaseVisionPoint;
import com.google.firebase.ml.vision.face.FirebaseVisionFace;

/**
 * Performs dual deformation on face features.
 */
public class PhotoWarpDualDeformTask implements Runnable {
    public final PhotoWarpActivity activity;

    public PhotoWarpDualDeformTask(PhotoWarpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        for (FirebaseVisionFace face : activity.faces) {
            // The size is three times the face box height, rounded; for example, a 120-pixel box
            // gives 360. The box height is used unscaled, while the landmark centres are
            // multiplied by scale.
            int faceHeight = Math.round(3.0f * face.boundingBox.height());
            FirebaseVisionPoint landmark10 = face.getLandmark(10).position;
            FirebaseVisionPoint landmark4 = face.getLandmark(4).position;

            // Centres are scaled by the activity's scale and passed with the main bitmap's width
            // and height; strength is intensity times 10, so an intensity of 0.5 gives 5.
            PhotoWarpActivity.getDeformFilter(activity).bloatDeform(
                landmark10.x * activity.scale,
                landmark10.y * activity.scale,
                PhotoWarpActivity.getMainBitmap(activity).getWidth(),
                PhotoWarpActivity.getMainBitmap(activity).getHeight(),
                faceHeight,
                PhotoWarpActivity.getIntensity(activity) * 10.0f
            );

            PhotoWarpActivity.getDeformFilter(activity).bloatDeform(
                landmark4.x * activity.scale,
                landmark4.y * activity.scale,
                PhotoWarpActivity.getMainBitmap(activity).getWidth(),
                PhotoWarpActivity.getMainBitmap(activity).getHeight(),
                faceHeight,
                PhotoWarpActivity.getIntensity(activity) * 10.0f
            );
        }
    }
}
