/*
 * Drives PhotoWarpActivity through its real interface. pick and answer act as leaving for the
 * picker or camera and coming back with a result; press clicks a view by id or by text; drag sends
 * a down, move and up touch. Results come from toasts and from CGEDeformFilter log lines, which
 * steps parses into numbers per step kind. assertEyesBloated compares the two bloat steps with the
 * face that a Haar cascade finds in the photo.
 */
package com.callanix.ai.solvorix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.*;

import app.camera.media.CaptureState;
import app.camera.media.MediaConfig;
import app.util.ImageFileUtils;

import java.io.*;
import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.opencv.core.*;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.objdetect.CascadeClassifier;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

/** The photo warp job with real photos (installed under photos/ by .ci/run). */
@RunWith(RobolectricTestRunner.class)
public class PhotoWarpActivityTest {
    /**
     * The tests expect this photo fitted at 320x307.
     */
    private static final String AUDREY = "photos/package/examples/media/audrey_crop.jpg";
    /** 720x576: over the 400 px that detectFaces searches, so it is shrunk and mapped back. */
    private static final String FRANCK = "photos/package/examples/media/franck_02159.jpg";

    private ActivityController<PhotoWarpActivity> controller;
    private PhotoWarpActivity activity;

    @Before
    public void setUp() {
        ImageFileUtils.init();
        CaptureState.currentMode = MediaConfig.CaptureMode.GALLERY;
        // Set before the activity is created, since it is a static changed by other tests.
        controller = Robolectric.buildActivity(PhotoWarpActivity.class).setup();
        activity = controller.get();
    }

    @Test
    public void presetDeformsThePickedFaceAtItsLandmarks() throws IOException {
        pick(FRANCK);
        press(R.id.menu_filter1);
        assertEyesBloated(FRANCK, 720, 576);
    }

    @Test
    public void withoutAFacePresetsAskForManualWarp() throws IOException {
        File plain = File.createTempFile("plain", ".png");
        // A flat grey image gives the cascade no face.
        Imgcodecs.imwrite(plain.getPath(), new Mat(300, 300, CvType.CV_8UC3, Scalar.all(128)));
        pick(plain.getPath());
        press("Restore");
        press(R.id.menu_filter5);
        assertEquals("No face detected ! Please do manually warp.", toast());
        assertEquals(PhotoWarpActivity.WarpMode.Forward, activity.mode);
        // An empty kind matches every step line, so no deform step was logged at all.
        assertTrue(steps("").isEmpty());
    }

    @Test
    public void dragsDeformByModeAndSaveAnUndoStepOnLift() throws IOException {
        pick(AUDREY);
        drag();
        // from the fitted photo's middle, by the finger's move
        float[] s = steps("forward").get(0);
        // s[4] and s[5] are the logged image width and height; their ratio must match 320 by 307.
        assertEquals(320f / 307, s[4] / s[5], 0.01);
        // The first four numbers are the start at the image's middle and the end moved by (20,
        // 30), within 1 px.
        assertArrayEquals(new float[] {s[4] / 2, s[5] / 2, s[4] / 2 + 20, s[5] / 2 + 30}, Arrays.copyOf(s, 4), 1);
        // Lifting the finger pushes one undo step.
        assertLast("push undo step 2 (1 steps)");
        press("Restore");
        drag();
        // The restore step's first number must equal s[2], the x at which the forward drag ended.
        assertEquals(s[2], steps("restoreWithPoint").get(0)[0], 0.01);
    }

    @Test
    public void radiusAndIntensityStayInTheirRanges() {
        // Forty presses are enough to hit each bound; the toast then shows the clamped value.
        String[][] cases = {{"R+", "Radius + to 400.0"}, {"R-", "Radius - to 10.0"},
                {"I+", "intensity increased to 0.9"}, {"I-", "intensity decreased to 0.02"}};
        for (String[] c : cases) {
            for (int i = 0; i < 40; i++) press(c[0]);
            assertEquals(c[1], toast());
        }
    }

    @Test
    public void presetsReplaceEachOtherAndUndoRedoWalkHistory() throws IOException {
        pick(AUDREY);
        press(R.id.menu_filter1);
        press(R.id.menu_filter2);
        assertLast("push undo step 2 (4 steps)"); // preset 1 undone first
        press("Undo");
        // Undo returns to 0 steps, redo restores all 4, and one more press of either only shows a
        // toast.
        assertLast("undo to 0 steps");
        press("Undo");
        assertEquals("Nothing to undo!", toast());
        press("Redo");
        assertLast("redo to 4 steps");
        press("Redo");
        assertEquals("Nothing to redo!", toast());
    }

    @Test
    public void aCameraPhotoIsTurnedUprightByItsExif() throws IOException {
        // Camera mode makes "Open" start an image capture with request code 2.
        CaptureState.currentMode = MediaConfig.CaptureMode.CAMERA;
        press("Open");
        // stored on its side, to be turned clockwise
        Mat sideways = Imgcodecs.imread(AUDREY);
        Core.rotate(sideways, sideways, Core.ROTATE_90_COUNTERCLOCKWISE);
        Imgcodecs.imwrite(MediaConfig.cameraTmpPath, sideways);
        ExifInterface exif = new ExifInterface(MediaConfig.cameraTmpPath);
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, "6");
        exif.saveAttributes();
        // The empty result intent means the activity must read the photo from
        // MediaConfig.cameraTmpPath.
        answer(MediaStore.ACTION_IMAGE_CAPTURE, 2, new Intent());
        press(R.id.menu_filter1);
        // The bloats can only land at the upright face if the photo was turned by its EXIF tag.
        assertEyesBloated(AUDREY, 320, 307);
    }

    @Test
    public void okPublishesAndBackAsksBeforeQuitting() throws IOException {
        pick(AUDREY);
        press("OK");
        Intent publish = shadowOf(activity).getNextStartedActivity();
        assertEquals(new ComponentName(activity, PublishActivity.class), publish.getComponent());
        // The published file, passed in PATH_KEY, keeps the fitted 320 px width.
        assertEquals(320, BitmapFactory.decodeFile(publish.getStringExtra("PATH_KEY")).getWidth());
        // Back alone must not finish; the dialog's positive button does, once the looper runs.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.isFinishing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Leaves for the picker or camera asked for, which answers; comes back. */
    private void answer(String action, int requestCode, Intent data) {
        // Peeks without consuming; action and code are joined into one string so a mismatch shows
        // both.
        ShadowActivity.IntentForResult asked = shadowOf(activity).peekNextStartedActivityForResult();
        assertEquals(action + " " + requestCode, asked.intent.getAction() + " " + asked.requestCode);
        // Pausing, stopping, restarting and resuming around receiveResult follows the lifecycle of
        // leaving for another activity.
        controller.pause().stop();
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, data);
        controller.restart().resume();
        idle();
    }

    private void pick(String path) throws IOException {
        // The Uri is made unique per path by the path's hash, and the resolver serves the file's
        // stream for it.
        Uri uri = Uri.parse("content://media/" + path.hashCode());
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new FileInputStream(path));
        answer(Intent.ACTION_GET_CONTENT, 1, new Intent().setData(uri));
    }

    private void press(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private void press(String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Clicks the first view found with the text.
        found.get(0).performClick();
        idle();
    }

    /** Down in the middle of the view, move by (20, 30), up. */
    private void drag() {
        View view = activity.glView;
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        // Each row is an action and a factor for the (20, 30) offset: down at the middle, then
        // move and up at the moved point.
        int[][] events = {{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 1}, {MotionEvent.ACTION_UP, 1}};
        for (int[] e : events) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], x + 20 * e[1], y + 30 * e[1], 0));
            idle();
        }
    }

    private static List<ShadowLog.LogItem> logs() {
        return ShadowLog.getLogsForTag("CGEDeformFilter");
    }

    private static void assertLast(String end) {
        // Checks only the last log line of the tag.
        assertTrue(logs().get(logs().size() - 1).msg.endsWith(end));
    }

    /** Numbers of each logged deform step of the kind. */
    private static List<float[]> steps(String kind) {
        List<float[]> steps = new ArrayList<>();
        for (ShadowLog.LogItem item : logs()) {
            // The split consumes "step N: kind" and the non-digits after it, so step[1] starts at
            // the first number; "bloat 100.5, 200 720x576" yields 100.5, 200, 720, 576.
            String[] step = item.msg.split("step \\d+: " + kind + "\\D*", 2);
            if (step.length == 2) {
                String[] n = step[1].split("[^0-9.]+");
                float[] numbers = new float[n.length];
                for (int i = 0; i < n.length; i++) numbers[i] = Float.parseFloat(n[i]);
                steps.add(numbers);
            }
        }
        return steps;
    }

    /** At the eyes of the face found in the whole photo. */
    private static void assertEyesBloated(String photo, int width, int height) {
        MatOfRect found = new MatOfRect();
        new CascadeClassifier("/usr/share/opencv4/haarcascades/haarcascade_frontalface_alt.xml")
                .detectMultiScale(Imgcodecs.imread(photo, Imgcodecs.IMREAD_GRAYSCALE), found, 1.1, 3);
        Rect face = found.toArray()[0];
        List<float[]> bloats = steps("bloat");
        // Exactly two bloat steps, one per eye.
        assertEquals(2, bloats.size());
        for (int i = 0; i < 2; i++) { // left eye (on the image's right), right eye
            float[] s = bloats.get(i);
            // The eye x lies at 0.7, then 0.3, of the face width and y at 0.4 of its height,
            // within 10%. s[2] and s[3] must be the image size.
            assertEquals(face.x + (0.7 - 0.4 * i) * face.width, s[0], 0.1 * face.width);
            assertEquals(face.y + 0.4 * face.height, s[1], 0.1 * face.height);
            assertEquals(width + "x" + height, (int) s[2] + "x" + (int) s[3]);
        }
    }
}
