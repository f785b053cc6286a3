package com.opera.android.downloads;

import com.opera.android.browser.Browser;

/** Posted when the downloads kept by one render backend have been read in. */
public class DownloadsLoadedEvent {
    public final Browser.RenderBackend backend;

    public DownloadsLoadedEvent(Browser.RenderBackend backend) {
        this.backend = backend;
    }
}
