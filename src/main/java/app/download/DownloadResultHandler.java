/*
 * Forwards every message to DownloaderActivity.handleDownloadResult for the stored activity.
 */
package app.download;

import android.os.Handler;
import android.os.Message;

import com.callanix.ai.solvorix.downloader.DownloaderActivity;

public class DownloadResultHandler  extends Handler {

    public final DownloaderActivity activity;

    public DownloadResultHandler(DownloaderActivity activity) {
        this.activity = activity;
    }

    /**
     * Overriding dispatchMessage skips Handler's normal routing, so the message's what, data and
     * any posted Runnable are ignored.
     */
    @Override
    public void dispatchMessage(Message msg) {
        DownloaderActivity.handleDownloadResult(activity);
    }
}
