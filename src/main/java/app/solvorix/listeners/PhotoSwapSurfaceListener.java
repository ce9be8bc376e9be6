/*
 * Surface-created callback for the swap activity's GL view; it queues a logo load task on that
 * view, so the bitmap is set through the view's event queue after the surface exists.
 */
package app.solvorix.listeners;

import com.callanix.ai.solvorix.PhotoSwapActivity;

import org.wysaid.view.ImageGLSurfaceView;

/**
 * Handles callbacks for the surface in PhotoSwapActivity.
 */
public class PhotoSwapSurfaceListener implements ImageGLSurfaceView.OnSurfaceCreatedCallback {
    public final PhotoSwapActivity activity;

    public PhotoSwapSurfaceListener(PhotoSwapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void surfaceCreated() {
        PhotoSwapActivity.getGlSurfaceView(activity).queueEvent(new PhotoSwapLogoLoadTask(this));
    }
}
