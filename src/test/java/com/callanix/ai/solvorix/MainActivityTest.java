/*
 * Robolectric tests of MainActivity. Each button must start its screen and set the static
 * CaptureState.currentMode. On creation the activity must request, under request code 1, only the
 * permissions not yet granted.
 */
package com.callanix.ai.solvorix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import app.camera.media.CaptureState;
import app.camera.media.MediaConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Reads the next started intent, so each call consumes exactly one start, in click order; the
     * mode is the shared static read right after the click.
     */
    private static void assertOpens(MainActivity activity, int button, Class<?> screen, MediaConfig.CaptureMode mode) {
        activity.findViewById(button).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        assertEquals(mode, CaptureState.currentMode);
    }

    @Test
    public void eachButtonOpensItsScreenInItsMode() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertOpens(activity, R.id.btn_gallery, PhotoWarpActivity.class, MediaConfig.CaptureMode.GALLERY);
        assertOpens(activity, R.id.btn_camera2, PhotoWarpActivity.class, MediaConfig.CaptureMode.CAMERA);
        assertOpens(activity, R.id.btn_photo, PhotoSwapActivity.class, MediaConfig.CaptureMode.GALLERY);
        assertOpens(activity, R.id.btn_camera, PhotoSwapActivity.class, MediaConfig.CaptureMode.CAMERA);
        assertOpens(activity, R.id.btn_solvorix, SolvoRixActivity.class, MediaConfig.CaptureMode.VIDEO);
    }

    @Test
    public void requestsOnlyTheUngrantedPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        // With these three granted, the request must hold only CAMERA and WRITE_EXTERNAL_STORAGE,
        // in that order.
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowActivity.PermissionsRequest request = shadowOf(Robolectric.setupActivity(MainActivity.class))
                .getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[] {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                request.requestedPermissions);

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Once everything is granted, a fresh activity requests nothing.
        assertNull(shadowOf(Robolectric.setupActivity(MainActivity.class)).getLastRequestedPermission());
    }
}
