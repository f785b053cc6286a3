/*
 * Tab event reporting whether the tab is now loading (true) or has stopped (false).
 */
package com.opera.android.browser;

import unnamed.Tab;
import unnamed.TabEvent;

public class TabLoadingStateChangedEvent extends TabEvent {
    public final boolean loading;

    public TabLoadingStateChangedEvent(final Tab tab, final boolean loading) {
        super(tab);
        this.loading = loading;
    }
}
