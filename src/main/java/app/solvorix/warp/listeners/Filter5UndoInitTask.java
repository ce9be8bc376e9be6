package app.solvorix.warp.listeners;

import android.util.Log;

import com.callanix.ai.solvorix.PhotoWarpActivity;

/**
 * Calls b() on the deform filter, guarded by the GL view being non-null, and logs it.
 */
public class Filter5UndoInitTask implements Runnable {
    public final PhotoWarpActivity activity;

    public Filter5UndoInitTask(PhotoWarpActivity photoWarpActivity) {
        this.activity = photoWarpActivity;
    }

    public void run() {
        if (PhotoWarpActivity.getGlView(this.activity) != null) {
            PhotoWarpActivity.getDeformFilter(this.activity).b();
            Log.i("libCGE_java", "Init undo status...");
        }
    }
}
