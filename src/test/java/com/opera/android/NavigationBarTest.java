package com.opera.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.ImageView;

import com.opera.android.browser.Browser;
import com.opera.android.downloads.DownloadsFragment;
import com.opera.mini.pro.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.BlinkingBottomNavigationBar;
import unnamed.ToolbarAction;

// The bottom navigation bar's buttons act through its view model from the program's factory: the
// menu button opens the main menu; back, forward and home, each with its icon on the 48dp bar, act
// on the current tab, whose history the buttons follow; on the start page a slot without history
// holds the user's custom action.
@RunWith(RobolectricTestRunner.class)
public class NavigationBarTest extends MainActivityJobTest {
    @Test
    public void menuButtonOpensTheMenu() {
        OperaMainActivity activity = startMainActivity();
        ShadowLooper.idleMainLooper();
        touch(activity.findViewById(R.id.bottom_navigation_bar_opera_menu_button));
        ShadowLooper.idleMainLooper();
        assertSame(activity.operaMenu, activity.activeMenu);
    }

    @Test
    public void backForwardAndHomeActOnTheCurrentTab() {
        OperaMainActivity activity = startMainActivity();
        activity.openUrl("https://example.com/", Browser.NavigationSource.Typed);
        ShadowLooper.idleMainLooper();
        BlinkingBottomNavigationBar bar = activity.findViewById(R.id.bottom_navigation_bar);
        // privateMode marks an inactive button.
        assertFalse(bar.backButton.privateMode);
        assertEquals(ToolbarAction.RELOAD, bar.forwardAction);
        assertEquals(activity.getResources().getDimensionPixelSize(R.dimen.bottom_navigation_bar_height), bar.getHeight());
        for (ImageView button : new ImageView[] {bar.backButton, bar.forwardButton, bar.homeButton, bar.menuButton,
                activity.findViewById(R.id.bottom_navigation_bar_tab_count_button)}) {
            assertTrue(button + " has an icon", button.getDrawable().getIntrinsicHeight() > 0);
        }

        touch(bar.backButton);
        assertEquals(OperaMainActivity.START_PAGE_URL, activity.tabManager.currentTab.getUrl());
        assertFalse(bar.forwardButton.privateMode);

        touch(bar.forwardButton);
        assertEquals("https://example.com/", activity.tabManager.currentTab.getUrl());

        touch(bar.homeButton);
        assertEquals(OperaMainActivity.START_PAGE_URL, activity.tabManager.currentTab.getUrl());
    }

    @Test
    public void customBackActionActsOnTheStartPage() {
        RuntimeEnvironment.getApplication().getSharedPreferences(OperaMainActivity.PREFS_NAME, Context.MODE_PRIVATE)
                .edit().putString("custom_button_back", "DOWNLOADS").apply();
        OperaMainActivity activity = startMainActivity();
        ShadowLooper.idleMainLooper();
        touch(activity.<BlinkingBottomNavigationBar>findViewById(R.id.bottom_navigation_bar).backButton);
        ShadowLooper.idleMainLooper();
        assertTrue(DownloadsFragment.isDownloadsViewPresent(activity));
    }
}
