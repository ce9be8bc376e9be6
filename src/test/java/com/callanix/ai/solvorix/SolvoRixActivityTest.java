/*
 * Runs the video-frame screen under Robolectric with the media player, frame retriever and content
 * resolver all faked, and checks its main path. A video is picked and loops, a frame is taken as
 * the target, a replacement photo is picked, faces are counted, and the result is passed to the
 * publish screen. setUp switches the shared CaptureState to video mode before the activity is
 * created and records every MediaPlayer that gets created. The helpers answer the activity's
 * pickers by request code (3 for the video, 1 for the replacement) and idle the main looper, so
 * results, toasts and rendering have finished before the assertions. Other tests cover missing
 * inputs, too few faces, cancelled pickers, a frame that cannot be read, a playback error and the
 * quit dialog.
 */
package com.callanix.ai.solvorix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import app.camera.media.CaptureState;
import app.camera.media.MediaConfig;

import java.io.FileInputStream;
import java.io.IOException;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The video-frame job: a picked video loops, a frame of it and a photo (real faces) are checked for faces. */
@RunWith(RobolectricTestRunner.class)
public class SolvoRixActivityTest {
    private static final String MEDIA = "photos/package/examples/media/";
    /**
     * These URIs are only keys for the fakes; each fake serves whatever is registered under them.
     */
    private static final Uri VIDEO = Uri.parse("content://media/external/video/media/7");
    private static final Uri PHOTO = Uri.parse("content://media/external/images/media/3");

    /**
     * 3000 ms long with a 100 ms preparation delay, which is why playVideo idles 100 ms.
     */
    private final ShadowMediaPlayer.MediaInfo video = new ShadowMediaPlayer.MediaInfo(3000, 100);
    /**
     * A one-element array, so the create listener's lambda can store the player.
     */
    private final MediaPlayer[] player = new MediaPlayer[1];
    private SolvoRixActivity activity;

    @Before
    public void setUp() {
        // CaptureState is static and is read while the activity is created, so it has to be set
        // before setupActivity.
        CaptureState.currentMode = MediaConfig.CaptureMode.VIDEO;
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> player[0] = mp);
        activity = Robolectric.setupActivity(SolvoRixActivity.class);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void answer(int requestCode, Uri uri) {
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        // Fails if the activity started its picker with a different request code.
        assertEquals(requestCode, picker.requestCode);
        // Delivers the picked URI to the activity's onActivityResult.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(uri));
        idle(0);
    }

    /** Picks the video and lets it get prepared and started. */
    private void playVideo() {
        // Registers the fake video's timing under the data source the player will be given.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, VIDEO), video);
        answer(3, VIDEO);
        idle(100);
    }

    private void chooseReplacement(String name) throws IOException {
        // Starts the replacement picker; the view argument is not needed here.
        activity.chooseReplacePhoto(null);
        // Makes opening PHOTO through the content resolver return the bytes of the sample file.
        shadowOf(activity.getContentResolver()).registerInputStream(PHOTO, new FileInputStream(MEDIA + name));
        answer(1, PHOTO);
    }

    private Bitmap shown() {
        Bitmap[] shown = new Bitmap[1];
        // The bitmap arrives through a callback, and idle(0) lets it run.
        activity.imageGLSurfaceView.getResultBitmap(bitmap -> shown[0] = bitmap);
        idle(0);
        return shown[0];
    }

    /** Size and pixels; the shown copy is made with an alpha channel, unlike the decoded JPEG. */
    private static void assertSamePixels(Bitmap expected, Bitmap actual) {
        int w = expected.getWidth(), h = expected.getHeight();
        assertEquals(w + "x" + h, actual.getWidth() + "x" + actual.getHeight());
        // getPixels yields ARGB ints whatever the bitmap config is, so this compares content where
        // sameAs would reject the differing configs.
        int[] e = new int[w * h], a = new int[w * h];
        expected.getPixels(e, 0, w, 0, 0, w, h);
        actual.getPixels(a, 0, w, 0, 0, w, h);
        assertArrayEquals(e, a);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void loopsTheVideoTakesAFrameFindsBothFacesAndPublishes() throws IOException {
        // On creation the activity already asks for a video.
        assertEquals("video/*", shadowOf(activity).peekNextStartedActivityForResult().intent.getType());
        playVideo();
        assertEquals(View.VISIBLE, activity.videoView.getVisibility());
        // After 4000 ms a looping 3000 ms video has wrapped once and reached 1000 ms, which the
        // next two lines check.
        idle(3000 + 1000);
        assertTrue(player[0].isPlaying());
        assertEquals(1000, player[0].getCurrentPosition());

        Bitmap frame = BitmapFactory.decodeFile(MEDIA + "audrey.jpg");
        // 1_000_000 µs is the player's 1000 ms position, so the frame is found only if takeShot
        // requests the current position in microseconds.
        ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource(activity, VIDEO), 1_000_000L, frame);
        activity.takeShot(null);
        idle(0);
        assertTrue(frame.sameAs(activity.targetBitmap));
        assertEquals(View.VISIBLE, activity.imageGLSurfaceView.getVisibility());

        chooseReplacement("SeanConnery.jpg");
        activity.testFaceAge(null);
        idle(0);
        // One face comes from the frame and one from the replacement photo.
        assertEquals("faces.size() : 2", toast());
        // The face test works on the frame scaled into 400 px.
        frame = Bitmap.createScaledBitmap(frame, 300, 400, false);
        assertSamePixels(frame, shown());

        activity.okBtnClicked(null);
        idle(0);
        Intent publish = shadowOf(activity).getNextStartedActivity();
        assertEquals(PublishActivity.class.getName(), publish.getComponent().getClassName());
        // The publish intent's file holds the same pixels as the shown result.
        assertSamePixels(frame, BitmapFactory.decodeFile(publish.getStringExtra("PATH_KEY")));
    }

    @Test
    public void asksForTheTargetUntilTheLogoStandsInThenForTheReplacement() {
        // Only onCreate runs here, so no target exists yet; the fully set-up activity already
        // shows the logo as its target and so asks for the replacement next.
        Robolectric.buildActivity(SolvoRixActivity.class).create().get().testFaceAge(null);
        assertEquals("Please choose the target image !!!", toast());
        activity.testFaceAge(null);
        assertEquals("Please choose the face replace image !!!", toast());
    }

    @Test
    public void theLogoAndOnePhotoAreTooFewFaces() throws IOException {
        chooseReplacement("cage.jpg");
        activity.testFaceAge(null);
        idle(0);
        assertEquals("Could not detect the faces !!!", toast());
        assertEquals(48 + 1 + activity.replaceBitmap.getWidth(), shown().getWidth());
    }

    @Test
    public void cancelledPickersKeepTheTargetAndItsView() {
        Bitmap logo = activity.targetBitmap;
        // Cancels the video picker that the activity started on creation.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        // Request code 2 is delivered directly because no picker with that code has been started.
        activity.onActivityResult(2, Activity.RESULT_CANCELED, null);
        idle(0);
        assertSame(logo, activity.targetBitmap);
        assertEquals(View.VISIBLE, activity.imageGLSurfaceView.getVisibility());
    }

    @Test
    public void aShotWithoutAFrameKeepsTheTargetAndTheVideo() {
        playVideo();
        Bitmap logo = activity.targetBitmap;
        // No frame is registered with the retriever, so the shot yields nothing and the video
        // stays visible.
        activity.takeShot(null);
        idle(0);
        assertSame(logo, activity.targetBitmap);
        assertEquals(View.VISIBLE, activity.videoView.getVisibility());
    }

    @Test
    public void aPlaybackErrorEndsTheLoopWithItsCodes() {
        // The player fails 500 ms in with error codes 1 (unknown) and -1004 (I/O), which the toast
        // reports in that order.
        video.scheduleErrorAtOffset(500, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        playVideo();
        idle(3000);
        assertEquals("Error occured! Stop playing, Err code: 1, -1004", toast());
        // Handled, so the player is not restarted into the same error.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void backAsksBeforeQuitting() {
        // Sends the back key through dispatchKeyEvent first and calls onBackPressed later, so both
        // paths must open the quit dialog.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(activity.isFinishing());
    }
}
