/*
 * Tab event holding only the tab whose navigation history changed.
 */
package com.opera.android.browser;

import unnamed.Tab;
import unnamed.TabEvent;

public class TabNavigationHistoryChangedEvent extends TabEvent {
    public TabNavigationHistoryChangedEvent(final Tab tab) {
        super(tab);
    }
}
