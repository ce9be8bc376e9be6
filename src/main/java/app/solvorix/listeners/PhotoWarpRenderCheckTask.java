package app.solvorix.listeners;

import com.callanix.ai.solvorix.PhotoWarpActivity;

/**
 * Requests a render of PhotoWarpActivity's view when the deform filter's check passes,
 * otherwise posts a no-op task to the view.
 */
public class PhotoWarpRenderCheckTask implements Runnable {
    /**
     * Activity whose GL view is rendered or posted to.
     */
    public final PhotoWarpActivity activity;

    public PhotoWarpRenderCheckTask(PhotoWarpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Nothing happens while the deform filter is null.
        if (PhotoWarpActivity.getDeformFilter(activity) != null) {
            // When undo() is false, a no-op is posted instead of a render request.
            if (!PhotoWarpActivity.getDeformFilter(activity).undo()) {
                PhotoWarpActivity.getGlView(activity).post(new RenderCheckNoopTask(this));
            } else {
                PhotoWarpActivity.getGlView(activity).requestRender();
            }
        }
    }
}
