/*
 * Event marking that media playback started, carrying the render profile it happened under.
 */
package com.opera.android.downloads.media;

import com.opera.android.browser.Browser;

import unnamed.BrowserHolder;

public class MediaDownloadStats$PlayStartedEvent extends BrowserHolder {
    public MediaDownloadStats$PlayStartedEvent(Browser.RenderProfile renderProfile) {
        super(renderProfile);
    }
}
