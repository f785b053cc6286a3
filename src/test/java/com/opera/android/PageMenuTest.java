package com.opera.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.opera.android.bar.OmnibarContextButton;
import com.opera.android.browser.Browser;
import com.opera.hype.image.editor.ImageEditorActivity;
import com.opera.mini.pro.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import unnamed.AppContext;
import unnamed.BookmarkEditFragment;
import unnamed.FavoriteItem;
import unnamed.SavedPageHolder;
import unnamed.Tab;

// The page menu of the address bar (its button on a web page) and its entries, each acting on the
// current tab's page.
@RunWith(RobolectricTestRunner.class)
public class PageMenuTest extends MainActivityJobTest {
    public static final String PAGE = "https://example.com/page";

    public OperaMainActivity startOnPage() {
        OperaMainActivity activity = startMainActivity();
        activity.openUrl(PAGE, Browser.NavigationSource.Typed);
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Opens the page menu with a touch on its button, which shows its icon; returns the entry's row. */
    public static View entry(OperaMainActivity activity, int entry) {
        OmnibarContextButton button = activity.findViewById(R.id.page_menu_button);
        assertTrue(button.icon.getIntrinsicWidth() > 0 && button.icon.getIntrinsicHeight() > 0);
        touch(button);
        return shownEntry(entry);
    }

    /** The entry's row in the page menu last opened. */
    private static View shownEntry(int entry) {
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return menu.getContentView().findViewById(entry);
    }

    /** Picks the entry in the page menu. */
    public static void pick(OperaMainActivity activity, int entry) {
        View row = entry(activity, entry);
        assertTrue(row.isShown());
        touch(row);
    }

    /** Confirms the add dialog that an entry opens, keeping the title it offers. */
    public static void confirm() {
        touch(ShadowDialog.getLatestDialog().findViewById(R.id.opera_dialog_button_positive));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void reloadLoadsThePageAndStopStopsIt() {
        OperaMainActivity activity = startOnPage();
        Tab tab = activity.tabManager.currentTab;
        // the page engine's stand-in ends a load on the next loop, which a touch runs: Reload is
        // clicked, and while the load runs, the menu is opened with a click
        View reload = entry(activity, R.string.reload_page_button);
        assertTrue(reload.isShown());
        reload.performClick();
        assertTrue(tab.isLoading());
        activity.findViewById(R.id.page_menu_button).performClick();
        View stop = shownEntry(R.string.tooltip_stop_button);
        assertTrue(stop.isShown());
        stop.performClick();
        assertFalse(tab.isLoading());
    }

    @Test
    public void shareSendsThePageToTheAppPicked() {
        OperaMainActivity activity = startOnPage();
        pick(activity, R.string.tooltip_share);
        ShadowLooper.idleMainLooper();
        // the apps that take a shared text, the messenger's share screen first
        ListView apps = ShadowDialog.getLatestDialog().findViewById(R.id.share_list);
        View first = apps.getAdapter().getView(0, null, apps);
        apps.performItemClick(first, 0, 0);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.opera.android.hype.ShareActivity", sent.getComponent().getClassName());
        assertEquals(PAGE, sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void findInPageShowsTheFindBar() {
        OperaMainActivity activity = startOnPage();
        pick(activity, R.string.tooltip_find_in_page);
        ShadowLooper.idleMainLooper();
        assertTrue(activity.findViewById(R.id.find_in_page).isShown());
    }

    @Test
    public void addToHomeScreenPinsAShortcut() {
        OperaMainActivity activity = startOnPage();
        pick(activity, R.string.plus_menu_add_to_homescreen);
        confirm();
        List<ShortcutInfo> pinned = activity.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        assertEquals(1, pinned.size());
        assertEquals(PAGE, pinned.get(0).getIntent().getDataString());
    }

    @Test
    public void addToSpeedDialAddsThePage() {
        OperaMainActivity activity = startOnPage();
        pick(activity, R.string.plus_menu_add_to_speeddial);
        confirm();
        List<FavoriteItem> dials = ((SavedPageHolder) AppContext.getFavoriteManager()).speedDialFolder.children;
        assertEquals(PAGE, dials.get(dials.size() - 1).getUrl());
    }

    @Test
    public void webSnapOpensThePictureInTheEditor() {
        OperaMainActivity activity = startOnPage();
        pick(activity, R.string.take_web_snap);
        Intent editor = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ImageEditorActivity.class.getName(), editor.getComponent().getClassName());
        assertTrue(new File(((Uri) editor.getParcelableExtra("input")).getPath()).length() > 0);
    }

    @Test
    public void addToBookmarksListsThePageInTheBookmarks() {
        OperaMainActivity activity = startOnPage();
        pick(activity, R.string.plus_menu_add_to_bookmarks);
        ShadowLooper.idleMainLooper();
        BookmarkEditFragment edit = BookmarksTest.find(activity, BookmarkEditFragment.class);
        touch(edit.titleHolder.getModeView());
        ShadowLooper.idleMainLooper();
        // the page goes to the most recently changed folder, here the only one: the bookmarks bar
        BookmarksTest.openBookmarks(activity);
        BookmarksTest.click(activity, AppContext.getBookmarkSyncManager().getBarFolder().getDisplayTitle());
        assertEquals(Arrays.asList("..", PAGE), BookmarksTest.rows(activity));
    }
}
