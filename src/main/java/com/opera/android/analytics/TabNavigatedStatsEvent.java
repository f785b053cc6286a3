package com.opera.android.analytics;

import com.opera.android.browser.Browser;
import com.opera.android.browser.TabNavigatedEvent;

import unnamed.NavigationStats;

public class TabNavigatedStatsEvent {
    public final int historyIndex;
    public final boolean userInitiated;
    public final Browser.NavigationSource type;
    public final NavigationStats stats;

    /**
     * Copies the event's fields; the stats are wrapped in a new NavigationStats rather than shared
     * with the source event.
     */
    public TabNavigatedStatsEvent(TabNavigatedEvent event) {
        historyIndex = event.historyIndex;
        userInitiated = event.userInitiated;
        type = event.type;
        stats = new NavigationStats(event.stats);
    }
}
