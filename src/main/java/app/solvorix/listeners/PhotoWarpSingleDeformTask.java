/*
 * Runnable that deforms each face stored on the activity through the activity's deform filter,
 * using the main bitmap's size and the activity's scale.
 */
package app.solvorix.listeners;

import com.callanix.ai.solvorix.PhotoWarpActivity;

import com.google.firebase.ml.vision.common.FirebaseVisionPoint;
import com.google.firebase.ml.vision.face.FirebaseVisionFace;

/**
 * Performs single deformation on face features.
 */
public class PhotoWarpSingleDeformTask implements Runnable {
    public final PhotoWarpActivity activity;

    public PhotoWarpSingleDeformTask(PhotoWarpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // With an empty face list the loop body never runs and the filter is not touched.
        for (FirebaseVisionFace face : activity.faces) {
            // The size is four times the face box height, rounded; for example, an 80-pixel box
            // gives 320. The box height is used unscaled while the landmark position is scaled.
            int faceHeight = Math.round(4.0f * face.boundingBox.height());
            FirebaseVisionPoint landmark6 = face.getLandmark(6).position;
            // Uses wrinkleDeform(...) with a 6x intensity factor, once per face, anchored at landmark 6.
            PhotoWarpActivity.getDeformFilter(activity).wrinkleDeform(
                landmark6.x * activity.scale,
                landmark6.y * activity.scale,
                PhotoWarpActivity.getMainBitmap(activity).getWidth(),
                PhotoWarpActivity.getMainBitmap(activity).getHeight(),
                faceHeight,
                PhotoWarpActivity.getIntensity(activity) * 6.0f
            );
        }
    }
}
