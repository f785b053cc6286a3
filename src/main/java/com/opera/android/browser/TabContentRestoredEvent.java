/*
 * Tab event holding only the tab whose content was restored.
 */
package com.opera.android.browser;

import unnamed.Tab;
import unnamed.TabEvent;

public class TabContentRestoredEvent extends TabEvent {
    public TabContentRestoredEvent(final Tab tab) {
        super(tab);
    }
}
