/*
 * Tab event with page timing data: start and end times as longs and a float progress value, all
 * stored as given.
 */
package com.opera.android.browser;

import unnamed.Tab;
import unnamed.TabEvent;

public class TabPageDataEvent extends TabEvent {
    public final long startTime;
    public final long endTime;
    public final float progress;

    public TabPageDataEvent(final Tab tab, final long startTime, final long endTime, final float progress) {
        super(tab);
        this.startTime = startTime;
        this.endTime = endTime;
        this.progress = progress;
    }
}
