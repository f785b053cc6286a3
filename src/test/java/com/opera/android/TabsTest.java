package com.opera.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.opera.android.browser.Browser;
import com.opera.android.custom_views.TabCountButton;
import com.opera.mini.pro.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import unnamed.Tab;

// Tabs: the tab count button opens the tab gallery; its add button opens a new current tab and
// closes the gallery; back on the new tab closes it.
@RunWith(RobolectricTestRunner.class)
public class TabsTest extends MainActivityJobTest {
    @Test
    public void galleryAddsATabAndBackClosesIt() {
        OperaMainActivity activity = startMainActivity();
        Tab first = activity.tabManager.currentTab;
        activity.findViewById(R.id.tab_count_button).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.tabGalleryController.isOpen());
        View gallery = activity.findViewById(R.id.tab_gallery_container);
        assertEquals(View.VISIBLE, gallery.getVisibility());

        gallery.findViewById(R.id.tab_menu_add_tab).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, activity.tabManager.getTabCount());
        assertEquals("2", ((TabCountButton) activity.findViewById(R.id.tab_count_button)).getText());
        assertNotSame(first, activity.tabManager.currentTab);
        assertEquals(OperaMainActivity.START_PAGE_URL, activity.tabManager.currentTab.getUrl());
        assertFalse(activity.tabGalleryController.isOpen());
        assertEquals(View.INVISIBLE, gallery.getVisibility());

        // The new tab has no history: the back button closes it, and the first tab is current again.
        activity.findViewById(R.id.back_button).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, activity.tabManager.getTabCount());
        assertSame(first, activity.tabManager.currentTab);
    }

    // After a tab closes, the count reads the tabs that are left.
    @Test
    public void countFollowsAClose() {
        OperaMainActivity activity = startMainActivity();
        Tab first = activity.tabManager.currentTab;
        activity.openNewTab(Browser.BrowsingMode.Default, first);
        activity.openNewTab(Browser.BrowsingMode.Default, first);
        ShadowLooper.idleMainLooper();
        TabCountButton count = activity.findViewById(R.id.bottom_navigation_bar_tab_count_button);
        assertEquals("3", count.getText());

        activity.findViewById(R.id.back_button).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("2", count.getText());
    }

    // Switching tabs activates the tab: the action bar's forward button follows the current tab.
    @Test
    public void switchingTabsUpdatesTheActionBar() {
        OperaMainActivity activity = startMainActivity();
        Tab first = activity.tabManager.currentTab;
        activity.openUrl("https://example.com/", Browser.NavigationSource.Typed);
        activity.onBackPressed();
        assertTrue(first.canGoForward());

        activity.openNewTab(Browser.BrowsingMode.Default, first);
        ShadowLooper.idleMainLooper();
        assertFalse(activity.findViewById(R.id.forward_button).isEnabled());

        activity.switchToTab(first);
        assertTrue(activity.findViewById(R.id.forward_button).isEnabled());
    }
}
