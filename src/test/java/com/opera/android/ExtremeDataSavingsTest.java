package com.opera.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.opera.android.browser.obml.MiniGLView;
import com.opera.android.browser.obml.OBMLView;
import com.opera.android.browser.webview.WebviewBrowserView;
import com.opera.android.search.SearchEngineManager;
import com.opera.android.settings.SettingsManager;
import com.opera.mini.pro.R;
import com.sun.net.httpserver.HttpServer;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import unnamed.BlinkingBottomNavigationBar;
import unnamed.BrowserTab2;
import unnamed.FeedCategory;
import unnamed.PreferenceStore2;
import unnamed.Tab;
import unnamed.ToolbarAction;

// Extreme data savings: chosen in the savings overview, typed pages open in the OBML view (its GL
// view in the OBML container), with their titles in the tab and the history; reload asks the server
// again; the bottom bar's back and forward show the kept pages, and the address field and the bar's
// forward/reload slot follow them. Set back to automatic, a new tab's page is a web view, and the
// tab gallery switches back to the OBML tab. (The OBML pages' pull spinner draws with paths that
// only the native graphics mode has.)
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExtremeDataSavingsTest extends MainActivityJobTest {
    @Test
    public void extremeModeShowsPagesInTheObmlView() throws Exception {
        Map<String, Integer> requests = new ConcurrentHashMap<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            String name = exchange.getRequestURI().getPath().substring(1);
            requests.merge(name, 1, Integer::sum);
            byte[] page = ("<html><head><title>Page " + name + "</title></head><body>" + name + "</body></html>")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        server.start();
        SettingsManager.CompressionMode mode = PreferenceStore2.getSettingsManager().getCompressionMode();
        try {
            String site = "http://localhost:" + server.getAddress().getPort() + "/";
            OperaMainActivity activity = startMainActivity();
            chooseMode(activity, R.string.data_savings_option_extreme_mode_1);
            Tab tab = activity.tabManager.currentTab;
            load(activity, site + "one");
            load(activity, site + "two");
            assertEquals(Integer.valueOf(1), requests.get("one"));
            assertEquals(Integer.valueOf(1), requests.get("two"));
            MiniGLView glView = (MiniGLView) ((ViewGroup) activity.findViewById(R.id.obml_container_view)).getChildAt(0);
            assertTrue(page(tab) instanceof OBMLView);
            assertSame(page(tab), glView.view);
            assertEquals("Page two", tab.getTitle());
            String history;
            try (InputStream in = FeedCategory.openInputStream(FeedCategory.Category.HISTORY, "all")) {
                history = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            assertTrue(history, history.contains("Page one") && history.contains("Page two"));

            // the bottom bar's reload; its back and forward show the kept pages, and the field and
            // the forward slot follow
            BlinkingBottomNavigationBar bar = activity.findViewById(R.id.bottom_navigation_bar);
            TextView field = activity.findViewById(R.id.url_field);
            touch(bar.forwardButton);
            awaitLoad(tab);
            assertEquals(Integer.valueOf(2), requests.get("two"));
            touch(bar.backButton);
            awaitLoad(tab);
            assertEquals("Page one", tab.getTitle());
            assertEquals(site + "one", field.getText().toString());
            assertEquals(ToolbarAction.GO_FORWARD, bar.forwardAction);
            touch(bar.forwardButton);
            awaitLoad(tab);
            assertEquals(site + "two", field.getText().toString());
            assertEquals(ToolbarAction.RELOAD, bar.forwardAction);
            assertEquals(Integer.valueOf(2), requests.get("two"));
            touch(bar.forwardButton);
            awaitLoad(tab);
            assertEquals(Integer.valueOf(3), requests.get("two"));
            assertEquals(Integer.valueOf(1), requests.get("one"));

            chooseMode(activity, R.string.data_savings_option_automatic_mode_1);
            touch(activity.findViewById(R.id.bottom_navigation_bar_tab_count_button));
            touch(activity.findViewById(R.id.tab_menu_add_tab));
            load(activity, site + "three");
            Tab second = activity.tabManager.currentTab;
            assertNotSame(tab, second);
            assertTrue(page(second) instanceof WebviewBrowserView);
            assertSame(((WebviewBrowserView) page(second)).webView, TabsTest.pageView(activity));

            // the first tab's cell shows at the gallery's left edge
            touch(activity.findViewById(R.id.bottom_navigation_bar_tab_count_button));
            TabsTest.tap(activity.findViewById(R.id.tab_gallery_container), 20, 280);
            assertSame(tab, activity.tabManager.currentTab);
            assertSame(page(tab), glView.view);
        } finally {
            // (the settings outlive a test)
            PreferenceStore2.getSettingsManager().setCompressionMode(mode);
            server.stop(0);
        }
    }

    // A long press on a page's text selects the word there: its knobs show, and by them a popup with
    // Copy and Search; a long press on another word selects that one. Copy puts the word on the
    // clipboard; the end knob, dragged along its line, takes the selection along that line; a tap
    // elsewhere on the page closes the popup and the knobs; Search opens the active search engine's
    // search for the word.
    @Test
    public void longPressOnTextCopiesAndSearchesIt() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            byte[] page = "<html><head><title>Harbour</title></head><body><p>Quiet harbour lights shine over the bay where small boats rest</p></body></html>"
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        server.start();
        SettingsManager.CompressionMode mode = PreferenceStore2.getSettingsManager().getCompressionMode();
        try {
            String site = "http://localhost:" + server.getAddress().getPort() + "/";
            OperaMainActivity activity = startMainActivity();
            chooseMode(activity, R.string.data_savings_option_extreme_mode_1);
            load(activity, site + "harbour");
            View root = activity.getWindow().getDecorView();

            // the page's first words, on its first line under the top toolbar
            longPressFirstLine(activity, 4);
            assertTrue(activity.findViewById(R.id.text_selection_start_knob).isShown());
            assertTrue(activity.findViewById(R.id.text_selection_end_knob).isShown());
            assertNotNull(DownloadsTest.findText(root, activity.getString(R.string.ctx_menu_search)));
            longPressFirstLine(activity, 52);
            touch(DownloadsTest.findText(root, activity.getString(R.string.ctx_menu_copy)));
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            assertEquals("harbour", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
            assertNull(DownloadsTest.findText(root, activity.getString(R.string.ctx_menu_copy)));

            // the end knob, dragged 9 characters of 8 px along the first line (the page's lines are
            // 40 characters wide, and the second starts "where small boats")
            longPressFirstLine(activity, 4);
            View end = activity.findViewById(R.id.text_selection_end_knob);
            dragBy(end, 9 * 8);
            touch(DownloadsTest.findText(root, activity.getString(R.string.ctx_menu_copy)));
            assertEquals("Quiet harbour", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

            // a tap on the page below the popup closes it
            longPressFirstLine(activity, 4);
            View page = activity.findViewById(R.id.obml_container_view);
            int[] at = new int[2];
            page.getLocationInWindow(at);
            TabsTest.tap(root, at[0] + page.getWidth() / 2f, at[1] + page.getHeight() - 20);
            assertNull(DownloadsTest.findText(root, activity.getString(R.string.ctx_menu_copy)));
            assertNull(activity.findViewById(R.id.text_selection_start_knob));

            longPressFirstLine(activity, 4);
            touch(DownloadsTest.findText(root, activity.getString(R.string.ctx_menu_search)));
            awaitLoad(activity.tabManager.currentTab);
            String engine = SearchEngineManager.instance.activeEngine.getUrl();
            assertEquals(engine.replace("%s", "Quiet"), activity.tabManager.currentTab.getUrl());
        } finally {
            // (the settings outlive a test)
            PreferenceStore2.getSettingsManager().setCompressionMode(mode);
            server.stop(0);
        }
    }

    /** A long press x px from the left on the page's first line, under the top toolbar. */
    private static void longPressFirstLine(OperaMainActivity activity, float x) {
        int[] at = new int[2];
        View toolbar = activity.findViewById(R.id.top_toolbar_container);
        toolbar.getLocationInWindow(at);
        float y = at[1] + toolbar.getHeight() + 4;
        View root = activity.getWindow().getDecorView();
        long time = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 100, TimeUnit.MILLISECONDS);
        root.dispatchTouchEvent(MotionEvent.obtain(time, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** Drags a view by touches dx px to the right. */
    private static void dragBy(View view, float dx) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View root = view.getRootView();
        long time = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, x + dx / 2, y, 0));
        ShadowLooper.idleMainLooper();
        root.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_MOVE, x + dx, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(time, time + 150, MotionEvent.ACTION_UP, x + dx, y, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** The main menu's data savings opens the overview, whose mode button offers the modes; Back closes it. */
    static void chooseMode(OperaMainActivity activity, int mode) {
        touch(activity.findViewById(R.id.bottom_navigation_bar_opera_menu_button));
        touch(activity.operaMenu.findViewById(R.id.opera_menu_compression));
        touch(activity.findViewById(R.id.compression_mode));
        touch(activity.findViewById(mode));
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
    }

    /** Types the url in the address field; the page loads off the main thread. */
    static void load(OperaMainActivity activity, String url) throws InterruptedException {
        AddressFieldTabsTest.type(activity.findViewById(R.id.url_field), url);
        awaitLoad(activity.tabManager.currentTab);
    }

    private static Object page(Tab tab) {
        return ((BrowserTab2) tab).browser;
    }

    static void awaitLoad(Tab tab) throws InterruptedException {
        for (int i = 0; i < 500 && tab.isLoading(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
    }
}
