/*
 * Runnable that the swap surface listener queues on the GL surface view; it makes sure the
 * activity has a target bitmap and then hands that bitmap to the view.
 */
package app.solvorix.listeners;

import android.graphics.BitmapFactory;

import com.callanix.ai.solvorix.PhotoSwapActivity;
import com.callanix.ai.solvorix.R;

/**
 * Falls back to the logo bitmap when PhotoSwapActivity has no target bitmap, then shows it.
 */
public class PhotoSwapLogoLoadTask implements Runnable {
    public final PhotoSwapSurfaceListener host;

    public PhotoSwapLogoLoadTask(PhotoSwapSurfaceListener host) {
        this.host = host;
    }

    @Override
    public void run() {
        // An existing target bitmap is kept; only a null one is replaced by the decoded logo
        // drawable, so the call after this one always passes the stored bitmap.
        PhotoSwapActivity.setTargetBitmap(host.activity,
            PhotoSwapActivity.getTargetBitmap(host.activity) == null
                ? BitmapFactory.decodeResource(host.activity.getResources(), R.drawable.logo)
                : PhotoSwapActivity.getTargetBitmap(host.activity)
        );
        PhotoSwapActivity.getGlSurfaceView(host.activity).setImageBitmap(PhotoSwapActivity.getTargetBitmap(host.activity));
    }
}
