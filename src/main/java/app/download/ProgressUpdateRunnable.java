/*
 * Turns the task's downloaded size and the given total into a whole percentage and pushes it to
 * the download view, if one exists.
 */
package app.download;

import com.callanix.ai.solvorix.downloader.DownloaderActivity;

public class ProgressUpdateRunnable  implements Runnable {

    public final DownloaderActivity.DownloadTask task;
    public final double total;

    public ProgressUpdateRunnable(DownloaderActivity.DownloadTask task, double total) {
        this.task = task;
        this.total = total;
    }

    @Override
    public void run() {
        if (null != DownloaderActivity.getDownloadView(task.activity)) {
            // Example: 1023 of 2048 gives 49.95, truncated by the int cast to 49; a total of 0
            // gives Infinity or NaN, which cast to Integer.MAX_VALUE or 0.
            DownloaderActivity.getDownloadView(task.activity).setProgress((int) ((((double) DownloaderActivity.DownloadTask.getDownloadedSize(task)) / total) * 100));
        }
    }
}
