/*
 * Tab event carrying a URL to open for a tab, together with its navigation target, referrer and
 * open options, all stored exactly as passed.
 */
package com.opera.android.browser;

import unnamed.OpenUrlOptions;
import unnamed.Tab;
import unnamed.TabEvent;

public class TabOpenUrlEvent extends TabEvent {
    public final String url;
    public final Browser.NavigationSource target;
    public final String referrer;
    public final OpenUrlOptions options;

    public TabOpenUrlEvent(final Tab tab, final String url, final Browser.NavigationSource target, final String referrer, final OpenUrlOptions options) {
        super(tab);
        this.url = url;
        this.target = target;
        this.referrer = referrer;
        this.options = options;
    }
}
