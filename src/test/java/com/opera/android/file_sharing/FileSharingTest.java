package com.opera.android.file_sharing;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.opera.android.MainActivityJobTest;
import com.opera.android.MainMenuScreensTest;
import com.opera.android.OperaMainActivity;
import com.opera.mini.pro.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

// File sharing: on a device with Wi-Fi Direct, the main menu's file sharing row opens the sharing
// screen, which asks for storage; once the system grants it, the screen's content shows, and its start
// button, once the location is granted, shows this phone's QR code.
@RunWith(RobolectricTestRunner.class)
public class FileSharingTest extends MainActivityJobTest {
    @Test
    public void menuRowShowsTheQrCodeOnceStorageIsGranted() {
        OperaMainActivity activity = startMainActivity();
        Shadows.shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_WIFI_DIRECT, true);
        MainMenuScreensTest.choose(activity, R.id.menu_file_sharing);
        grant(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The start button shows this phone's code once the system grants the location.
        touch(activity.findViewById(R.id.connect_view_start));
        grant(activity, Manifest.permission.ACCESS_FINE_LOCATION);
        ImageView qr = activity.findViewById(R.id.android_nearby_qr_overlay_qr);
        assertTrue(qr.isShown());
        assertNotNull(((BitmapDrawable) qr.getDrawable()).getBitmap());
    }

    private static void grant(OperaMainActivity activity, String permission) {
        ShadowActivity.PermissionsRequest request = Shadows.shadowOf(activity).getLastRequestedPermission();
        Shadows.shadowOf(activity.getApplication()).grantPermissions(permission);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        ShadowLooper.idleMainLooper();
    }
}

