package com.opera.android.file_sharing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
        OperaMainActivity activity = openFileSharing();
        answer(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
        // The start button shows this phone's code once the system grants the location.
        touch(activity.findViewById(R.id.connect_view_start));
        answer(activity, Manifest.permission.ACCESS_FINE_LOCATION, PackageManager.PERMISSION_GRANTED);
        ImageView qr = activity.findViewById(R.id.android_nearby_qr_overlay_qr);
        assertTrue(qr.isShown());
        assertNotNull(((BitmapDrawable) qr.getDrawable()).getBitmap());
    }

    // Storage refused once (the system then leaves it to the app to explain): the screen shows its
    // storage row, whose Allow asks the system again; granted then, the screen's start button shows;
    // its location question refused, the location row shows, whose Allow asks again for the QR code.
    @Test
    public void refusedStorageShowsItsRowWhoseAllowAsksAgain() {
        OperaMainActivity activity = openFileSharing();
        Shadows.shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        answer(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_DENIED);
        View row = activity.findViewById(R.id.android_nearby_permissions_storage);
        assertTrue(row.isShown());
        View icon = row.findViewById(R.id.permission_info_view_icon);
        assertTrue(icon.isShown() && icon.getWidth() > 0 && icon.getHeight() > 0);
        assertEquals(activity.getString(R.string.android_nearby_permission_storage_title),
                ((TextView) row.findViewById(R.id.permission_info_view_title)).getText().toString());
        assertEquals(activity.getString(R.string.android_nearby_permission_storage_description),
                ((TextView) row.findViewById(R.id.permission_info_view_desc)).getText().toString());
        assertFalse(activity.findViewById(R.id.android_nearby_permissions_location).isShown());

        ShadowActivity.PermissionsRequest refused = Shadows.shadowOf(activity).getLastRequestedPermission();
        touch(activity.findViewById(R.id.android_nearby_permissions_grant));
        assertNotSame(refused, Shadows.shadowOf(activity).getLastRequestedPermission());
        answer(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
        // Start sharing's location question refused: the location row shows, and its Allow asks again
        touch(activity.findViewById(R.id.connect_view_start));
        Shadows.shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
        answer(activity, Manifest.permission.ACCESS_FINE_LOCATION, PackageManager.PERMISSION_DENIED);
        assertTrue(activity.findViewById(R.id.android_nearby_permissions_location).isShown());
        touch(activity.findViewById(R.id.android_nearby_permissions_grant));
        answer(activity, Manifest.permission.ACCESS_FINE_LOCATION, PackageManager.PERMISSION_GRANTED);
        assertTrue(activity.findViewById(R.id.android_nearby_qr_overlay_qr).isShown());
    }

    private OperaMainActivity openFileSharing() {
        OperaMainActivity activity = startMainActivity();
        Shadows.shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_WIFI_DIRECT, true);
        MainMenuScreensTest.choose(activity, R.id.menu_file_sharing);
        return activity;
    }

    // The system's answer to the permission that the activity asked for last.
    private static void answer(OperaMainActivity activity, String permission, int result) {
        ShadowActivity.PermissionsRequest request = Shadows.shadowOf(activity).getLastRequestedPermission();
        assertEquals(permission, request.requestedPermissions[0]);
        if (result == PackageManager.PERMISSION_GRANTED) {
            Shadows.shadowOf(activity.getApplication()).grantPermissions(permission);
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {result});
        ShadowLooper.idleMainLooper();
    }
}
