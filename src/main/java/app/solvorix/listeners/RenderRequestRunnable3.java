package app.solvorix.listeners;

import com.callanix.ai.solvorix.PhotoWarpActivity;

import org.wysaid.nativePort.CGEDeformFilterWrapper;

/**
 * When undo() on the filter returns true, the GL view redraws; when it returns false, a task that
 * does nothing is posted.
 */
public class RenderRequestRunnable3 implements Runnable {
    public final PhotoWarpActivity activity;

    public RenderRequestRunnable3(PhotoWarpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CGEDeformFilterWrapper filter = activity.getDeformFilter();
        if (filter != null) {
            boolean redoEnable = filter.undo();
            if (!redoEnable) {
                activity.getGlView().post(new NoopRunnable3(this));
            } else {
                activity.getGlView().requestRender();
            }
        }
    }

}
