/*
 * Pushes a deform step and logs it, as the other undo-init tasks do, but reaches the activity
 * through the owning touch listener.
 */
package app.solvorix.listeners;

import android.util.Log;

public class UndoInitRunnable5 implements Runnable {
    public final WarpTouchListener task;

    @Override
    public void run() {
        if (task.activity.getGlView() != null) {
            task.activity.getDeformFilter().pushDeformStep();
            Log.i("libCGE_java", "Init undo status...");
        }
    }

    public UndoInitRunnable5(WarpTouchListener task) {
        this.task = task;
    }
}
