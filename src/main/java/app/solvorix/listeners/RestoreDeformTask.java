package app.solvorix.listeners;

import com.callanix.ai.solvorix.PhotoWarpActivity;

import org.wysaid.nativePort.CGEDeformFilterWrapper;

/**
 * Calls nativeRestore on the deform filter's handle mNativeAddress and redraws. Nothing happens
 * while no filter exists.
 */
public class RestoreDeformTask implements Runnable {
    public final PhotoWarpActivity activity;

    public RestoreDeformTask(PhotoWarpActivity photoWarpActivity) {
        this.activity = photoWarpActivity;
    }

    public void run() {
        if (PhotoWarpActivity.getDeformFilter(this.activity) != null) {
            CGEDeformFilterWrapper deformFilter = PhotoWarpActivity.getDeformFilter(this.activity);
            deformFilter.nativeRestore(deformFilter.mNativeAddress);
            PhotoWarpActivity.getGlView(this.activity).requestRender();
        }
    }
}
