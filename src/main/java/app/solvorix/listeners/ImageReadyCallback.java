/*
 * Runs once the GL image view's surface exists. It loads the activity's main bitmap into that
 * view, then queues a WarpFilterInitRunnable on the view's GL event queue. The bitmap is set
 * before the task is queued.
 */
package app.solvorix.listeners;

import com.callanix.ai.solvorix.PhotoWarpActivity;

import org.wysaid.view.ImageGLSurfaceView;

public class ImageReadyCallback implements ImageGLSurfaceView.OnSurfaceCreatedCallback {
    public final PhotoWarpActivity activity;

    public ImageReadyCallback(PhotoWarpActivity photoWarpActivity) {
        this.activity = photoWarpActivity;
    }

    @Override // org.wysaid.view.ImageGLSurfaceView.OnSurfaceCreatedCallback
    public void surfaceCreated() {
        PhotoWarpActivity.getGlView(this.activity).setImageBitmap(PhotoWarpActivity.getMainBitmap(this.activity));
        PhotoWarpActivity.getGlView(this.activity).queueEvent(new WarpFilterInitRunnable(this));
    }
}
