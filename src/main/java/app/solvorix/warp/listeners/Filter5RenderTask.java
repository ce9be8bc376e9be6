package app.solvorix.warp.listeners;

import com.callanix.ai.solvorix.PhotoWarpActivity;

/**
 * Redraws when the filter's undo() is true; otherwise it only posts an empty task to the view.
 */
public class Filter5RenderTask implements Runnable {
    public final PhotoWarpActivity activity;

    public Filter5RenderTask(PhotoWarpActivity photoWarpActivity) {
        this.activity = photoWarpActivity;
    }

    public void run() {
        // A null filter skips both the undo and the redraw.
        if (PhotoWarpActivity.getDeformFilter(this.activity) != null) {
            // undo() runs once per task whatever it returns; a redraw is requested only when it
            // returns true.
            if (!PhotoWarpActivity.getDeformFilter(this.activity).undo()) {
                PhotoWarpActivity.getGlView(this.activity).post(new Filter5NoOpTask(this));
            } else {
                PhotoWarpActivity.getGlView(this.activity).requestRender();
            }
        }
    }
}
