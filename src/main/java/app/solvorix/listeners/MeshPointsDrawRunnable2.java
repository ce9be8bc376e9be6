/*
 * Bloats around landmarks 4 and 10 of each detected face, as the single-pass version does, but
 * makes two identical bloatDeform calls per landmark, for four calls per face on each run.
 */
package app.solvorix.listeners;

import com.callanix.ai.solvorix.PhotoWarpActivity;

import com.google.firebase.ml.vision.common.FirebaseVisionPoint;
import com.google.firebase.ml.vision.face.FirebaseVisionFace;

public class MeshPointsDrawRunnable2 implements Runnable {
    public final PhotoWarpActivity activity;

    public MeshPointsDrawRunnable2(PhotoWarpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The loop reads activity.faces directly; with an empty list it does nothing.
        for (FirebaseVisionFace face : activity.faces) {
            // The radius is the bounding box width and is not multiplied by activity.scale, while
            // the centres are; a width of 120 stays 120 at any scale.
            int faceWidth = face.boundingBox.width();
            FirebaseVisionPoint landmark4 = face.getLandmark(4).position;
            FirebaseVisionPoint landmark10 = face.getLandmark(10).position;
            activity.getDeformFilter().bloatDeform(
                    landmark4.x * activity.scale, landmark4.y * activity.scale, activity.getMainBitmap().getWidth(), activity.getMainBitmap().getHeight(), faceWidth, activity.getIntensity() * 15f);


            // Repeats the landmark 4 call with identical arguments, so that point is deformed a
            // second time.
            activity.getDeformFilter().bloatDeform(
                    landmark4.x * activity.scale, landmark4.y * activity.scale, activity.getMainBitmap().getWidth(), activity.getMainBitmap().getHeight(), faceWidth, activity.getIntensity() * 15f);
            activity.getDeformFilter().bloatDeform(
                    landmark10.x * activity.scale, landmark10.y * activity.scale, activity.getMainBitmap().getWidth(), activity.getMainBitmap().getHeight(), faceWidth, activity.getIntensity() * 15f);
            activity.getDeformFilter().bloatDeform(
                    landmark10.x * activity.scale, landmark10.y * activity.scale, activity.getMainBitmap().getWidth(), activity.getMainBitmap().getHeight(), faceWidth, activity.getIntensity() * 15f);
        }
    }

}
