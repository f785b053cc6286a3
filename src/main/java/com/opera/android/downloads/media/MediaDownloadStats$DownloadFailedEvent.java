/*
 * Event marking a failed media download, carrying the render profile it happened under.
 */
package com.opera.android.downloads.media;

import com.opera.android.browser.Browser;

import unnamed.BrowserHolder;

public class MediaDownloadStats$DownloadFailedEvent extends BrowserHolder {
    public MediaDownloadStats$DownloadFailedEvent(Browser.RenderProfile renderProfile) {
        super(renderProfile);
    }
}
