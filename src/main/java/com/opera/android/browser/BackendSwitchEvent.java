/*
 * Immutable event recording a tab's switch between two BrowserFragment backend types: the old one,
 * the new one, and the tab.
 */
package com.opera.android.browser;

import unnamed.Tab;

public class BackendSwitchEvent {
    public final BrowserFragment.BackendType from;
    public final BrowserFragment.BackendType to;
    public final Tab tab;

    public BackendSwitchEvent(BrowserFragment.BackendType from, BrowserFragment.BackendType to, Tab tab) {
        this.from = from;
        this.to = to;
        this.tab = tab;
    }
}
