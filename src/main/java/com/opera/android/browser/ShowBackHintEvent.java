package com.opera.android.browser;

import unnamed.Tab;
import unnamed.TabEvent;

/**
 * Asks the UI to show a back-navigation hint for the tab.
 */
public class ShowBackHintEvent extends TabEvent {
    public final String backHint;

    public ShowBackHintEvent(final Tab tab, final String backHint) {
        super(tab);
        this.backHint = backHint;
    }
}
