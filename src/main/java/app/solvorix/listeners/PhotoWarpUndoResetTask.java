/*
 * Runnable that pushes a deform step on the activity's deform filter, logged as undo
 * initialization, but only when the activity's GL view exists.
 */
package app.solvorix.listeners;

import android.opengl.GLSurfaceView;
import android.util.Log;

import com.callanix.ai.solvorix.PhotoWarpActivity;

/**
 * Initializes undo status in PhotoWarpActivity once its view exists.
 */
public class PhotoWarpUndoResetTask implements Runnable {
    public final PhotoWarpActivity activity;

    public PhotoWarpUndoResetTask(PhotoWarpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        GLSurfaceView glView = PhotoWarpActivity.getGlView(activity);
        // A null view makes this run do nothing: no step is pushed and nothing is logged, and this
        // code does not retry it.
        if (glView != null) {
            PhotoWarpActivity.getDeformFilter(activity).pushDeformStep();
            Log.i("libCGE_java", "Init undo status...");
        }
    }
}
