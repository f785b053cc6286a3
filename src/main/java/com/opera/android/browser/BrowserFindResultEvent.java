package com.opera.android.browser;

/**
 * Posted when a find in the page has its result: which match is active (from 1, 0 when none)
 * and how many matches there are.
 */
public class BrowserFindResultEvent {
    public final int activeMatch;
    public final int matchCount;

    public BrowserFindResultEvent(int activeMatch, int matchCount) {
        this.activeMatch = activeMatch;
        this.matchCount = matchCount;
    }
}
