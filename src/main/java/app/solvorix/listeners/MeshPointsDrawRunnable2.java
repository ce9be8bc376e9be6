package app.solvorix.listeners;

import com.callanix.ai.solvorix.PhotoWarpActivity;

import b.b.c.g.b.c.c_2;
import b.b.c.g.b.d.a_2;

/**
 * Like MeshPointsDrawRunnable, but each landmark deform is applied twice, so the same call adds
 * its effect twice.
 */
public class MeshPointsDrawRunnable2 implements Runnable {
    public final PhotoWarpActivity activity;

    public MeshPointsDrawRunnable2(PhotoWarpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Reads activity.faces without a null check.
        for (a_2 face : activity.faces) {
            int faceWidth = face.a.width();
            c_2 landmark4 = face.a(4).b_4;
            c_2 landmark10 = face.a(10).b_4;
            activity.getDeformFilter().a(
                    landmark4.a_5 * activity.scale, landmark4.b_4 * activity.scale, activity.getMainBitmap().getWidth(), activity.getMainBitmap().getHeight(), faceWidth, activity.getIntensity() * 15f);


            activity.getDeformFilter().a(
                    landmark4.a_5 * activity.scale, landmark4.b_4 * activity.scale, activity.getMainBitmap().getWidth(), activity.getMainBitmap().getHeight(), faceWidth, activity.getIntensity() * 15f);
            activity.getDeformFilter().a(
                    landmark10.a_5 * activity.scale, landmark10.b_4 * activity.scale, activity.getMainBitmap().getWidth(), activity.getMainBitmap().getHeight(), faceWidth, activity.getIntensity() * 15f);
            activity.getDeformFilter().a(
                    landmark10.a_5 * activity.scale, landmark10.b_4 * activity.scale, activity.getMainBitmap().getWidth(), activity.getMainBitmap().getHeight(), faceWidth, activity.getIntensity() * 15f);
        }
    }

}
