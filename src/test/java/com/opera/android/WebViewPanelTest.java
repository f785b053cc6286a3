package com.opera.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import java.util.concurrent.TimeUnit;

import com.opera.android.browser.Browser;
import com.opera.android.custom_views.sheet.WebViewPanel;
import com.opera.android.startpage.events.ShowWebViewPanelOperation;
import com.opera.mini.pro.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import unnamed.EventBus;

// The in-app browser: a posted ShowWebViewPanelOperation opens the web view panel over the page,
// half as high as the screen when asked, with the url loaded; its close button takes it away.
@RunWith(RobolectricTestRunner.class)
public class WebViewPanelTest extends MainActivityJobTest {
    @Test
    public void operationOpensThePanelWithTheUrl() {
        startMainActivity();
        ShadowLooper.idleMainLooper();
        EventBus.post(new ShowWebViewPanelOperation("http://localhost/page", WebViewPanel.PanelSize.HALF));
        ShadowLooper.idleMainLooper();
        WebViewPanel panel = WebViewPanel.instance;
        assertNotNull(panel);
        assertEquals("http://localhost/page", shadowOf(panel.webviewWrapper.webView).getLastLoadedUrl());
        assertEquals(((View) panel.getParent()).getHeight() / 2, panel.getHeight());

        touch(panel.findViewById(R.id.webview_panel_close));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(WebViewPanel.instance);
    }

    // A link away from the panel's page opens in the current tab and closes the panel.
    @Test
    public void linkToAnotherPageOpensInTheTab() {
        OperaMainActivity activity = startMainActivity();
        ShadowLooper.idleMainLooper();
        EventBus.post(new ShowWebViewPanelOperation("http://localhost/page", WebViewPanel.PanelSize.FULL));
        ShadowLooper.idleMainLooper();
        WebView webView = WebViewPanel.instance.webviewWrapper.webView;
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://localhost/other"));
        ShadowLooper.idleMainLooper();
        assertNull(WebViewPanel.instance);
        assertEquals("http://localhost/other", activity.tabManager.currentTab.getUrl());
    }

    // Back closes the panel before the tab goes back; the panel leaves no back-stack entry, so the
    // last Back leaves the activity.
    @Test
    public void backClosesThePanelFirst() {
        OperaMainActivity activity = startMainActivity();
        activity.openUrl("http://localhost/first", Browser.NavigationSource.Typed);
        ShadowLooper.idleMainLooper();
        EventBus.post(new ShowWebViewPanelOperation("http://localhost/page", WebViewPanel.PanelSize.FULL));
        ShadowLooper.idleMainLooper();
        activity.onBackPressed();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(WebViewPanel.instance);
        assertEquals("http://localhost/first", activity.tabManager.currentTab.getUrl());

        activity.onBackPressed();
        assertEquals(OperaMainActivity.START_PAGE_URL, activity.tabManager.currentTab.getUrl());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
