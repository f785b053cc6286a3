/*
 * Tab event holding only the tab, signalling that it became active.
 */
package com.opera.android.browser;

import unnamed.Tab;
import unnamed.TabEvent;

public class TabActivatedEvent extends TabEvent {
    public TabActivatedEvent(final Tab tab) {
        super(tab);
    }
}
