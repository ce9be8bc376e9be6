/*
 * Flips the activity's ready flag, passes it to the filter's native mesh display switch and asks
 * the GL view to redraw; without a filter nothing changes.
 */
package app.solvorix.listeners;

import com.callanix.ai.solvorix.PhotoWarpActivity;

public class MeshToggleRunnable implements Runnable {
    public final PhotoWarpActivity activity;

    @Override
    public void run() {
        if (activity.getDeformFilter() != null) {
            // ready also serves as the mesh display state, so each run turns the mesh display the
            // other way.
            activity.ready = !activity.ready;
            activity.getDeformFilter().nativeShowMesh(activity.getDeformFilter().mNativeAddress, activity.ready);
            activity.getGlView().requestRender();
        }
    }

    public MeshToggleRunnable(PhotoWarpActivity activity) {
        this.activity = activity;
    }
}
