package app.solvorix.listeners;

import android.content.Intent;
import android.graphics.Bitmap;

import com.callanix.ai.solvorix.PhotoSwapActivity;
import com.callanix.ai.solvorix.PublishActivity;

import org.wysaid.view.ImageGLSurfaceView;

import app.util.ImageFileUtils;

/**
 * Receives the rendered bitmap, saves it to a new file and opens PublishActivity with the resulting
 * path under "PATH_KEY".
 */
public class PublishBitmapListener implements ImageGLSurfaceView.QueryResultBitmapCallback {
    public final PhotoSwapActivity activity;

    public PublishBitmapListener(PhotoSwapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void get(final Bitmap bmp) {

        // The path returned here is passed on as it is, with no check before publishing.
        String path = ImageFileUtils.saveBitmap(bmp, activity);
        Intent intent = new Intent(activity, PublishActivity.class);
        intent.putExtra("PATH_KEY", path);
        activity.startActivity(intent);
    }

}
