/*
 * Event marking that a media download started, carrying the render profile it happened under.
 */
package com.opera.android.downloads.media;

import com.opera.android.browser.Browser;

import unnamed.BrowserHolder;

public class MediaDownloadStats$DownloadStartedEvent extends BrowserHolder {
    public MediaDownloadStats$DownloadStartedEvent(Browser.RenderProfile renderProfile) {
        super(renderProfile);
    }
}
