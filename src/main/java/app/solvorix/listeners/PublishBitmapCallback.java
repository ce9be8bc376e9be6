/*
 * Receives the rendered result bitmap from the GL image view and saves it with
 * ImageFileUtils.saveBitmap, using the activity as context. It then starts PublishActivity with
 * the returned path under the "PATH_KEY" extra. The path is passed on as returned, without any
 * check.
 */
package app.solvorix.listeners;

import android.content.Intent;
import android.graphics.Bitmap;

import app.util.ImageFileUtils;

import com.callanix.ai.solvorix.PhotoWarpActivity;
import com.callanix.ai.solvorix.PublishActivity;

import org.wysaid.view.ImageGLSurfaceView;

public class PublishBitmapCallback implements ImageGLSurfaceView.QueryResultBitmapCallback {
    public final PhotoWarpActivity activity;

    public PublishBitmapCallback(PhotoWarpActivity photoWarpActivity) {
        this.activity = photoWarpActivity;
    }

    @Override // org.wysaid.view.ImageGLSurfaceView.QueryResultBitmapCallback
    public void get(Bitmap bitmap) {
        String path = ImageFileUtils.saveBitmap(bitmap, this.activity);
        Intent intent = new Intent(this.activity, PublishActivity.class);
        intent.putExtra("PATH_KEY", path);
        this.activity.startActivity(intent);
    }
}
