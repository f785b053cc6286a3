package com.opera.android.browser.obml;

/**
 * Asks the native OBML engine which traffic slot a URL goes through. A slot of -10000 keeps a page
 * in OBML, 253 sends it to the WebView with Turbo.
 */
public final class TrafficRouter {
    private TrafficRouter() {
    }

    /** The slot the engine gives the URL (loaded from the referrer, which may be null). */
    public static native int getSlotId(String url, String referrer);

    /** The slot for a navigation to the URL from the referrer, as decided for a new load. */
    public static native int nativeSlotForUrl(String url, String referrer, boolean userGesture, boolean mainFrame);
}
