/*
 * Tab event holding only the tab that was removed.
 */
package com.opera.android.browser;

import unnamed.Tab;
import unnamed.TabEvent;

public class TabRemovedEvent extends TabEvent {
    public TabRemovedEvent(final Tab tab) {
        super(tab);
    }
}
