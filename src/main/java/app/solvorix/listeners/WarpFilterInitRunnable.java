package app.solvorix.listeners;

import android.graphics.BitmapFactory;
import android.util.Log;

import com.callanix.ai.solvorix.R;

import org.wysaid.nativePort.CGEDeformFilterWrapper;
import org.wysaid.nativePort.CGEImageHandler;

/**
 * Runs after the image is ready: scales it into a 1280 px box, creates the deform filter and
 * attaches it to the GL image handler.
 */
public class WarpFilterInitRunnable implements Runnable {
    @Override
    public void run() {
        // Falls back to the logo drawable when no main bitmap has been set.
        task.activity.setMainBitmap(task.activity.getMainBitmap() == null ? BitmapFactory.decodeResource(task.activity.getResources(), R.drawable.logo) : task.activity.getMainBitmap());
        int w = task.activity.getMainBitmap().getWidth();
        int h = task.activity.getMainBitmap().getHeight();
        // Only shrinks and never enlarges, for example 2560x1920 gives a ratio of 0.5 and a size
        // of 1280x960.
        float ratio = Math.min(1280.0f / w, 1280.0f / h);
        if (ratio < 1.f) {
            w = (int) (w * ratio);
            h = (int) (h * ratio);
        }
        CGEDeformFilterWrapper filter = new CGEDeformFilterWrapper(w, h, 10.0f);
        // a zero native handle means the native filter could not be created
        if (filter.mNativeAddress == 0L) {
            // A zero handle is passed to release(true) before the filter is dropped, so a null filter is
            // stored.
            filter.release(true);
            filter = null;
            Log.e("libCGE_java", "CGEDeformFilterWrapper.create failed!");
        }
        task.activity.setDeformFilter(filter);
        if (task.activity.getDeformFilter() != null) {
            // Undo history is capped at 200 steps.
            task.activity.getDeformFilter().nativeSetUndoSteps(task.activity.getDeformFilter().mNativeAddress, 200);
            CGEImageHandler handler = task.activity.getGlView().getImageHandler();
            handler.nativeSetFilterWithAddress(handler.mNativeAddress, task.activity.getDeformFilter().mNativeAddress);
            handler.nativeProcessingFilters(handler.mNativeAddress);

        }
    }

    public final ImageReadyCallback task;

    public WarpFilterInitRunnable(ImageReadyCallback imageReady) {
        task = imageReady;
    }
}
