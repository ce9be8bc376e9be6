/*
 * Surface-created callback for the activity's image GL view that queues a SolvoRixSurfaceTask on
 * that view's event queue, so the task runs only after the surface exists.
 */
package app.solvorix.listeners;

import com.callanix.ai.solvorix.SolvoRixActivity;

import org.wysaid.view.ImageGLSurfaceView;

/**
 * Handles callbacks for the image GL surface in SolvoRixActivity.
 */
public class SolvoRixSurfaceListener implements ImageGLSurfaceView.OnSurfaceCreatedCallback {
    public final SolvoRixActivity activity;

    public SolvoRixSurfaceListener(SolvoRixActivity activity) {
        this.activity = activity;
    }

    @Override
    public void surfaceCreated() {
        SolvoRixActivity.getImageGLSurfaceView(activity).queueEvent(new SolvoRixSurfaceTask(this));
    }
}
