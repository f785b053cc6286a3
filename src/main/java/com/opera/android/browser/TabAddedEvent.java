package com.opera.android.browser;

import unnamed.Tab;
import unnamed.TabEvent;

public class TabAddedEvent extends TabEvent {
    public final Tab addedTab;

    /**
     * tab is the event's tab; addedTab is the newly added one.
     */
    public TabAddedEvent(final Tab tab, final Tab addedTab) {
        super(tab);
        this.addedTab = addedTab;
    }
}
