package com.opera.android.browser.webview;

/**
 * Reader mode was switched on or off for the page at {@link #url}.
 */
public class ReaderModeSwitchEvent {
    public final String url;
    public final boolean enabled;

    public ReaderModeSwitchEvent(String url, boolean enabled) {
        this.url = url;
        this.enabled = enabled;
    }
}
