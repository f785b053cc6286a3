/*
 * Tab event for a title change that holds only the tab.
 */
package com.opera.android.browser;

import unnamed.Tab;
import unnamed.TabEvent;

public class TabTitleChangedEvent extends TabEvent {
    public TabTitleChangedEvent(final Tab tab, final String title) {
        super(tab);
    }
}
