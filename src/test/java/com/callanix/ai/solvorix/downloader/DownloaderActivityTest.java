/*
 * Tests the model download screen against a local HTTP server. A fresh PhotoSwapActivity redirects
 * to the downloader, which fetches the model into the swap directory, sets the landmarks flag in
 * FaceSwapPrefs, draws its check mark and closes, after which PhotoSwapActivity stays open. A
 * failed transfer shows an error dialog whose positive button retries, and no network shows a
 * dialog instead of starting the task. setUp and tearDown save and restore the static MediaConfig
 * URL and file name and clear the FaceSwapPrefs singleton, so tests don't share state.
 */
package com.callanix.ai.solvorix.downloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import app.camera.media.MediaConfig;
import app.download.DownloadResult;
import app.download.FaceSwapPrefs;

import com.callanix.ai.solvorix.PhotoSwapActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class DownloaderActivityTest {
    /**
     * Filled from a fixed seed, so the saved file can be compared byte for byte.
     */
    private final byte[] model = new byte[300_000];
    private HttpServer server;
    private String savedUrl;
    private String savedName;

    @Before
    public void setUp() throws Exception {
        new Random(5).nextBytes(model);
        // Granted in advance so the permission check passes without a request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Serves the model at /model.dat; any other path answers 404.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/model.dat", exchange -> {
            // The fixed length is sent before the body, so the client receives exactly
            // model.length bytes.
            exchange.sendResponseHeaders(200, model.length);
            exchange.getResponseBody().write(model);
            exchange.close();
        });
        server.start();
        savedUrl = MediaConfig.modelUrl;
        savedName = MediaConfig.modelFileName;
        // Redirects the download to a test-only file name, which tearDown deletes.
        MediaConfig.modelFileName = "test_landmarks.dat";
        // Clearing the singleton makes getInstance build a fresh one for this test.
        FaceSwapPrefs.instance = null;
    }

    @After
    public void tearDown() {
        server.stop(0);
        // Removes the model, so the next test starts without one.
        modelFile().delete();
        MediaConfig.modelUrl = savedUrl;
        MediaConfig.modelFileName = savedName;
        FaceSwapPrefs.instance = null;
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    private static File modelFile() {
        return new File(MediaConfig.swapDir, MediaConfig.modelFileName);
    }

    /** Starts what the main thread has queued, waits for the worker, then runs what it posted. */
    private static void finishTask(DownloaderActivity activity) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        // join returns after 10 s even if the worker is still running; in that case the following
        // assertions fail rather than hang.
        activity.downloadTask.join(10_000);
        // Runs the results the worker posted back to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void draw(FreshDownloadView view) {
        assertTrue(view.getWidth() > 0);
        // Drawing into a real bitmap checks that the view renders in its final state; the width
        // check shows it was laid out.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void photoSwapGateDownloadsTheModel() throws Exception {
        MediaConfig.modelUrl = url("/model.dat");
        // A finish() in onCreate ends the activity there, so only onCreate runs.
        PhotoSwapActivity gate = Robolectric.buildActivity(PhotoSwapActivity.class).create().get();
        Intent next = shadowOf(gate).getNextStartedActivity();
        assertEquals(DownloaderActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(gate.isFinishing());

        // Starts the downloader with the intent the gate sent.
        DownloaderActivity activity = Robolectric.buildActivity(DownloaderActivity.class, next).setup().get();
        finishTask(activity);
        assertEquals(DownloadResult.Success, activity.downloadResult);
        assertArrayEquals(model, Files.readAllBytes(modelFile().toPath()));
        assertEquals(FreshDownloadView.State.DOWNLOADED, activity.downloadView.state);
        FaceSwapPrefs prefs = FaceSwapPrefs.getInstance(activity);
        // This flag is what lets the later PhotoSwapActivity stay open instead of redirecting.
        assertTrue(prefs.prefs.getBoolean(prefs.landmarksKey, false));
        // The check mark is drawn, then the screen closes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(FreshDownloadView.Step.DRAW_MARK, activity.downloadView.step);
        // A mark progress of 1 means the check mark is fully drawn.
        assertEquals(1f, activity.downloadView.markProgress, 0f);
        draw(activity.downloadView);
        assertTrue(activity.isFinishing());

        PhotoSwapActivity swap = Robolectric.buildActivity(PhotoSwapActivity.class).setup().get();
        assertFalse(swap.isFinishing());
    }

    @Test
    public void failedTransferShowsTheErrorAndRetries() throws Exception {
        // The server has no handler for this path, so the request gets 404.
        MediaConfig.modelUrl = url("/missing.dat");
        DownloaderActivity activity = Robolectric.buildActivity(DownloaderActivity.class).setup().get();
        finishTask(activity);
        assertEquals(DownloadResult.DownloadError, activity.downloadResult);
        assertEquals(FreshDownloadView.State.ERROR, activity.downloadView.state);
        // A failed transfer leaves no partial file behind.
        assertFalse(modelFile().exists());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        draw(activity.downloadView);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Download failed", shadowOf(dialog).getTitle().toString());

        // Pointed at the real model before retrying, so the retry succeeds.
        MediaConfig.modelUrl = url("/model.dat");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        finishTask(activity);
        assertEquals(DownloadResult.Success, activity.downloadResult);
        assertEquals(FreshDownloadView.State.DOWNLOADED, activity.downloadView.state);
        assertEquals(model.length, modelFile().length());
    }

    @Test
    public void noNetworkShowsTheNoNetworkDialog() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports Wi-Fi as disconnected.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        DownloaderActivity activity = Robolectric.buildActivity(DownloaderActivity.class).setup().get();
        // No worker is started without a network.
        assertNull(activity.downloadTask);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("No network", shadowOf(dialog).getTitle().toString());

        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Declining the no-network dialog closes the screen.
        assertTrue(activity.isFinishing());
    }
}
