package app.solvorix.listeners;

import com.callanix.ai.solvorix.PhotoWarpActivity;

import java.util.List;

import b.b.b.a.m.d;
import b.b.c.g.b.d.a_2;

/**
 * Stores the detected faces on PhotoWarpActivity and sets hasFace from whether the list is empty.
 */
public class FacesDetectedListener implements d {
    public final PhotoWarpActivity activity;

    public FacesDetectedListener(PhotoWarpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Object o) {
        List<a_2> faces = (List<a_2>) o;
        // The list is stored even when it is empty, replacing any earlier result.
        activity.faces = faces;
        if (faces.size() > 0) {
            activity.setHasFace(true);
        } else {
            activity.setHasFace(false);
        }
    }

}
