package com.opera.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.EditText;

import com.opera.android.browser.Browser;
import com.opera.mini.pro.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import unnamed.Tab;

// Browsing: the start opens the start page in a tab; a URL opened from the omnibar loads in it, and back returns.
@RunWith(RobolectricTestRunner.class)
public class BrowseTest extends MainActivityJobTest {
    @Test
    public void openedUrlLoadsInTheCurrentTabAndBackReturns() {
        OperaMainActivity activity = startMainActivity();
        Tab tab = activity.tabManager.currentTab;
        assertNotNull(tab);
        assertEquals(OperaMainActivity.START_PAGE_URL, tab.getUrl());

        activity.openUrl("https://example.com/", Browser.NavigationSource.Typed);
        ShadowLooper.idleMainLooper();
        assertEquals(1, activity.tabManager.getTabCount());
        assertEquals("https://example.com/", activity.tabManager.currentTab.getUrl());

        activity.onBackPressed();
        assertEquals(OperaMainActivity.START_PAGE_URL, activity.tabManager.currentTab.getUrl());
    }
}
