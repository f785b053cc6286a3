/*
 * Tab event describing one navigation: its source, history index, whether the user started it, and
 * the URL. A null URL is replaced by the tab's URL as read when the event is built.
 */
package com.opera.android.browser;

import unnamed.Tab;
import unnamed.TabEvent;

public class TabNavigatedEvent extends TabEvent {
    public final Browser.NavigationSource type;
    public final int historyIndex;
    public final boolean userInitiated;
    public final String url;

    public TabNavigatedEvent(final Tab tab, final Browser.NavigationSource type, final int historyIndex, final boolean userInitiated, final String url) {
        super(tab);
        this.type = type;
        this.historyIndex = historyIndex;
        this.userInitiated = userInitiated;
        String url2;
        if ((url2 = url) == null) {
            url2 = tab.getUrl();
        }
        this.url = url2;
    }
}
