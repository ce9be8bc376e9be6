package app.solvorix.warp.listeners;

import android.util.Log;

import com.callanix.ai.solvorix.PhotoWarpActivity;

/**
 * Calls pushDeformStep() on the deform filter, guarded by the GL view being non-null, and logs it.
 */
public class Filter5UndoInitTask implements Runnable {
    public final PhotoWarpActivity activity;

    public Filter5UndoInitTask(PhotoWarpActivity photoWarpActivity) {
        this.activity = photoWarpActivity;
    }

    public void run() {
        // With a null GL view the step is skipped and nothing is logged.
        if (PhotoWarpActivity.getGlView(this.activity) != null) {
            PhotoWarpActivity.getDeformFilter(this.activity).pushDeformStep();
            Log.i("libCGE_java", "Init undo status...");
        }
    }
}
