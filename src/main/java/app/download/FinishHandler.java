/*
 * Ends the task's activity on any message; overriding dispatchMessage means the message's what,
 * data and posted Runnable never matter.
 */
package app.download;

import android.os.Handler;
import android.os.Message;

import com.callanix.ai.solvorix.downloader.DownloaderActivity;

public class FinishHandler  extends Handler {
    public final DownloaderActivity.DownloadTask task;

    public FinishHandler(DownloaderActivity.DownloadTask task) {
        this.task = task;
    }

    @Override
    public void dispatchMessage(Message msg) {
        task.activity.finish();
    }
}
