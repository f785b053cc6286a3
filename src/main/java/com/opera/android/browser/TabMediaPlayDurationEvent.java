/*
 * Event not tied to a Tab that reports how long media of one content type played on a render
 * backend, with the duration in milliseconds.
 */
package com.opera.android.browser;

import unnamed.ContentTypes;

public class TabMediaPlayDurationEvent {
    public final Browser.RenderBackend browser;
    public final ContentTypes.ContentType playType;
    public final long durationMillis;

    public TabMediaPlayDurationEvent(final Browser.RenderBackend browser, final ContentTypes.ContentType playType, final long durationMillis) {
        this.browser = browser;
        this.playType = playType;
        this.durationMillis = durationMillis;
    }
}
