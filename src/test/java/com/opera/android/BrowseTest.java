package com.opera.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.opera.android.browser.Browser;
import com.opera.android.browser.webview.WebviewBrowserView;
import com.opera.android.custom_views.PageLoadingProgressBar;
import com.opera.android.prompt.SelfUpdateTest;
import com.opera.mini.pro.R;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import unnamed.BrowserScrollView;
import unnamed.BrowserTab2;
import unnamed.Tab;

// Browsing: the start opens the start page in a tab; a URL opened from the omnibar loads in it, and back returns;
// a load moves the toolbar's progress bar, and a secure page shows the padlock.
@RunWith(RobolectricTestRunner.class)
public class BrowseTest extends MainActivityJobTest {
    @Test
    public void openedUrlLoadsInTheCurrentTabAndBackReturns() {
        OperaMainActivity activity = startMainActivity();
        Tab tab = activity.tabManager.currentTab;
        assertNotNull(tab);
        assertEquals(OperaMainActivity.START_PAGE_URL, tab.getUrl());

        activity.openUrl("https://example.com/", Browser.NavigationSource.Typed);
        ShadowLooper.idleMainLooper();
        assertEquals(1, activity.tabManager.getTabCount());
        assertEquals("https://example.com/", activity.tabManager.currentTab.getUrl());

        activity.onBackPressed();
        assertEquals(OperaMainActivity.START_PAGE_URL, activity.tabManager.currentTab.getUrl());
    }

    // A page's load moves the toolbar's progress bar, which goes at the load's end; an https page
    // (served here with a keytool-made certificate that this machine trusts) shows the padlock in
    // the address field, an http page in a new tab doesn't, and switching back shows it again.
    @Test
    public void loadMovesTheProgressBarAndASecurePageShowsThePadlock() throws Exception {
        SSLContext tls = SelfUpdateTest.tls(SelfUpdateTest.keys());
        SSLSocketFactory trusted = HttpsURLConnection.getDefaultSSLSocketFactory();
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        HttpsServer secure = HttpsServer.create(new InetSocketAddress("localhost", 0), 0);
        secure.setHttpsConfigurator(new HttpsConfigurator(tls));
        byte[] page = "<html><title>Secure</title></html>".getBytes(StandardCharsets.UTF_8);
        secure.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        secure.start();
        HttpServer plain = FindInPageTest.serve("<html><title>Plain</title></html>");
        try {
            OperaMainActivity activity = startMainActivity();
            TextView field = activity.findViewById(R.id.url_field);
            PageLoadingProgressBar bar = activity.findViewById(R.id.progress_bar);
            touch(field);
            field.setText("https://localhost:" + secure.getAddress().getPort() + "/");
            field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
            assertTrue(activity.tabManager.currentTab.isLoading());
            // the user watches the load: the bar shows part-way, and is gone once the page has loaded
            float seen = 0;
            for (int i = 0; i < 200 && (activity.tabManager.currentTab.isLoading() || bar.isAnimating()); i++) {
                shadowOf(Looper.getMainLooper()).runOneTask();
                if (activity.topToolbarContainer.isProgressBarShown() && bar.isShown() && bar.getWidth() > 0 && bar.getHeight() > 0) {
                    seen = bar.progress;
                }
            }
            assertTrue(seen > 0 && seen < 1);
            assertFalse(activity.tabManager.currentTab.isLoading());
            assertFalse(activity.topToolbarContainer.isProgressBarShown());
            assertEquals("Secure", activity.tabManager.currentTab.getTitle());
            assertEquals(activity.getString(R.string.tooltip_padlock), field.getContentDescription());
            assertNotNull(field.getCompoundDrawables()[0]);

            touch(TabsTest.openGallery(activity).findViewById(R.id.tab_menu_add_tab));
            AddressFieldTabsTest.type(field, "http://localhost:" + plain.getAddress().getPort() + "/");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals("Plain", activity.tabManager.currentTab.getTitle());
            assertNull(field.getContentDescription());
            assertNull(field.getCompoundDrawables()[0]);

            // switching back to the secure page's tab (its cell at the gallery's left edge) shows its padlock
            TabsTest.tap(TabsTest.openGallery(activity), 20, 280);
            assertEquals("Secure", activity.tabManager.currentTab.getTitle());
            assertEquals(activity.getString(R.string.tooltip_padlock), field.getContentDescription());
        } finally {
            HttpsURLConnection.setDefaultSSLSocketFactory(trusted);
            secure.stop(0);
            plain.stop(0);
        }
    }

    // A long press's context menu cancels the gesture: the next gesture's moves scroll the page again.
    @Test
    public void cancelledGestureAfterContextMenuLetsThePageScroll() {
        OperaMainActivity activity = startMainActivity();
        activity.openUrl("https://example.com/", Browser.NavigationSource.Typed);
        ShadowLooper.idleMainLooper();
        BrowserScrollView page = ((WebviewBrowserView) ((BrowserTab2) activity.tabManager.currentTab).browser).webView;
        page.pullActive = true;
        page.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0));
        assertFalse(page.pullActive);
    }
}
