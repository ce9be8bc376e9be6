/*
 * For each detected face, applies a forward push and then a wrinkle deformation, both centred on
 * landmark 6, with the landmark's coordinates multiplied by activity.scale.
 */
package app.solvorix.listeners;

import com.callanix.ai.solvorix.PhotoWarpActivity;

import com.google.firebase.ml.vision.common.FirebaseVisionPoint;
import com.google.firebase.ml.vision.face.FirebaseVisionFace;

public class MeshPointsApplyRunnable implements Runnable {
    public final PhotoWarpActivity activity;

    public MeshPointsApplyRunnable(PhotoWarpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        for (FirebaseVisionFace face : activity.faces) {
            // The radius is four times the box height; a box 50 high gives 200, and the push
            // target then sits 100 above the landmark.
            int faceWidth = Math.round(face.boundingBox.height() * 4);
            FirebaseVisionPoint landmark6 = face.getLandmark(6).position;
            // The push uses 12 times the intensity; the wrinkle below uses 10 times the intensity
            // and half the radius.
            activity.getDeformFilter().forwardDeform(
                    landmark6.x * activity.scale, landmark6.y * activity.scale, landmark6.x * activity.scale, landmark6.y * activity.scale - faceWidth / 2, activity.getMainBitmap().getWidth(), activity.getMainBitmap().getHeight(), faceWidth, activity.getIntensity() * 12f);
            activity.getDeformFilter().wrinkleDeform(landmark6.x * activity.scale, landmark6.y * activity.scale, activity.getMainBitmap().getWidth(), activity.getMainBitmap().getHeight(), faceWidth / 2, activity.getIntensity() * 10f);
        }
    }

}
