package com.opera.android.browser;

/**
 * The numbers of open regular and private tabs after a change.
 */
public class TabCountChangedEvent {
    public final int count;
    public final int privateCount;

    public TabCountChangedEvent(int count, int privateCount) {
        this.count = count;
        this.privateCount = privateCount;
    }
}
