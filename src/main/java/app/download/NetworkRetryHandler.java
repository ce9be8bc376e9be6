package app.download;

import android.os.Handler;
import android.os.Message;

import app.util.ImageFileUtils;

import com.callanix.ai.solvorix.downloader.DownloaderActivity;

public class NetworkRetryHandler  extends Handler {

    public final DownloaderActivity activity;

    public NetworkRetryHandler(DownloaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Starts the download when the check passes. Otherwise the no-network dialog gets this handler.
        if (ImageFileUtils.isNetworkAvailable(activity)) {
            DownloaderActivity.startDownload(activity);
        } else {
            ImageFileUtils.showNoNetworkDialog(activity, this);
        }
    }
}
