/*
 * For each detected face, bloats the image around landmarks 4 and 10, one call per landmark, using
 * the box width as radius and 15 times the activity's intensity as strength.
 */
package app.solvorix.listeners;

import com.callanix.ai.solvorix.PhotoWarpActivity;

import com.google.firebase.ml.vision.common.FirebaseVisionPoint;
import com.google.firebase.ml.vision.face.FirebaseVisionFace;

public class MeshPointsDrawRunnable implements Runnable {
    public final PhotoWarpActivity activity;

    public MeshPointsDrawRunnable(PhotoWarpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        for (FirebaseVisionFace face : activity.faces) {
            int faceWidth = face.boundingBox.width();
            // Landmark positions are multiplied by activity.scale before use, so x 40 at scale 2
            // is passed as 80; the radius stays unscaled.
            FirebaseVisionPoint landmark4 = face.getLandmark(4).position;
            FirebaseVisionPoint landmark10 = face.getLandmark(10).position;
            activity.getDeformFilter().bloatDeform(
                    landmark4.x * activity.scale, landmark4.y * activity.scale, activity.getMainBitmap().getWidth(), activity.getMainBitmap().getHeight(), faceWidth, activity.getIntensity() * 15f);
            activity.getDeformFilter().bloatDeform(
                    landmark10.x * activity.scale, landmark10.y * activity.scale, activity.getMainBitmap().getWidth(), activity.getMainBitmap().getHeight(), faceWidth, activity.getIntensity() * 15f);
        }
    }

}
