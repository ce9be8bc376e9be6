// Stands in for the CGE image library's image view, which no registry here serves. There is no GL
// context, so nothing is drawn: the view keeps the image it shows, runs queued work on the main
// thread in order (as the GL thread would), and calls the surface-created callback whenever the
// surface would be made: once attached, and again on resume after a pause.
package org.wysaid.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import org.wysaid.nativePort.CGEImageHandler;

import app.gl.common.RenderViewport;

public class ImageGLSurfaceView extends GLSurfaceView {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final CGEImageHandler imageHandler = new CGEImageHandler();
    private final RenderViewport renderViewport = new RenderViewport();
    private Bitmap bitmap;
    private DisplayMode displayMode;
    private OnSurfaceCreatedCallback surfaceCreatedCallback;
    private boolean paused;

    public ImageGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSurfaceCreatedCallback(OnSurfaceCreatedCallback callback) {
        surfaceCreatedCallback = callback;
    }

    public void setDisplayMode(DisplayMode mode) {
        displayMode = mode;
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        requestRender();
    }

    @Override
    public void queueEvent(Runnable r) {
        mainHandler.post(r);
    }

    /** Runs the work in order with queued events, then asks for a render. */
    public void flush(boolean applyFilter, final Runnable r) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                // applyFilter is ignored: the handler's filters are never run first, as CGE does
                // when it is true.
                r.run();
                requestRender();
            }
        });
    }

    /** Same as flush(boolean, Runnable) here. */
    public void lazyFlush(boolean applyFilter, Runnable r) {
        flush(applyFilter, r);
    }

    /** Hands the shown image to the callback, in order with queued events. */
    public void getResultBitmap(final QueryResultBitmapCallback callback) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                // Gives the very bitmap that was set, unfiltered, where CGE renders a new bitmap
                // with the filters applied.
                callback.get(bitmap);
            }
        });
    }

    /** Releases the image; it is set again when the surface is next made. */
    public void release() {
        bitmap = null;
    }

    public CGEImageHandler getImageHandler() {
        return imageHandler;
    }

    /** Where the image sits in the view: fitted whole when the display mode says so, else the whole view. */
    public RenderViewport getRenderViewport() {
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        renderViewport.x = 0;
        renderViewport.y = 0;
        renderViewport.width = viewWidth;
        renderViewport.height = viewHeight;
        if (displayMode == DisplayMode.DISPLAY_ASPECT_FIT && bitmap != null) {
            float scale = Math.min((float) viewWidth / bitmap.getWidth(), (float) viewHeight / bitmap.getHeight());
            renderViewport.width = Math.round(bitmap.getWidth() * scale);
            renderViewport.height = Math.round(bitmap.getHeight() * scale);
            renderViewport.x = (viewWidth - renderViewport.width) / 2;
            renderViewport.y = (viewHeight - renderViewport.height) / 2;
        }
        return renderViewport;
    }

    /** Nothing to draw without a GL context. */
    @Override
    public void requestRender() {
    }

    @Override
    public void onPause() {
        paused = true;
    }

    @Override
    public void onResume() {
        if (paused) {
            paused = false;
            if (isAttachedToWindow()) {
                notifySurfaceCreated();
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!paused) {
            notifySurfaceCreated();
        }
    }

    private void notifySurfaceCreated() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (surfaceCreatedCallback != null) {
                    surfaceCreatedCallback.surfaceCreated();
                }
            }
        });
    }

    public enum DisplayMode {
        DISPLAY_ASPECT_FIT
    }

    /** Called once the surface is made. */
    public interface OnSurfaceCreatedCallback {
        void surfaceCreated();
    }

    /** Receives the result image. */
    public interface QueryResultBitmapCallback {
        void get(Bitmap bitmap);
    }
}
