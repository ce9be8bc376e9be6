/*
 * When run, sets the activity's download view to 100 percent; when getDownloadView returns null,
 * nothing is done.
 */
package app.download;

import com.callanix.ai.solvorix.downloader.DownloaderActivity;

public class ProgressFinishRunnable  implements Runnable {

    public final DownloaderActivity.DownloadTask task;

    public ProgressFinishRunnable(DownloaderActivity.DownloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (null != DownloaderActivity.getDownloadView(task.activity)) {
            DownloaderActivity.getDownloadView(task.activity).setProgress(100);
        }
    }
}
