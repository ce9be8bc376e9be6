package app.solvorix.listeners;

import com.callanix.ai.solvorix.PhotoWarpActivity;

import org.wysaid.nativePort.CGEDeformFilterWrapper;

/**
 * Undo step: when undo() returns true the view is redrawn, when it returns false the user is told
 * there is nothing to undo.
 */
public class UndoRunnable implements Runnable {
    public final PhotoWarpActivity activity;

    public UndoRunnable(PhotoWarpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CGEDeformFilterWrapper filter1 = activity.getDeformFilter();
        if (filter1 != null) {
            boolean undoCnt = filter1.undo();
            if (!undoCnt) {
                // Posted to the GL view, not called directly, so the message runs outside the
                // current task.
                activity.getGlView().post(new ShowNothingToUndoRunnable(this));
            } else {
                activity.getGlView().requestRender();
            }
        }
    }

}
