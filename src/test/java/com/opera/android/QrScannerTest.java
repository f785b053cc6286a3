package com.opera.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.hardware.Camera;
import android.view.KeyEvent;
import android.view.View;

import com.opera.android.qr.QrScanView;
import com.opera.mini.pro.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

// On a device with a camera, the address bar's QR button on the start page opens the QR scanner
// over the window once the camera may be used.
@RunWith(RobolectricTestRunner.class)
public class QrScannerTest extends MainActivityJobTest {
    @Test
    public void qrButtonShowsTheScanner() throws InterruptedException {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        OperaMainActivity activity = startMainActivity();
        ShadowLooper.idleMainLooper();

        touch(activity.findViewById(R.id.page_menu_button));
        ShadowLooper.idleMainLooper();
        QrScanView scanner = null;
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews()) {
            if (view instanceof QrScanView) {
                scanner = (QrScanView) view;
            }
        }
        assertNotNull(scanner);
        assertTrue(scanner.isAttachedToWindow());
        // The preview shows once the camera thread has opened the camera; the user leaves with Back,
        // which frees the camera (else it stays held for the later tests of this sandbox, whose
        // scanners then fail to open it and close).
        View preview = scanner.findViewById(R.id.surface);
        for (int i = 0; i < 200 && preview.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(View.VISIBLE, preview.getVisibility());
        scanner.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        scanner.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
        assertFalse(scanner.isAttachedToWindow());
    }
}
