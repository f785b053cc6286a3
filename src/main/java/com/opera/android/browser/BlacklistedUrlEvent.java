/*
 * Immutable event for a blocked URL, carrying the URL, a reason string, the affected tab and the
 * referrer.
 */
package com.opera.android.browser;

import unnamed.Tab;

public class BlacklistedUrlEvent {
    public final String url;
    public final String reason;
    public final Tab tab;
    public final String referrer;

    public BlacklistedUrlEvent(String url, String reason, Tab tab, String referrer) {
        this.url = url;
        this.reason = reason;
        this.tab = tab;
        this.referrer = referrer;
    }
}
