/*
 * Records the deform filter's current state with pushDeformStep and logs an info line; nothing
 * happens while the activity has no GL view.
 */
package app.solvorix.listeners;

import android.util.Log;

import com.callanix.ai.solvorix.PhotoWarpActivity;

public class UndoInitRunnable4 implements Runnable {
    public final PhotoWarpActivity activity;

    public UndoInitRunnable4(PhotoWarpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.getGlView() != null) {
            activity.getDeformFilter().pushDeformStep();
            Log.i("libCGE_java", "Init undo status...");
        }
    }

}
