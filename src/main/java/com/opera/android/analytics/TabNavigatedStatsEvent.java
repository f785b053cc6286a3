package com.opera.android.analytics;

import com.opera.android.browser.Browser;
import com.opera.android.browser.TabNavigatedEvent;

import unnamed.TabData;

public class TabNavigatedStatsEvent {
    public final int navigationId;
    public final boolean isRedirect;
    public final Browser.NavigationSource type;
    public final TabData tab;

    /**
     * Copies the event's fields; the tab is taken as a new TabData rather than shared with the
     * source event.
     */
    public TabNavigatedStatsEvent(TabNavigatedEvent event) {
        navigationId = event.historyIndex;
        isRedirect = event.userInitiated;
        type = event.type;
        tab = new TabData(event.tab);
    }
}
