package app.solvorix.listeners;

import com.callanix.ai.solvorix.PhotoWarpActivity;

/**
 * Redraws when the filter's undo() is true; otherwise it only posts an empty task to the view.
 */
public class RenderWhenReadyTask implements Runnable {
    public final PhotoWarpActivity activity;

    public RenderWhenReadyTask(PhotoWarpActivity photoWarpActivity) {
        this.activity = photoWarpActivity;
    }

    public void run() {
        if (PhotoWarpActivity.getDeformFilter(this.activity) != null) {
            if (!PhotoWarpActivity.getDeformFilter(this.activity).undo()) {
                PhotoWarpActivity.getGlView(this.activity).post(new Filter4NoOpTask(this));
            } else {
                PhotoWarpActivity.getGlView(this.activity).requestRender();
            }
        }
    }
}
