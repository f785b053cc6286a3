package com.opera.android;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.opera.android.downloads.DownloadsFragment;
import com.opera.mini.pro.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

// Settings: the main activity opens the settings screen; its downloads entry opens the downloads.
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends MainActivityJobTest {
    @Test
    public void settingsOpenAndTheirDownloadsEntryShowsDownloads() {
        OperaMainActivity activity = startMainActivity();
        activity.showSettings();
        ShadowLooper.idleMainLooper();
        View downloads = activity.findViewById(R.id.settings_downloads);
        assertNotNull(downloads);

        downloads.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(DownloadsFragment.isDownloadsViewPresent(activity));
    }
}
