/*
 * Takes the result bitmap queried from the GL image view and writes it with
 * ImageFileUtils.saveBitmap, using the SolvoRixActivity as context. It then starts PublishActivity
 * with the saved path under the "PATH_KEY" extra. It matches PublishBitmapCallback except for the
 * activity it is tied to.
 */
package app.solvorix.listeners;

import android.content.Intent;
import android.graphics.Bitmap;

import app.util.ImageFileUtils;

import com.callanix.ai.solvorix.SolvoRixActivity;
import com.callanix.ai.solvorix.PublishActivity;

import org.wysaid.view.ImageGLSurfaceView;

public class SolvoRixPublishCallback implements ImageGLSurfaceView.QueryResultBitmapCallback {
    public final SolvoRixActivity activity;

    public SolvoRixPublishCallback(SolvoRixActivity solvoRixActivity) {
        this.activity = solvoRixActivity;
    }

    @Override // org.wysaid.view.ImageGLSurfaceView.QueryResultBitmapCallback
    public void get(Bitmap bitmap) {
        String path = ImageFileUtils.saveBitmap(bitmap, this.activity);
        Intent intent = new Intent(this.activity, PublishActivity.class);
        intent.putExtra("PATH_KEY", path);
        this.activity.startActivity(intent);
    }
}
