package app.solvorix.listeners;

import com.callanix.ai.solvorix.PhotoWarpActivity;

import b.b.c.g.b.c.c_2;
import b.b.c.g.b.d.a_2;

/**
 * Deforms around landmarks 4 and 10 of every face, using the face box width as the radius.
 */
public class MeshPointsDrawRunnable implements Runnable {
    public final PhotoWarpActivity activity;

    public MeshPointsDrawRunnable(PhotoWarpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The list set by FacesDetectedListener is read without a null check, so faces must have
        // been set first.
        for (a_2 face : activity.faces) {
            int faceWidth = face.a.width();
            c_2 landmark4 = face.a(4).b_4;
            c_2 landmark10 = face.a(10).b_4;
            activity.getDeformFilter().a(
                    landmark4.a_5 * activity.scale, landmark4.b_4 * activity.scale, activity.getMainBitmap().getWidth(), activity.getMainBitmap().getHeight(), faceWidth, activity.getIntensity() * 15f);
            activity.getDeformFilter().a(
                    landmark10.a_5 * activity.scale, landmark10.b_4 * activity.scale, activity.getMainBitmap().getWidth(), activity.getMainBitmap().getHeight(), faceWidth, activity.getIntensity() * 15f);
        }
    }

}
