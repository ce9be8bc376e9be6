/*
 * Once storage permission is settled, the network check is dispatched through handlers, and
 * startDownload runs one DownloadTask thread per attempt. The worker writes its outcome into
 * downloadResult and then messages resultHandler, and handleDownloadResult acts on that outcome.
 * Byte progress is kept in the task's volatile downloadedSize and posted to downloadView with
 * runOnUiThread. Retries go back through a NetworkRetryHandler, so each retry starts a fresh
 * thread.
 */
package com.callanix.ai.solvorix.downloader;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import app.camera.media.MediaConfig;
import app.download.BaseDownloadActivity;
import app.download.DownloadResult;
import app.download.DownloadResultHandler;
import app.download.ExitHandler;
import app.download.FaceSwapPrefs;
import app.download.FinishClickListener;
import app.download.FinishHandler;
import app.download.NetworkRetryDispatchHandler;
import app.download.NetworkRetryHandler;
import app.download.NullSafeRetryListener;
import app.download.ProgressFinishRunnable;
import app.download.ProgressUpdateRunnable;
import app.download.RetryDismissListener;
import app.download.StoragePermissionChecker;

import com.callanix.ai.solvorix.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the face landmark model (MediaConfig.modelUrl) into MediaConfig.swapDir, showing the
 * progress in a FreshDownloadView. PhotoSwapActivity opens it while the model is not ready.
 */
public class DownloaderActivity extends BaseDownloadActivity {

    /**
     * Shows the progress, the check mark and the error cross.
     */
    public FreshDownloadView downloadView;
    /**
     * The current attempt, replaced on every startDownload.
     */
    public DownloadTask downloadTask;
    /**
     * Written by the worker thread just before it messages resultHandler, and read by
     * handleDownloadResult.
     */
    public DownloadResult downloadResult;
    /**
     * Created in onContentReady, before any path that can start a download.
     */
    public DownloadResultHandler resultHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloader);
    }

    @Override
    public void onContentReady() {
        downloadView = findViewById(R.id.downloadView);
        resultHandler = new DownloadResultHandler(this);
        // Without the permission, it is requested, and onRequestPermissionsResult continues the
        // flow.
        if (new StoragePermissionChecker().hasStoragePermission(this)) {
            checkNetwork();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, StoragePermissionChecker.requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == StoragePermissionChecker.requestCode) {
            // Goes on to the network check whatever grantResults holds.
            checkNetwork();
        }
    }

    /**
     * Starts the download when there is a network; otherwise the no-network dialog retries
     * through a NetworkRetryHandler.
     */
    public void checkNetwork() {
        // Message 0 makes the dispatch handler do the check; the NetworkRetryHandler is what it
        // retries through.
        new NetworkRetryDispatchHandler(this, new NetworkRetryHandler(this)).sendEmptyMessage(0);
    }

    public static void startDownload(DownloaderActivity activity) {
        // Starts the view's progress display before the worker begins posting updates.
        activity.downloadView.startDownload();
        activity.downloadTask = new DownloadTask(activity);
        // A Thread can be started only once, so every retry needs the new instance made above.
        activity.downloadTask.start();
    }

    public static FreshDownloadView getDownloadView(DownloaderActivity activity) {
        return activity.downloadView;
    }

    /**
     * Runs on the main thread once the task has ended. On success the flag is stored and the
     * screen closes after the check mark; on failure the cross is shown with retry and exit.
     */
    public static void handleDownloadResult(DownloaderActivity activity) {
        // Always non-null here, because run assigns it before sending the message.
        switch (activity.downloadResult) {
            case Success:
                FaceSwapPrefs.getInstance(activity).setLandmarksDownloaded(true);
                // The 1500 ms delay leaves the check mark on screen before FinishHandler acts.
                new FinishHandler(activity.downloadTask).sendEmptyMessageDelayed(0, 1500);
                break;
            case DownloadError:
                // A failed download exits through an ExitHandler tied to this task.
                showRetryDialog(activity, "Download failed", new RetryDismissListener(new ExitHandler(activity.downloadTask)));
                break;
            case FileSaveError:
                // A save failure exits through FinishClickListener instead.
                showRetryDialog(activity, "Could not save the model", new FinishClickListener(activity));
                break;
        }
    }

    public static void showRetryDialog(DownloaderActivity activity, String title, DialogInterface.OnClickListener exitListener) {
        // Shows the cross first, so it sits behind the dialog; Retry starts again from the network
        // check.
        activity.downloadView.showDownloadError();
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage("The face landmark model is needed for face swap.")
                .setCancelable(false)
                .setPositiveButton("Retry", new NullSafeRetryListener(new NetworkRetryHandler(activity)))
                .setNegativeButton("Exit", exitListener)
                .show();
    }

    /**
     * Worker thread of one download attempt: reads MediaConfig.modelUrl into
     * MediaConfig.swapDir/MediaConfig.modelFileName, posting the progress to the view, then hands
     * the result to the DownloadResultHandler.
     */
    public static class DownloadTask extends Thread {
        public final DownloaderActivity activity;
        /**
         * Volatile because the worker writes it while other threads read it through
         * getDownloadedSize.
         */
        public volatile long downloadedSize;

        public DownloadTask(DownloaderActivity activity) {
            this.activity = activity;
        }

        public static long getDownloadedSize(DownloadTask task) {
            return task.downloadedSize;
        }

        @Override
        public void run() {
            // The result is stored before the message, so the handler never sees a stale value.
            activity.downloadResult = download();
            activity.resultHandler.sendEmptyMessage(0);
        }

        public DownloadResult download() {
            HttpURLConnection connection;
            InputStream in;
            try {
                connection = (HttpURLConnection) new URL(MediaConfig.modelUrl).openConnection();
                // Any status other than 200 fails before the output file is touched.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return DownloadResult.DownloadError;
                }
                in = connection.getInputStream();
            } catch (IOException e) {
                Log.e("DownloaderActivity", Log.getStackTraceString(e));
                return DownloadResult.DownloadError;
            }
            // Is -1 when the server sends no length; with total not positive, no percent updates
            // are posted. Stored as a double so the percent is computed in floating point.
            double total = connection.getContentLength();
            File dir = new File(MediaConfig.swapDir);
            dir.mkdirs();
            File file = new File(dir, MediaConfig.modelFileName);
            OutputStream out;
            try {
                out = new FileOutputStream(file);
            } catch (IOException e) {
                Log.e("DownloaderActivity", Log.getStackTraceString(e));
                // The model file could not be opened for writing.
                return DownloadResult.FileSaveError;
            }
            // Both streams close on every exit from this block.
            try (in; out) {
                byte[] buffer = new byte[8192];
                int percent = 0;
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                    downloadedSize += count;
                    // One update per whole percent, when the length is known.
                    if (total > 0 && (int) (downloadedSize * 100 / total) != percent) {
                        // For example, with total 2,000,000 the first update comes at 20,000 bytes
                        // (1%) and the next at 40,000.
                        percent = (int) (downloadedSize * 100 / total);
                        activity.runOnUiThread(new ProgressUpdateRunnable(this, total));
                    }
                }
            } catch (IOException e) {
                Log.e("DownloaderActivity", Log.getStackTraceString(e));
                // Removes the partial file so a truncated model is not left in swapDir.
                file.delete();
                return DownloadResult.DownloadError;
            }
            // The finishing progress update is posted only after every byte has been written.
            activity.runOnUiThread(new ProgressFinishRunnable(this));
            return DownloadResult.Success;
        }
    }
}
