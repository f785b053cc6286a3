package com.opera.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import java.net.InetSocketAddress;
import java.time.Duration;

import com.opera.android.bar.TopToolbarContainer;
import com.opera.android.browser.Browser;
import com.opera.android.custom_views.TabCountButton;
import com.opera.mini.pro.R;
import com.sun.net.httpserver.HttpServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.BlinkingBottomNavigationBar;
import unnamed.Tab;
import unnamed.ToolbarAction;

// Tabs, as a phone user reaches them: the bottom bar's tab count opens the tab gallery; its add
// button opens a new current tab and closes the gallery, a touched cell switches to its tab, its
// close button closes the tab, and Back closes the gallery; back on a tab without history closes it.
@RunWith(RobolectricTestRunner.class)
public class TabsTest extends MainActivityJobTest {
    @Test
    public void galleryAddsATab() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            exchange.getResponseHeaders().add("WWW-Authenticate", "Basic realm=\"Staff\"");
            exchange.sendResponseHeaders(401, -1);
            exchange.close();
        });
        server.start();
        OperaMainActivity activity = startMainActivity();
        // The bottom bar holds back, forward, the tab count and the menu; the top bar shows none of them.
        assertTrue(activity.findViewById(R.id.bottom_navigation_bar).isShown());
        assertEquals(View.GONE, activity.findViewById(R.id.action_bar_left_container).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.action_bar_right_container).getVisibility());
        Tab first = activity.tabManager.currentTab;
        touch(activity.findViewById(R.id.bottom_navigation_bar_tab_count_button));
        ShadowLooper.idleMainLooper();
        assertTrue(activity.tabGalleryController.isOpen());
        View gallery = activity.findViewById(R.id.tab_gallery_container);
        assertEquals(View.VISIBLE, gallery.getVisibility());

        touch(gallery.findViewById(R.id.tab_menu_add_tab));
        ShadowLooper.idleMainLooper();
        assertEquals(2, activity.tabManager.getTabCount());
        assertEquals("2", ((TabCountButton) activity.findViewById(R.id.bottom_navigation_bar_tab_count_button)).getText());
        assertNotSame(first, activity.tabManager.currentTab);
        assertEquals(OperaMainActivity.START_PAGE_URL, activity.tabManager.currentTab.getUrl());
        assertFalse(activity.tabGalleryController.isOpen());
        assertEquals(View.INVISIBLE, gallery.getVisibility());

        // The top bar has left the gallery's state: its progress bar shows while the new tab's page
        // loads (one that asks for credentials loads until they are given).
        type(activity, "http://localhost:" + server.getAddress().getPort() + "/");
        server.stop(0);
        assertTrue(((TopToolbarContainer) activity.findViewById(R.id.top_toolbar_container)).isProgressBarShown());
    }

    // The bottom bar's back on a page opened in a new tab (no history) closes the tab, the first
    // tab is current again, and the count reads the tabs that are left.
    @Test
    public void backClosesATabWithoutHistoryAndTheCountFollows() {
        OperaMainActivity activity = startMainActivity();
        Tab first = activity.tabManager.currentTab;
        activity.openNewTab(Browser.BrowsingMode.Default, first, "https://example.com/", Browser.NavigationSource.Typed);
        ShadowLooper.idleMainLooper();
        TabCountButton count = activity.findViewById(R.id.bottom_navigation_bar_tab_count_button);
        assertEquals("2", count.getText());

        touch(activity.findViewById(R.id.bottom_navigation_bar_back_button));
        ShadowLooper.idleMainLooper();
        assertEquals(1, activity.tabManager.getTabCount());
        assertSame(first, activity.tabManager.currentTab);
        assertEquals("1", count.getText());
    }

    // A long press on a link of the page shows the link's menu; "Open in new tab" opens the link in
    // a new tab.
    @Test
    public void linkMenuOpensTheLinkInANewTab() throws Exception {
        HttpServer server = FindInPageTest.serve("<html><body><a href=\"/next\">Next</a></body></html>");
        try {
            OperaMainActivity activity = startMainActivity();
            String page = "http://localhost:" + server.getAddress().getPort() + "/";
            AddressFieldTabsTest.type(activity.findViewById(R.id.url_field), page);
            Tab tab = activity.tabManager.currentTab;
            SessionTest.longPress(pageView(activity));
            ShadowLooper.idleMainLooper();

            TextView item = ShadowDialog.getLatestDialog().findViewById(R.id.context_menu_open_in_new_tab);
            assertEquals(activity.getString(R.string.ctx_menu_open_in_new_tab), item.getText().toString());
            touch(item);
            ShadowLooper.idleMainLooper();
            assertEquals(2, activity.tabManager.getTabCount());
            assertEquals(page + "next", activity.tabManager.tabs.get(1).getUrl());
            assertEquals(page, tab.getUrl());
        } finally {
            server.stop(0);
        }
    }

    // "Save link" in a link's menu shows the download sheet for the linked file, whose download option
    // saves it.
    @Test
    public void savedLinkDownloadsItsFile() throws Exception {
        HttpServer server = DownloadsTest.fileServer(new byte[1000]);
        byte[] page = "<html><body><a href=\"/files/notes.zip\">Notes</a></body></html>".getBytes("UTF-8");
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        try {
            OperaMainActivity activity = startMainActivity();
            AddressFieldTabsTest.type(activity.findViewById(R.id.url_field), "http://localhost:" + server.getAddress().getPort() + "/");
            SessionTest.longPress(pageView(activity));
            ShadowLooper.idleMainLooper();
            touch(ShadowDialog.getLatestDialog().findViewById(R.id.context_menu_save_link));
            assertEquals("notes.zip", ((TextView) activity.findViewById(R.id.download_filename)).getText().toString());
            assertTrue(DownloadsTest.downloadWithStorage(activity, "/files/notes.zip").isCompleted());
        } finally {
            server.stop(0);
        }
    }

    /** The page view that the page area shows. */
    static View pageView(OperaMainActivity activity) {
        ViewGroup area = activity.findViewById(R.id.webview_container_view);
        for (int i = 0; i < area.getChildCount(); i++) {
            if (area.getChildAt(i) instanceof WebView && area.getChildAt(i).getVisibility() == View.VISIBLE) {
                return area.getChildAt(i);
            }
        }
        return null;
    }

    // A long press on the bottom bar's back lists the tab's earlier pages; a picked one opens.
    @Test
    public void backLongPressListsEarlierPages() {
        OperaMainActivity activity = startMainActivity();
        activity.openUrl("https://a.example/", Browser.NavigationSource.Typed);
        activity.openUrl("https://b.example/", Browser.NavigationSource.Typed);
        ShadowLooper.idleMainLooper();

        SessionTest.longPress(activity.findViewById(R.id.bottom_navigation_bar_back_button));
        touch(DownloadsTest.findText(activity.getWindow().getDecorView(), "https://a.example/"));
        assertEquals("https://a.example/", activity.tabManager.currentTab.getUrl());
        assertTrue(activity.tabManager.currentTab.canGoForward());
    }

    // Switching tabs in the gallery activates the tab: the bottom bar's forward button follows the
    // current tab.
    @Test
    public void switchingTabsUpdatesTheNavigationBar() {
        OperaMainActivity activity = startMainActivity();
        Tab first = activity.tabManager.currentTab;
        type(activity, "https://example.com/");
        activity.onBackPressed();
        assertTrue(first.canGoForward());
        BlinkingBottomNavigationBar bar = activity.findViewById(R.id.bottom_navigation_bar);
        touch(openGallery(activity).findViewById(R.id.tab_menu_add_tab));
        type(activity, "https://example.org/");
        assertEquals(ToolbarAction.RELOAD, bar.forwardAction);

        // The new tab's cell is in the middle, the first tab's shows at the left edge.
        tap(openGallery(activity), 20, 280);
        assertSame(first, activity.tabManager.currentTab);
        assertEquals(ToolbarAction.GO_FORWARD, bar.forwardAction);
        assertFalse(activity.tabGalleryController.isOpen());
    }

    // The close button at the top right corner of the middle cell closes its tab and the gallery
    // stays; Back then closes the gallery, and the tab and the activity stay.
    @Test
    public void galleryClosesATabAndBackClosesTheGallery() {
        OperaMainActivity activity = startMainActivity();
        Tab first = activity.tabManager.currentTab;
        touch(openGallery(activity).findViewById(R.id.tab_menu_add_tab));
        ShadowLooper.idleMainLooper();

        View gallery = openGallery(activity);
        tap(gallery, 236, 181);
        assertEquals(1, activity.tabManager.getTabCount());
        assertSame(first, activity.tabManager.currentTab);
        assertEquals("1", ((TabCountButton) activity.findViewById(R.id.bottom_navigation_bar_tab_count_button)).getText());
        assertTrue(activity.tabGalleryController.isOpen());

        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(activity.tabGalleryController.isOpen());
        assertEquals(View.INVISIBLE, gallery.getVisibility());
        assertSame(first, activity.tabManager.currentTab);
        assertFalse(activity.isFinishing());
    }

    /** The bottom bar's tab count opens the tab gallery, which takes touches once it has opened. */
    public static View openGallery(OperaMainActivity activity) {
        touch(activity.findViewById(R.id.bottom_navigation_bar_tab_count_button));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity.findViewById(R.id.tab_gallery_container);
    }

    /** In the gallery, the private-mode button, then the add button, open a private tab. */
    public static Tab openPrivateTab(OperaMainActivity activity) {
        View gallery = openGallery(activity);
        touch(gallery.findViewById(R.id.tab_gallery_mode_private));
        touch(gallery.findViewById(R.id.tab_menu_add_tab));
        ShadowLooper.idleMainLooper();
        return activity.tabManager.currentTab;
    }

    private static void type(OperaMainActivity activity, String url) {
        AddressFieldTabsTest.type(activity.findViewById(R.id.url_field), url);
    }

    /**
     * A tap at x, y px of the gallery (320 x 470 px here, under the bars). Its middle cell, the
     * current tab's, spans x 80-240 and y 177-388, its close button at the top right corner.
     */
    public static void tap(View gallery, float x, float y) {
        long time = SystemClock.uptimeMillis();
        gallery.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        gallery.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
