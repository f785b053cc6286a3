/*
 * Checks that the session survives an activity restart, using a local HTTP server whose pages are
 * titled after their path and which records each path requested. The test builds two tabs of two
 * pages each, opens the tab gallery, then pauses, stops and destroys the activity through the
 * inherited controller and starts a new one. It expects appstate.bin on disk and both tabs back
 * with their last URL and title. The recorded paths show which pages the restored activity
 * fetches. longPress is a shared helper: it sends a down, advances the main looper past the
 * long-press timeout, then sends an up.
 */
package com.opera.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebView;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import com.opera.mini.pro.R;
import com.sun.net.httpserver.HttpServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.Tab;

// The session: the tabs and their pages come back after the app is left and started again; a
// first start, with no saved session, shows the start page.
@RunWith(RobolectricTestRunner.class)
public class SessionTest extends MainActivityJobTest {
    @Test
    public void tabsComeBackAfterARestart() throws Exception {
        // Synchronized because the server's handler thread adds to the list while the test thread
        // reads and clears it.
        List<String> asked = Collections.synchronizedList(new ArrayList<>());
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            asked.add(path);
            // The title comes from the path: /a2 gives "Page a2", so the title checks after the
            // restart tie each tab back to the page it showed.
            byte[] page = ("<html><head><title>Page " + path.substring(1) + "</title></head></html>")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        server.start();
        try {
            String site = "http://localhost:" + server.getAddress().getPort() + "/";
            OperaMainActivity activity = startMainActivity();
            // A first start has one tab, showing the speed dial start page.
            assertEquals(1, activity.tabManager.getTabCount());
            assertTrue(activity.findViewById(R.id.recycler_view_speed_dials).isShown());
            AddressFieldTabsTest.type(activity.findViewById(R.id.url_field), site + "a1");
            AddressFieldTabsTest.type(activity.findViewById(R.id.url_field), site + "a2");
            // Adds a second tab from the tab menu; b1 and b2 are then typed into it.
            touch(activity.findViewById(R.id.bottom_navigation_bar_tab_count_button));
            touch(activity.findViewById(R.id.tab_menu_add_tab));
            AddressFieldTabsTest.type(activity.findViewById(R.id.url_field), site + "b1");
            AddressFieldTabsTest.type(activity.findViewById(R.id.url_field), site + "b2");
            TabsTest.openGallery(activity);

            // the app is left, its tab gallery open, and started again
            controller.pause().stop().destroy();
            assertTrue(new File(activity.getFilesDir(), "appstate.bin").exists());
            // Cleared so that the list afterwards holds only the requests made by the restored
            // activity.
            asked.clear();
            activity = startMainActivity();
            assertEquals(2, activity.tabManager.getTabCount());
            Tab first = activity.tabManager.tabs.get(0);
            Tab second = activity.tabManager.tabs.get(1);
            assertEquals(site + "a2", first.getUrl());
            assertEquals("Page a2", first.getTitle());
            assertEquals(site + "b2", second.getUrl());
            assertEquals("Page b2", second.getTitle());
            assertSame(second, activity.tabManager.currentTab);
            assertEquals(site + "b2", ((WebView) TabsTest.pageView(activity)).getUrl());
            // Only the current tab's page is requested on restore; the first tab already has URL
            // and title "Page a2" without a fetch.
            assertEquals(Arrays.asList("/b2"), asked);

            // back's history menu lists the earlier page, which opens
            longPress(activity.findViewById(R.id.bottom_navigation_bar_back_button));
            // The back button's history menu lists the earlier page by its title, so the entry is
            // found by that text and tapped.
            touch(DownloadsTest.findText(activity.getWindow().getDecorView(), "Page b1"));
            assertEquals(site + "b1", second.getUrl());
            assertEquals("Page b1", second.getTitle());
            // Going back leaves b2 ahead in the history, and b1 is requested again from the
            // server.
            assertTrue(second.canGoForward());
            assertEquals(Arrays.asList("/b2", "/b1"), asked);

            // the gallery's first opening centres the current tab, the first tab's cell at its left
            TabsTest.tap(TabsTest.openGallery(activity), 20, 280);
            assertSame(first, activity.tabManager.currentTab);
            // its add button opens a third tab; the gallery of the app left before hears nothing
            touch(TabsTest.openGallery(activity).findViewById(R.id.tab_menu_add_tab));
            assertEquals(3, activity.tabManager.getTabCount());
        } finally {
            server.stop(0);
        }
    }

    /** A user's long press on a control: the touch stays down past the long-press time. */
    static void longPress(View view) {
        // Drains pending layout first so the view has a size and a position to aim at.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view + " shows", view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Aims at the view's centre in window coordinates, which is what the root view's
        // dispatchTouchEvent works in.
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        // The down and the up share one down time, so they form a single gesture; metaState 0
        // means no modifier keys.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        // Advances the looper clock 100 ms past the long-press timeout, so the long-press callback
        // posted on the down fires before the up arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(time, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        // A further second lets whatever the long press opened, such as a popup, finish showing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
