/*
 * Drives SimpleWebviewWrapper's WebClient by hand against a recording listener. URLs that the
 * wrapper's urlFilter rejects go to the listener and replace the load. Accepted URLs load in the
 * WebView. A page start and finish set the loading flag, report success and keep the page's URL as
 * initialUrl.
 */
package com.opera.android.custom_views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SimpleWebviewWrapperTest {

    /**
     * Recorder keeps only the overridden URLs and the last finish result. The other listener
     * callbacks do nothing, and getHeaders returns an empty map.
     */
    static final class Recorder implements SimpleWebviewWrapper.Listener {
        final List<String> overridden = new ArrayList<>();
        boolean finished;
        public void onProgress(int progress) {}
        public void onLoadStarted() {}
        public void onLoadFinished(boolean success, String url) { finished = success; }
        public void onTitleChanged() {}
        public void onFullscreenChanged(boolean isFullscreen) {}
        public void onUrlOverride(String url) { overridden.add(url); }
        public Map<String, String> getHeaders(String url) { return Collections.emptyMap(); }
        public void onRefresh() {}
    }

    @Test
    public void filteredLinksGoToTheListenerAndLoadsReportSuccess() {
        SimpleWebviewWrapper wrapper = new SimpleWebviewWrapper(RuntimeEnvironment.getApplication(), null);
        Recorder recorder = new Recorder();
        wrapper.listener = recorder;
        wrapper.urlFilter = url -> url.startsWith("https://ok.example/");
        SimpleWebviewWrapper.WebClient client = wrapper.new WebClient();

        // true means the client takes over the navigation, here by passing the URL to
        // onUrlOverride instead of loading it.
        assertTrue(client.shouldOverrideUrlLoading(wrapper.webView, "https://other.example/"));
        assertFalse(client.shouldOverrideUrlLoading(wrapper.webView, "https://ok.example/a"));
        assertEquals(Collections.singletonList("https://other.example/"), recorder.overridden);

        client.onPageStarted(wrapper.webView, "https://ok.example/a", null);
        assertTrue(wrapper.loading);
        // This finish overload takes only a success flag, which Recorder stores as finished.
        client.onPageFinished(true);
        assertTrue(recorder.finished);
        assertEquals("https://ok.example/a", wrapper.initialUrl);
    }
}
