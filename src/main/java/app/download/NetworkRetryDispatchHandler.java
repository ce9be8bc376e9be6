/*
 * On any message, checks connectivity: with a network it starts the download, and without one it
 * shows the no-network dialog.
 */
package app.download;

import android.os.Handler;
import android.os.Message;

import app.util.ImageFileUtils;

import com.callanix.ai.solvorix.downloader.DownloaderActivity;

public class NetworkRetryDispatchHandler  extends Handler {

    public final DownloaderActivity activity;
    public final Handler handler;

    public NetworkRetryDispatchHandler(DownloaderActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void dispatchMessage(Message msg) {
        if (ImageFileUtils.isNetworkAvailable(activity)) {
            DownloaderActivity.startDownload(activity);
        } else {
            // The dialog gets the stored handler, not this one, so a retry from it goes wherever
            // the constructor's handler sends it.
            ImageFileUtils.showNoNetworkDialog(activity, handler);
        }
    }
}
