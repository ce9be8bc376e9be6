/*
 * Stores the detected faces on the warp activity and sets its has-face flag to whether the list
 * has any entries.
 */
package app.solvorix.listeners;

import com.callanix.ai.solvorix.PhotoWarpActivity;

import java.util.List;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.ml.vision.face.FirebaseVisionFace;

public class FacesDetectedListener implements OnSuccessListener {
    public final PhotoWarpActivity activity;

    public FacesDetectedListener(PhotoWarpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        List<FirebaseVisionFace> faces = (List<FirebaseVisionFace>) o;
        // The list is stored even when it is empty, so later loops over activity.faces run zero
        // times.
        activity.faces = faces;
        if (faces.size() > 0) {
            activity.setHasFace(true);
        } else {
            activity.setHasFace(false);
        }
    }

}
