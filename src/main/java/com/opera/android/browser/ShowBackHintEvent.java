package com.opera.android.browser;

import unnamed.FlagSource;
import unnamed.Tab;
import unnamed.TabEvent;

/**
 * Asks the UI to show a back-navigation hint for the tab.
 */
public class ShowBackHintEvent extends TabEvent {
    public final String backHint;
    /** The switch of the hint; off means no hint is shown. */
    public final FlagSource setting;

    public ShowBackHintEvent(final Tab tab, final String backHint, final FlagSource setting) {
        super(tab);
        this.backHint = backHint;
        this.setting = setting;
    }
}
