package com.opera.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Dialog;
import android.view.View;
import android.widget.PopupWindow;

import com.opera.android.browser.Browser;
import com.opera.mini.pro.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.Tab;

// The tab bar's menu (a long press on its add button): close all tabs, close the others, and the
// recently closed tabs, one of which opens again.
@RunWith(RobolectricTestRunner.class)
public class TabMenuTest extends MainActivityJobTest {
    public static void pick(OperaMainActivity activity, int item) {
        activity.findViewById(R.id.tab_bar_add_tab).performLongClick();
        PopupWindow menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(item).performClick();
        ShadowLooper.idleMainLooper();
    }

    public static OperaMainActivity startWithThreeTabs(TabMenuTest test) {
        OperaMainActivity activity = test.startMainActivity();
        activity.openUrl("https://example.com/one", Browser.NavigationSource.Typed);
        activity.openNewTab(Browser.BrowsingMode.Default, activity.tabManager.currentTab, "https://example.com/two",
                Browser.NavigationSource.Typed);
        activity.openNewTab(Browser.BrowsingMode.Default, activity.tabManager.currentTab, "https://example.com/three",
                Browser.NavigationSource.Typed);
        ShadowLooper.idleMainLooper();
        assertEquals(3, activity.tabManager.getTabCount());
        return activity;
    }

    @Test
    public void closeAllLeavesOneStartPageTab() {
        OperaMainActivity activity = startWithThreeTabs(this);
        pick(activity, R.string.close_all_tabs_menu);
        assertEquals(1, activity.tabManager.getTabCount());
        assertEquals(OperaMainActivity.START_PAGE_URL, activity.tabManager.currentTab.getUrl());
    }

    @Test
    public void closeOthersKeepsTheCurrentTab() {
        OperaMainActivity activity = startWithThreeTabs(this);
        Tab current = activity.tabManager.currentTab;
        pick(activity, R.string.close_other_tabs_menu);
        assertEquals(1, activity.tabManager.getTabCount());
        assertSame(current, activity.tabManager.currentTab);
    }

    @Test
    public void recentlyClosedTabOpensAgain() {
        OperaMainActivity activity = startWithThreeTabs(this);
        activity.closeTab(activity.tabManager.currentTab);
        ShadowLooper.idleMainLooper();
        pick(activity, R.string.recently_closed_tabs_title);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        View entry = ((android.view.ViewGroup) dialog.findViewById(R.id.container)).getChildAt(0);
        assertEquals("https://example.com/three", entry.getTag());
        entry.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(3, activity.tabManager.getTabCount());
        assertEquals("https://example.com/three", activity.tabManager.currentTab.getUrl());
    }
}
