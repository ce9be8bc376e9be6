package app.solvorix.listeners;

import com.callanix.ai.solvorix.PhotoWarpActivity;

import org.wysaid.nativePort.CGEDeformFilterWrapper;

/**
 * On the filter, undo() decides the outcome: true asks the GL view to redraw, false posts a task that
 * does nothing.
 */
public class RenderRequestRunnable implements Runnable {
    public final PhotoWarpActivity activity;

    public RenderRequestRunnable(PhotoWarpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CGEDeformFilterWrapper filter = activity.getDeformFilter();
        // Does nothing while the deform filter has not been created or its creation failed.
        if (filter != null) {
            boolean redoEnable = filter.undo();
            if (!redoEnable) {
                activity.getGlView().post(new AfterRenderNoopRunnable(this));
            } else {
                activity.getGlView().requestRender();
            }
        }
    }

}
