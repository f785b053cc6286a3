/*
 * Tab event that carries only the tab whose media links changed.
 */
package com.opera.android.browser;

import unnamed.Tab;
import unnamed.TabEvent;

public class MediaLinksChangedEvent extends TabEvent {

    public MediaLinksChangedEvent(Tab tab) {
        super(tab);
    }
}
