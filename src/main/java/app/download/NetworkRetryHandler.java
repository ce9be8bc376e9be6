package app.download;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import b.b.b.a.i.d.Ka;

import com.callanix.ai.solvorix.downloader.DownloaderActivity;

public class NetworkRetryHandler  extends Handler {

    public final DownloaderActivity activity;

    public NetworkRetryHandler(DownloaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Starts the download when the check passes. Otherwise Ka.a receives this same handler.
        if (Ka.a((Context) activity)) {
            DownloaderActivity.startDownload(activity);
        } else {
            Ka.a(activity, this);
        }
    }
}
