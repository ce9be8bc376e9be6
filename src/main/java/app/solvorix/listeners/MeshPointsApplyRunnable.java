package app.solvorix.listeners;

import com.callanix.ai.solvorix.PhotoWarpActivity;

import b.b.c.g.b.c.c_2;
import b.b.c.g.b.d.a_2;

/**
 * Deforms each detected face around landmark 6; landmark coordinates are scaled into the image
 * space by activity.scale.
 */
public class MeshPointsApplyRunnable implements Runnable {
    public final PhotoWarpActivity activity;

    public MeshPointsApplyRunnable(PhotoWarpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        for (a_2 face : activity.faces) {
            // Four times the face box height, for example a 50 px box gives a width of 200.
            int faceWidth = Math.round(face.a.height() * 4);
            c_2 landmark6 = face.a(6).b_4;
            // The end point lies half that width above the start point, and the integer halving
            // means 200 gives 100.
            activity.getDeformFilter().a(
                    landmark6.a_5 * activity.scale, landmark6.b_4 * activity.scale, landmark6.a_5 * activity.scale, landmark6.b_4 * activity.scale - faceWidth / 2, activity.getMainBitmap().getWidth(), activity.getMainBitmap().getHeight(), faceWidth, activity.getIntensity() * 12f);
            activity.getDeformFilter().b(landmark6.a_5 * activity.scale, landmark6.b_4 * activity.scale, activity.getMainBitmap().getWidth(), activity.getMainBitmap().getHeight(), faceWidth / 2, activity.getIntensity() * 10f);
        }
    }

}
