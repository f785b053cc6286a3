package com.opera.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Proxy;

import com.opera.android.browser.Browser;
import com.opera.android.browser.BrowserContextMenuInfo;
import com.opera.android.custom_views.TabCountButton;
import com.opera.mini.pro.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.BrowserController;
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

    // A long press on a link, as the page's renderer reports it to its tab, shows the link's menu;
    // "Open in new tab" opens the link in a new tab.
    @Test
    public void linkMenuOpensTheLinkInANewTab() {
        OperaMainActivity activity = startMainActivity();
        activity.openUrl("https://example.com/", Browser.NavigationSource.Typed);
        ShadowLooper.idleMainLooper();
        Tab tab = activity.tabManager.currentTab;
        assertTrue(tab.getDelegate().showContextMenu(longPressOnLink("https://example.com/next")));
        ShadowLooper.idleMainLooper();

        TextView item = ShadowDialog.getLatestDialog().findViewById(R.id.context_menu_open_in_new_tab);
        assertEquals(activity.getString(R.string.ctx_menu_open_in_new_tab), item.getText().toString());
        item.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, activity.tabManager.getTabCount());
        assertEquals("https://example.com/next", activity.tabManager.tabs.get(1).getUrl());
        assertEquals("https://example.com/", tab.getUrl());
    }

    /** What the renderer hands its tab for a long press on a link of its page. */
    public static BrowserContextMenuInfo longPressOnLink(String url) {
        BrowserController page = (BrowserController) Proxy.newProxyInstance(BrowserController.class.getClassLoader(),
                new Class<?>[] {BrowserController.class}, (proxy, method, args) -> null);
        return (BrowserContextMenuInfo) Proxy.newProxyInstance(BrowserContextMenuInfo.class.getClassLoader(),
                new Class<?>[] {BrowserContextMenuInfo.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "isLink":
                            return true;
                        case "getLinkUrl":
                            return url;
                        case "getDelegate":
                            return page;
                        default:
                            return method.getReturnType() == boolean.class ? false : null;
                    }
                });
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
