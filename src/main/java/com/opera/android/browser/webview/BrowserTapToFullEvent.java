package com.opera.android.browser.webview;

/**
 * The user tapped "read full article" on the page at {@link #url}.
 */
public class BrowserTapToFullEvent {
    public final String url;

    public BrowserTapToFullEvent(String url) {
        this.url = url;
    }
}
