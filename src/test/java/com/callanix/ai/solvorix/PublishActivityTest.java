/*
 * Drives the publish screen under Robolectric with a real photo saved to disk the same way the
 * earlier screens save their result, then checks each button. Save closes the screen, share sends
 * the saved PNG through a chooser, rate opens the store at most once, and delete asks before
 * removing the file. setUp saves the sample photo and starts the fully set-up activity with that
 * file's path. The click and answer helpers idle the main looper after each click, so dialogs,
 * started activities and finish() have happened before the assertions run.
 */
package com.callanix.ai.solvorix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;

import app.camera.media.MediaConfig;
import app.util.ImageFileUtils;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The publish screen, given a real photo saved as the screens before it save their result. */
@RunWith(RobolectricTestRunner.class)
public class PublishActivityTest {
    /**
     * Kept so the preview's pixels can be compared with the decoded source.
     */
    private Bitmap photo;
    /**
     * The file the activity loads; the delete test expects it to be removed.
     */
    private String path;
    private PublishActivity activity;

    @Before
    public void setUp() {
        // The path is relative to the test's working directory.
        photo = BitmapFactory.decodeFile("photos/package/examples/media/franck_02159.jpg");
        path = ImageFileUtils.saveBitmap(photo, RuntimeEnvironment.getApplication());
        // PATH_KEY is the extra the activity reads its image path from; the SolvoRix test reads
        // the same extra from its publish intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishActivity.class).putExtra("PATH_KEY", path);
        // setup() runs create, start, resume and visible, so the toast shown after loading already
        // exists before any test body runs.
        activity = Robolectric.buildActivity(PublishActivity.class, intent).setup().get();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Runs the work the click posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks a button of the rating dialog: 1 rate now, 2 remind me later. */
    private static void clickRating(Dialog dialog, int index) {
        ((ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(index).performClick();
    }

    private static void answer(int button) {
        // The latest alert dialog is the one that the preceding click opened.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheSavedImageAndSaveClosesTheScreen() {
        assertEquals("Saved in " + MediaConfig.swapDir, ShadowToast.getTextOfLatestToast());
        // sameAs compares size, config and pixels, so the preview must hold the photo exactly as
        // decoded.
        assertTrue(photo.sameAs(((BitmapDrawable) activity.previewView.getDrawable()).getBitmap()));
        click(R.id.save);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sharesThePngThroughAChooser() {
        click(R.id.share);
        // getNextStartedActivity removes the intent it returns, so each intent can be checked only
        // once.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        // The stream is a file Uri built from the saved path.
        assertEquals(Uri.fromFile(new File(path)), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void remindLaterJustClosesRateNowOpensTheStoreOnce() {
        click(R.id.rate);
        Dialog dialog = ShadowDialog.getLatestDialog();
        clickRating(dialog, 2);
        assertFalse(dialog.isShowing());
        // Remind later starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        click(R.id.rate);
        dialog = ShadowDialog.getLatestDialog();
        clickRating(dialog, 1);
        assertFalse(dialog.isShowing());
        assertEquals(Uri.parse("market://details?id=com.callanix.ai.solvorix"), shadowOf(activity).getNextStartedActivity().getData());
        click(R.id.rate);
        // Only the first two clicks showed a dialog, so after rate now a third click on rate shows
        // no dialog.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void deleteAsksThenRemovesTheFile() {
        click(R.id.delete);
        // Cancelling keeps both the file and the screen.
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(new File(path).exists());
        assertFalse(activity.isFinishing());
        click(R.id.delete);
        answer(AlertDialog.BUTTON_POSITIVE);
        assertFalse(new File(path).exists());
        assertTrue(activity.isFinishing());
    }
}
