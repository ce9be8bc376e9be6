package app.solvorix.listeners;

import java.util.Iterator;

import com.callanix.ai.solvorix.PhotoWarpActivity;

/**
 * Runs two deform passes for each face in activity.faces. An empty list leaves the image
 * untouched.
 */
public class PhotoWarpTask  implements Runnable{

    public final PhotoWarpActivity activity;

    public PhotoWarpTask(PhotoWarpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Iterator t = activity.faces.iterator();
        while (t.hasNext()) {
            b.b.c.g.b.d.a_2 face = (b.b.c.g.b.d.a_2) t.next();
            // Rounded to int, so face_height / 2 below is integer division. A 50.3 px box gives
            // 201 and an offset of 100.
            int face_height = Math.round(face.a.height() * 4.0f);
            b.b.c.g.b.c.c_2 chinPoint = face.a(6).b_4;
            // Deform around landmark 6, using four times the face box height as the radius
            PhotoWarpActivity.getDeformFilter(activity).a(chinPoint.a_5 * activity.scale,
                    chinPoint.b_4 * activity.scale, chinPoint.a_5 * activity.scale, (chinPoint.b_4 * activity.scale) + (face_height / 2),
                    PhotoWarpActivity.getMainBitmap(activity).getWidth(), PhotoWarpActivity.getMainBitmap(activity).getHeight(), (float) face_height, PhotoWarpActivity.getIntensity(activity) * 12.0f);
            // Second pass at the same scaled landmark, with half the first pass's intensity
            // factor: 6 instead of 12.
            PhotoWarpActivity.getDeformFilter(activity).b(chinPoint.a_5 * activity.scale, chinPoint.b_4 * activity.scale, PhotoWarpActivity.getMainBitmap(activity).getWidth(),
                    PhotoWarpActivity.getMainBitmap(activity).getHeight(), (float) face_height, 6.0f * PhotoWarpActivity.getIntensity(activity));

        }

    }
}
