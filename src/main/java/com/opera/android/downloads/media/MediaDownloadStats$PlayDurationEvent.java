/*
 * Event reporting how long media played, in milliseconds, together with the content type it played
 * from and the render profile.
 */
package com.opera.android.downloads.media;

import com.opera.android.browser.Browser;

import unnamed.BrowserHolder;
import unnamed.ContentTypes;

public class MediaDownloadStats$PlayDurationEvent extends BrowserHolder {
    final public ContentTypes.ContentType playSource;
    final public long durationMillis;

    public MediaDownloadStats$PlayDurationEvent(Browser.RenderProfile renderProfile, ContentTypes.ContentType playSource, long durationMillis) {
        super(renderProfile);

        this.playSource = playSource;
        this.durationMillis = durationMillis;
    }
}
