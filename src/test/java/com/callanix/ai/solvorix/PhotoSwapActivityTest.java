/*
 * Runs PhotoSwapActivity's face swap on real photos. setUp links dlib's landmark model into
 * MediaConfig.swapDir, sets the landmarks-downloaded preference and creates the activity in
 * gallery mode. pick answers request code 1 with a file Uri, and swap picks the target and the
 * replacement and then runs testFaceAge. The assertions compare the target, replacement and shown
 * bitmaps through Haar cascade face boxes, mean colours and pixel differences. Other tests cover
 * scaling of a large photo, a cancelled camera result, an unreadable pick and too few faces.
 */
package com.callanix.ai.solvorix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import app.camera.media.CaptureState;
import app.camera.media.MediaConfig;
import app.download.FaceSwapPrefs;
import app.util.ImageFileUtils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfRect;
import org.opencv.core.Point;
import org.opencv.core.Rect;
import org.opencv.core.Scalar;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;
import org.opencv.objdetect.CascadeClassifier;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The photo face swap job with real photos (installed under photos/ by .ci/run) and dlib's model. */
@RunWith(RobolectricTestRunner.class)
public class PhotoSwapActivityTest {
    private static final String MEDIA = "photos/package/examples/media/";
    private static final String MODEL = "/usr/share/dlib/shape_predictor_68_face_landmarks.dat";
    private static final String CASCADE = "/usr/share/opencv4/haarcascades/haarcascade_frontalface_alt.xml";

    private PhotoSwapActivity activity;

    @Before
    public void setUp() throws IOException {
        ImageFileUtils.init();
        File model = new File(MediaConfig.swapDir, MediaConfig.modelFileName);
        model.getParentFile().mkdirs();
        // createSymbolicLink throws if the path already exists, so a link left by an earlier test
        // is removed first.
        Files.deleteIfExists(model.toPath());
        Files.createSymbolicLink(model.toPath(), Paths.get(MODEL));
        FaceSwapPrefs.getInstance(RuntimeEnvironment.getApplication()).setLandmarksDownloaded(true);
        // A static shared with the other tests, so it is set before every activity is created.
        CaptureState.currentMode = MediaConfig.CaptureMode.GALLERY;
        activity = Robolectric.setupActivity(PhotoSwapActivity.class);
    }

    /** The picker's answer (request code 1) with the photo's file Uri. */
    private void pick(File photo) {
        activity.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    private void swap(File target, File replace) {
        pick(target);
        // Called between the two picks; the second photo is later read back from replaceBitmap.
        activity.chooseReplacePhoto(null);
        pick(replace);
        activity.testFaceAge(null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Mat shown() {
        Bitmap[] shown = new Bitmap[1];
        // The result arrives through a callback, so the looper must run before shown[0] is read.
        activity.glSurfaceView.getResultBitmap(bitmap -> shown[0] = bitmap);
        shadowOf(Looper.getMainLooper()).idle();
        return mat(shown[0]);
    }

    private static Mat mat(Bitmap bitmap) {
        Mat mat = new Mat();
        Utils.bitmapToMat(bitmap, mat);
        return mat;
    }

    private static Rect face(Mat rgba) {
        Mat gray = new Mat();
        Imgproc.cvtColor(rgba, gray, Imgproc.COLOR_RGBA2GRAY);
        MatOfRect faces = new MatOfRect();
        new CascadeClassifier(CASCADE).detectMultiScale(gray, faces, 1.1, 3);
        // Takes the first detected face; with none, the index throws and the test fails.
        return faces.toArray()[0];
    }

    /** Mean RGB of the middle half of the face box. */
    private static Scalar skin(Mat rgba, Rect box) {
        // For a 200x200 box at (100, 100) this averages the rectangle (150, 150, 100, 100).
        return Core.mean(rgba.submat(new Rect(box.x + box.width / 4, box.y + box.height / 4, box.width / 2, box.height / 2)));
    }

    /**
     * Euclidean distance over the first three channels; alpha is ignored.
     */
    private static double distance(Scalar a, Scalar b) {
        double sum = 0;
        for (int i = 0; i < 3; i++) {
            sum += (a.val[i] - b.val[i]) * (a.val[i] - b.val[i]);
        }
        return Math.sqrt(sum);
    }

    @Test
    public void swapsTheTargetFaceForTheReplacementFace() {
        swap(new File(MEDIA, "audrey.jpg"), new File(MEDIA, "SeanConnery.jpg"));
        assertEquals("faces.size() : 2", ShadowToast.getTextOfLatestToast());
        Mat before = mat(activity.targetBitmap);
        Mat after = shown();
        Mat replace = mat(activity.replaceBitmap);
        assertEquals(before.size(), after.size());

        // The target's face took on the replacement face's colours.
        Rect box = face(before);
        Scalar faceColour = skin(replace, face(replace));
        // The face must move closer to the replacement's skin colour, to under 60% of its distance
        // before the swap.
        assertTrue(distance(skin(after, box), faceColour) < 0.6 * distance(skin(before, box), faceColour));
        Mat diff = new Mat();
        Core.absdiff(before, after, diff);
        // The mean absolute change of the green channel inside the face box must exceed 20.
        assertTrue(Core.mean(diff.submat(box)).val[1] > 20);

        // Nothing changed outside the face box (grown by a quarter on each side).
        Imgproc.rectangle(diff, new Point(box.x - box.width / 4, box.y - box.height / 4),
                new Point(box.x + box.width * 5 / 4, box.y + box.height * 5 / 4), Scalar.all(0), -1);
        assertEquals(0, Core.countNonZero(diff.reshape(1)));
    }

    @Test
    public void scalesALargePhotoAndKeepsItWhenTheCameraIsCancelled() throws IOException {
        File large = File.createTempFile("large", ".png");
        large.deleteOnExit();
        // Mat.zeros takes rows then columns, so this is a black 2048x1536 image, which the pick
        // must halve to 1024x768.
        Imgcodecs.imwrite(large.getPath(), Mat.zeros(1536, 2048, CvType.CV_8UC3));
        pick(large);
        Bitmap picked = activity.targetBitmap;
        assertEquals("1024x768", picked.getWidth() + "x" + picked.getHeight());
        // A cancelled camera result, request code 2, must leave the very same bitmap in place.
        activity.onActivityResult(2, Activity.RESULT_CANCELED, null);
        assertSame(picked, activity.targetBitmap);
    }

    @Test
    public void asksAgainForAMissingTargetImage() {
        // The logo stands in until a photo is picked; a picked file that cannot be read leaves none.
        pick(new File(MEDIA, "missing.jpg"));
        activity.testFaceAge(null);
        assertEquals("Please choose the target image !!!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reportsTooFewFaces() throws IOException {
        // The replacement is the part of a photo below the face: one face in all.
        File noFace = File.createTempFile("noface", ".png");
        noFace.deleteOnExit();
        Mat photo = Imgcodecs.imread(MEDIA + "SeanConnery.jpg");
        // Keeps rows 300 down to the bottom at full width.
        Imgcodecs.imwrite(noFace.getPath(), photo.submat(300, photo.rows(), 0, photo.cols()));
        swap(new File(MEDIA, "audrey.jpg"), noFace);
        assertEquals("Could not detect the faces !!!", ShadowToast.getTextOfLatestToast());
    }
}
