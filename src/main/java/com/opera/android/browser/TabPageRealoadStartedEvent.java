/*
 * Tab event holding only the tab whose page reload started.
 */
package com.opera.android.browser;

import unnamed.Tab;
import unnamed.TabEvent;

public class TabPageRealoadStartedEvent extends TabEvent {
    public TabPageRealoadStartedEvent(final Tab tab) {
        super(tab);
    }
}
