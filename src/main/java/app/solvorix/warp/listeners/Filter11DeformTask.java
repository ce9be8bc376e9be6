/*
 * For each face in the activity's faces list, applies two deformations from the activity's deform
 * filter. Both are centred on the face's landmark 6, mapped to main bitmap coordinates by
 * activity.scale, and their strength comes from the activity's intensity. Faces are handled in
 * list order, and every face adds to the same filter.
 */
package app.solvorix.warp.listeners;

import java.util.Iterator;

import com.callanix.ai.solvorix.PhotoWarpActivity;
import com.google.firebase.ml.vision.common.FirebaseVisionPoint;
import com.google.firebase.ml.vision.face.FirebaseVisionFace;

public class Filter11DeformTask  implements Runnable{

    public final PhotoWarpActivity activity;

    public Filter11DeformTask(PhotoWarpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Raw iterator, so each element is cast to FirebaseVisionFace.
        Iterator t = activity.faces.iterator();
        while (t.hasNext()) {
            FirebaseVisionFace face = (FirebaseVisionFace) t.next();
            // Radius from the bounding box, for example a box 100 high gives 400.
            int face_height = Math.round(face.boundingBox.height() * 4.0f);
            FirebaseVisionPoint noseBase = face.getLandmark(6).position;
            // Deform around landmark 6, using four times the face box height as the radius
            PhotoWarpActivity.getDeformFilter(activity).forwardDeform(noseBase.x * activity.scale,
                    noseBase.y * activity.scale, noseBase.x * activity.scale, (noseBase.y * activity.scale) + (face_height / 2),
                    PhotoWarpActivity.getMainBitmap(activity).getWidth(), PhotoWarpActivity.getMainBitmap(activity).getHeight(), (float) face_height, PhotoWarpActivity.getIntensity(activity) * 12.0f);
            // Same centre and radius as the forward deform, at half its strength factor (6 against
            // 12 times the intensity).
            PhotoWarpActivity.getDeformFilter(activity).wrinkleDeform(noseBase.x * activity.scale, noseBase.y * activity.scale, PhotoWarpActivity.getMainBitmap(activity).getWidth(),
                    PhotoWarpActivity.getMainBitmap(activity).getHeight(), (float) face_height, 6.0f * PhotoWarpActivity.getIntensity(activity));

        }

    }
}
