package com.opera.android;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.provider.Settings;

import com.opera.android.downloads.DownloadsFragment;
import com.opera.android.downloads.DownloadsStorageManageSheet;
import com.opera.mini.pro.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import unnamed.DownloadSpaceMonitor;

// Downloads: asking the main activity for the downloads shows the downloads list, whose storage warning opens
// the storage sheet.
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest extends MainActivityJobTest {
    @Test
    public void showDownloadsOpensTheDownloadsList() {
        OperaMainActivity activity = startMainActivity();
        assertFalse(DownloadsFragment.isDownloadsViewPresent(activity));
        // The device has space left, and storage settings to manage it in.
        ShadowStatFs.registerStats(DownloadSpaceMonitor.storagePath(), 1000000, 1000000, 1000000);
        ResolveInfo storageSettings = new ResolveInfo();
        storageSettings.activityInfo = new ActivityInfo();
        storageSettings.activityInfo.packageName = "com.android.settings";
        storageSettings.activityInfo.name = "StorageSettings";
        Shadows.shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS), storageSettings);
        activity.showDownloads(null, false, false);
        ShadowLooper.idleMainLooper();
        assertTrue(DownloadsFragment.isDownloadsViewPresent(activity));

        // With space enough, the storage warning's manage button opens the storage sheet.
        activity.findViewById(R.id.manage_button).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.findViewById(R.id.next_button).getParent() instanceof DownloadsStorageManageSheet);
    }
}
