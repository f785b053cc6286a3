/*
 * Each test builds three tabs with startWithThreeTabs, which loads a page in the first tab and
 * then opens two more tabs from the tab bar's add button, each given its own page. The tests then
 * pick an entry of the add button's long-press menu and check the tab manager's count and current
 * tab. The helpers are public and static because TabletTest calls go and pick.
 */
package com.opera.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.opera.mini.pro.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.Tab;

// The tab bar's menu on a tablet (a long press on the tab bar's add button): close all tabs, close
// the others, and the recently closed tabs, one of which opens again; a new private tab becomes the
// current one.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = TabletTest.TABLET, instrumentedPackages = "com.opera.android.bar")
public class TabMenuTest extends MainActivityJobTest {
    /**
     * Long-presses the add button, takes the application's latest popup window as the menu, and
     * touches the view found by the given id. Callers pass R.string ids, so the menu's items carry
     * those ids. The final idle lets the chosen action finish before the caller checks the tabs.
     */
    public static void pick(OperaMainActivity activity, int item) {
        View add = activity.findViewById(R.id.tab_bar_add_tab);
        // Fails at once if the tab bar is not shown, before any long press.
        assertTrue(add.isShown());
        add.performLongClick();
        PopupWindow menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        touch(menu.getContentView().findViewById(item));
        ShadowLooper.idleMainLooper();
    }

    // typed into the address field, with Enter
    public static void go(OperaMainActivity activity, String url) {
        AddressFieldTabsTest.type(activity.findViewById(R.id.url_field), url);
    }

    /**
     * Takes the test instance because startMainActivity is called on it.
     */
    public static OperaMainActivity startWithThreeTabs(TabMenuTest test) {
        OperaMainActivity activity = test.startMainActivity();
        go(activity, "https://example.com/one");
        for (String url : new String[] {"https://example.com/two", "https://example.com/three"}) {
            // Each add opens a new current tab, and the idle lets it settle so the following URL
            // is typed into that tab.
            touch(activity.findViewById(R.id.tab_bar_add_tab));
            ShadowLooper.idleMainLooper();
            go(activity, url);
        }
        // Three tabs: the first one plus the two added by the loop.
        assertEquals(3, activity.tabManager.getTabCount());
        return activity;
    }

    @Test
    public void closeAllLeavesOneStartPageTab() {
        OperaMainActivity activity = startWithThreeTabs(this);
        // Closing all tabs still leaves one tab, on the start page.
        pick(activity, R.string.close_all_tabs_menu);
        assertEquals(1, activity.tabManager.getTabCount());
        assertEquals(OperaMainActivity.START_PAGE_URL, activity.tabManager.currentTab.getUrl());
    }

    @Test
    public void closeOthersKeepsTheCurrentTab() {
        OperaMainActivity activity = startWithThreeTabs(this);
        // Read before the menu is used: it is the last tab opened, the one on example.com/three.
        Tab current = activity.tabManager.currentTab;
        pick(activity, R.string.close_other_tabs_menu);
        assertEquals(1, activity.tabManager.getTabCount());
        assertSame(current, activity.tabManager.currentTab);
    }

    @Test
    public void recentlyClosedTabOpensAgain() {
        OperaMainActivity activity = startWithThreeTabs(this);
        // The strip's third child is the tab on example.com/three; closing it makes it the first
        // entry of the recently closed list.
        touch(((ViewGroup) activity.findViewById(R.id.tab_bar_container)).getChildAt(2)
                .findViewById(R.id.tab_bar_tab_close));
        ShadowLooper.idleMainLooper();
        pick(activity, R.string.recently_closed_tabs_title);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        View entry = ((ViewGroup) dialog.findViewById(R.id.container)).getChildAt(0);
        // Each entry's tag holds its page URL.
        assertEquals("https://example.com/three", entry.getTag());
        touch(entry);
        ShadowLooper.idleMainLooper();
        // Reopening brings the count back from two to three, with the reopened tab current.
        assertEquals(3, activity.tabManager.getTabCount());
        assertEquals("https://example.com/three", activity.tabManager.currentTab.getUrl());
    }

    @Test
    public void newPrivateTabBecomesTheCurrentTab() {
        OperaMainActivity activity = startWithThreeTabs(this);
        pick(activity, R.string.add_private_tab_menu);
        // The new private tab is current at once, and loading a URL keeps it private, so go loads
        // into that same tab.
        assertTrue(activity.tabManager.currentTab.isPrivate());
        go(activity, "https://example.com/private");
        assertEquals("https://example.com/private", activity.tabManager.currentTab.getUrl());
        assertTrue(activity.tabManager.currentTab.isPrivate());
    }
}
