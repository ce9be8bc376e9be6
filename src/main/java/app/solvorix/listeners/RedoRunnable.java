/*
 * Asks the native filter to redo one step. On success the GL view redraws; otherwise a "Nothing to
 * redo!" message is posted to the view.
 */
package app.solvorix.listeners;

import com.callanix.ai.solvorix.PhotoWarpActivity;

import org.wysaid.nativePort.CGEDeformFilterWrapper;

public class RedoRunnable implements Runnable {
    public final PhotoWarpActivity activity;

    @Override
    public void run() {
        if (activity.getDeformFilter() != null) {
            CGEDeformFilterWrapper filter = activity.getDeformFilter();
            boolean redoEnable = filter.nativeRedo(filter.mNativeAddress);
            // When nativeRedo returns false, no render is requested.
            if (!redoEnable) {
                activity.getGlView().post(new ShowNothingToRedoRunnable(this));
            } else {
                activity.getGlView().requestRender();
            }
        }
    }

    public RedoRunnable(PhotoWarpActivity activity) {
        this.activity = activity;
    }
}
