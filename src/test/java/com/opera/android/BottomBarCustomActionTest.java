package com.opera.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageManager;

import com.opera.mini.pro.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import unnamed.BlinkingBottomNavigationBar;
import unnamed.QrCodeFragment;

// The bottom bar's custom "file sharing" action (in the back slot on the start page), on a device
// with Wi-Fi Direct, opens the file sharing screen with its QR code.
// It runs in a sandbox of its own (another instrumentation config): the screen asks for the storage,
// and the question, left unanswered, stays pending in the permission manager, which outlives the
// test, so that a later test's storage request in the same sandbox never reached the system.
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.opera.android.file_sharing")
public class BottomBarCustomActionTest extends MainActivityJobTest {
    @Test
    public void fileSharingActionOpensFileSharing() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_WIFI_DIRECT, true);
        RuntimeEnvironment.getApplication().getSharedPreferences(OperaMainActivity.PREFS_NAME, Context.MODE_PRIVATE)
                .edit().putString("custom_button_back", "FILE_SHARING").apply();
        OperaMainActivity activity = startMainActivity();
        ShadowLooper.idleMainLooper();
        touch(activity.<BlinkingBottomNavigationBar>findViewById(R.id.bottom_navigation_bar).backButton);
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container) instanceof QrCodeFragment);
    }
}
