/*
 * Runnable that, for each face on the activity, calls forwardDeform from landmark 6 to a point
 * straight above it, toward smaller y, with strength intensity times 12.
 */
package app.solvorix.listeners;

import com.callanix.ai.solvorix.PhotoWarpActivity;

import com.google.firebase.ml.vision.common.FirebaseVisionPoint;
import com.google.firebase.ml.vision.face.FirebaseVisionFace;

/**
 * Performs negative offset deformation on face features.
 */
public class PhotoWarpNegOffsetDeformTask implements Runnable {
    public final PhotoWarpActivity activity;

    public PhotoWarpNegOffsetDeformTask(PhotoWarpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        for (FirebaseVisionFace face : activity.faces) {
            // The size is four times the box height; for example, a height of 90 gives 360 and a
            // shift of 180. The shift is subtracted after scaling, so the shift itself is not
            // scaled.
            int faceHeight = Math.round(4.0f * face.boundingBox.height());
            FirebaseVisionPoint landmark6 = face.getLandmark(6).position;
            PhotoWarpActivity.getDeformFilter(activity).forwardDeform(
                landmark6.x * activity.scale,
                landmark6.y * activity.scale,
                landmark6.x * activity.scale,
                (landmark6.y * activity.scale) - (faceHeight / 2),
                PhotoWarpActivity.getMainBitmap(activity).getWidth(),
                PhotoWarpActivity.getMainBitmap(activity).getHeight(),
                faceHeight,
                PhotoWarpActivity.getIntensity(activity) * 12.0f
            );
        }
    }
}
