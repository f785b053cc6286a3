package com.opera.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.widget.ListView;
import android.widget.TextView;

import com.opera.mini.pro.R;
import com.sun.net.httpserver.HttpServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.Tab;

// The address field with the tabs: it shows the current tab's address, what is typed in it
// opens in the current tab, a private one too, and it lists the visited pages that match.
@RunWith(RobolectricTestRunner.class)
public class AddressFieldTabsTest extends MainActivityJobTest {
    public static void type(TextView field, String text) {
        touch(field);
        field.setText(text);
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        ShadowLooper.idleMainLooper();
    }

    // After Back and after a tab switch the field shows the current tab's address (the start
    // page's is empty).
    @Test
    public void fieldShowsTheCurrentTabsAddress() {
        OperaMainActivity activity = startMainActivity();
        TextView field = activity.findViewById(R.id.url_field);
        Tab first = activity.tabManager.currentTab;
        assertEquals("", field.getText().toString());
        type(field, "https://example.com/");
        type(field, "https://example.org/");
        assertEquals("https://example.org/", field.getText().toString());

        activity.onBackPressed();
        assertEquals("https://example.com/", field.getText().toString());

        touch(activity.findViewById(R.id.bottom_navigation_bar_tab_count_button));
        ShadowLooper.idleMainLooper();
        touch(activity.findViewById(R.id.tab_menu_add_tab));
        ShadowLooper.idleMainLooper();
        assertEquals("", field.getText().toString());
        TabsTest.tap(TabsTest.openGallery(activity), 20, 280);
        assertSame(first, activity.tabManager.currentTab);
        assertEquals("https://example.com/", field.getText().toString());
    }

    // A typed address is requested from its server, and the history keeps the page's own title:
    // the field's suggestion for the page shows it.
    @Test
    public void typedPageIsRequestedAndItsTitleIsKept() throws Exception {
        List<String> asked = new ArrayList<>();
        byte[] page = "<html><head><title>Fish page</title></head></html>".getBytes(StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            asked.add(exchange.getRequestURI().getPath());
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        server.start();
        try {
            OperaMainActivity activity = startMainActivity();
            TextView field = activity.findViewById(R.id.url_field);
            type(field, "http://localhost:" + server.getAddress().getPort() + "/fish");
            assertEquals(Arrays.asList("/fish"), asked);

            touch(field);
            field.setText("localhost");
            ShadowLooper.idleMainLooper();
            ListView list = (ListView) ((ViewGroup) activity.findViewById(R.id.suggestion_container)).getChildAt(0);
            View row = list.getAdapter().getView(0, null, list);
            assertEquals("Fish page", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        } finally {
            server.stop(0);
        }
    }

    // An address typed in a private tab opens in that tab.
    @Test
    public void privateTabKeepsTheTypedAddress() {
        OperaMainActivity activity = startMainActivity();
        Tab tab = TabsTest.openPrivateTab(activity);
        type(activity.findViewById(R.id.url_field), "https://example.com/");
        assertEquals(2, activity.tabManager.getTabCount());
        assertSame(tab, activity.tabManager.currentTab);
        assertEquals("https://example.com/", tab.getUrl());
    }

    // The device's system web view, whose user agent names its Chrome version (74 here), as a
    // device's does: the program reads the view's cookies by that version.
    @Implements(WebSettings.class)
    public static class ChromeWebView {
        @Implementation
        protected static String getDefaultUserAgent(Context context) {
            return "Mozilla/5.0 (Linux; Android 15) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/74.0.3729.136"
                    + " Mobile Safari/537.36";
        }
    }

    // A page's load tells the tab's page host, which keeps a normal tab's cookies out of a private
    // tab's pages: the cookie a site left in a normal tab is gone from the web view's store once a
    // page loads in a private tab. A sandbox of its own, with the device's web view.
    @Test
    @Config(shadows = ChromeWebView.class, instrumentedPackages = "com.opera.android.browser")
    public void privateTabsPageLeavesTheNormalTabsCookiesOut() {
        OperaMainActivity activity = startMainActivity();
        type(activity.findViewById(R.id.url_field), "https://example.com/");
        CookieManager.getInstance().setCookie("https://example.com/", "visit=1");
        TabsTest.openPrivateTab(activity);
        type(activity.findViewById(R.id.url_field), "https://example.com/");
        assertNull(CookieManager.getInstance().getCookie("https://example.com/"));
    }

    // Text typed in the field lists the visited pages whose address starts with it (the history's
    // suggestions, asked through the app's suggestion manager); a tapped one opens in the tab.
    @Test
    public void typedTextListsVisitedPagesAndTappedOneOpens() {
        OperaMainActivity activity = startMainActivity();
        TextView field = activity.findViewById(R.id.url_field);
        type(field, "https://example.com/cats");
        type(field, "https://example.org/dogs");
        touch(field);
        field.setText("example.com");
        ShadowLooper.idleMainLooper();
        ListView list = (ListView) ((ViewGroup) activity.findViewById(R.id.suggestion_container)).getChildAt(0);
        List<String> shown = new ArrayList<>();
        View cats = null;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            String address = ((TextView) row.findViewById(android.R.id.text2)).getText().toString();
            shown.add(address);
            cats = address.equals("https://example.com/cats") ? row : cats;
        }
        assertTrue(shown.toString(), cats != null && !shown.contains("https://example.org/dogs"));
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(android.R.id.text2)).getText().toString()
                    .equals("https://example.com/cats")) {
                touch(list.getChildAt(i));
            }
        }
        ShadowLooper.idleMainLooper();
        assertEquals("https://example.com/cats", activity.tabManager.currentTab.getUrl());
    }
}
