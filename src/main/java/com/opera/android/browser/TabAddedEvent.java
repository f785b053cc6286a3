package com.opera.android.browser;

import unnamed.Tab;
import unnamed.TabEvent;

public class TabAddedEvent extends TabEvent {
    public final Tab addedTab;

    /**
     * tab is the newly added one; addedTab is the tab it was added after (TabManager passes it),
     * null for the first.
     */
    public TabAddedEvent(final Tab tab, final Tab addedTab) {
        super(tab);
        this.addedTab = addedTab;
    }
}
