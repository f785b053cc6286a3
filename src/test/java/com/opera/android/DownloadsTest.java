package com.opera.android;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.opera.android.downloads.DownloadsFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

// Downloads: asking the main activity for the downloads shows the downloads list.
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest extends MainActivityJobTest {
    @Test
    public void showDownloadsOpensTheDownloadsList() {
        OperaMainActivity activity = startMainActivity();
        assertFalse(DownloadsFragment.isDownloadsViewPresent(activity));
        activity.showDownloads(null, false, false);
        ShadowLooper.idleMainLooper();
        assertTrue(DownloadsFragment.isDownloadsViewPresent(activity));
    }
}
