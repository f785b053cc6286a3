/*
 * Tab event pairing a tab with the browser controller now backing its view, stored as given.
 */
package com.opera.android.browser;

import unnamed.BrowserController;
import unnamed.Tab;
import unnamed.TabEvent;

public class TabBrowserViewInstanceChangedEvent extends TabEvent {
    public final BrowserController browserView;

    public TabBrowserViewInstanceChangedEvent(final Tab tab, final BrowserController browserView) {
        super(tab);
        this.browserView = browserView;
    }
}
