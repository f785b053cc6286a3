/*
 * Event recording that the high-quality option was switched, with the new value and the render
 * profile.
 */
package com.opera.android.downloads.media;

import com.opera.android.browser.Browser;

import unnamed.BrowserHolder;

public class MediaDownloadStats$HighQualityToggledEvent extends BrowserHolder {
    final public boolean highQuality;

    public MediaDownloadStats$HighQualityToggledEvent(Browser.RenderProfile renderProfile, boolean highQuality) {
        super(renderProfile);

        this.highQuality = highQuality;
    }
}
