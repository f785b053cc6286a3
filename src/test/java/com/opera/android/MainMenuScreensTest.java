/*
 * Checks that a screen chosen from the main menu closes the menu and can itself be closed. choose
 * opens the menu from the bottom bar's button and touches a row of it. A test then checks for a
 * view that only the chosen screen has, presses Back or delivers a new intent, and checks that the
 * view is gone. One test instead compares the menu's shown background with the one computed on a
 * theme refresh.
 */
package com.opera.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.opera.android.downloads.DownloadsFragment;
import com.opera.mini.pro.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

// A screen chosen in the main menu closes the menu: one Back closes the screen; a link from another
// app closes it too and shows its page.
@RunWith(RobolectricTestRunner.class)
public class MainMenuScreensTest extends MainActivityJobTest {
    /**
     * Both taps go through touch, which idles the main looper after each, so the menu is open
     * before its row is looked up in operaMenu.
     */
    public static void choose(OperaMainActivity activity, int row) {
        touch(activity.findViewById(R.id.bottom_navigation_bar_opera_menu_button));
        touch(activity.operaMenu.findViewById(row));
    }

    @Test
    public void backClosesSettingsChosenInTheMenu() {
        OperaMainActivity activity = startMainActivity();
        ShadowLooper.idleMainLooper();
        choose(activity, R.id.menu_settings);
        // The settings_downloads view exists only while settings show: present now, then absent
        // once Back has closed the screen.
        assertNotNull(activity.findViewById(R.id.settings_downloads));
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertNull(activity.findViewById(R.id.settings_downloads));
    }

    // The downloads go over the page (a fragment added, not replaced) and close the menu too.
    @Test
    public void backClosesTheDownloadsChosenInTheMenu() {
        OperaMainActivity activity = startMainActivity();
        touch(activity.findViewById(R.id.bottom_navigation_bar_opera_menu_button));
        // The downloads row is looked up inside the menu's text button container rather than
        // through operaMenu.
        touch(activity.findViewById(R.id.opera_menu_text_button_container).findViewById(R.id.menu_downloads));
        assertTrue(DownloadsFragment.isDownloadsViewPresent(activity));
        // isShown is false once the menu is hidden, even though its view stays in the tree.
        assertFalse(activity.operaMenu.isShown());
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertFalse(DownloadsFragment.isDownloadsViewPresent(activity));
    }

    @Test
    public void backClosesTheSavingsOverview() {
        OperaMainActivity activity = startMainActivity();
        ShadowLooper.idleMainLooper();
        choose(activity, R.id.opera_menu_compression);
        // The saved bytes view marks the savings overview as showing.
        assertNotNull(activity.findViewById(R.id.data_savings_saved_bytes));
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertNull(activity.findViewById(R.id.data_savings_saved_bytes));
    }

    // The themed surface computed on a theme refresh is what the menu shows.
    @Test
    public void menuShowsItsThemedSurface() {
        OperaMainActivity activity = startMainActivity();
        activity.operaMenu.onThemeRefresh();
        // assertSame compares identity, so the drawable shown must be the very object held in the
        // menu's background field, not just an equal one.
        assertSame(activity.operaMenu.background, activity.operaMenu.getBackground());
    }

    @Test
    public void linkFromAnotherAppClosesTheScreenOverThePage() {
        OperaMainActivity activity = startMainActivity();
        ShadowLooper.idleMainLooper();
        choose(activity, R.id.menu_settings);
        // The link arrives while settings cover the page, as a new intent to the running activity.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/link")));
        ShadowLooper.idleMainLooper();
        assertNull(activity.findViewById(R.id.settings_downloads));
        assertEquals("https://example.org/link", activity.tabManager.currentTab.getUrl());
    }
}
