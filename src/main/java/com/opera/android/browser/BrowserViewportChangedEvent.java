package com.opera.android.browser;

/** The visible part of the page moved; scrollY is its new top, in view pixels. */
public class BrowserViewportChangedEvent {
    public final int scrollY;

    public BrowserViewportChangedEvent(int scrollY) {
        this.scrollY = scrollY;
    }
}
