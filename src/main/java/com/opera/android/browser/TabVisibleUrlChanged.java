/*
 * Tab event carrying the URL now shown for the tab, stored as given.
 */
package com.opera.android.browser;

import unnamed.Tab;
import unnamed.TabEvent;

public class TabVisibleUrlChanged extends TabEvent
{
    public final String visibleUrl;

    public TabVisibleUrlChanged(final Tab tab, final String visibleUrl) {
        super(tab);
        this.visibleUrl = visibleUrl;
    }
}
