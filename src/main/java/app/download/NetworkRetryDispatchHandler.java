package app.download;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import b.b.b.a.i.d.Ka;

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
        if (Ka.a((Context) activity)) {
            DownloaderActivity.startDownload(activity);
        } else {
            Ka.a(activity, handler);
        }
    }
}
