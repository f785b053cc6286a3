package com.opera.android.browser;

/**
 * The user's answer on a blacklisted-url warning: blocked is true when the page was left.
 */
public class BlacklistedUrlResultEvent {
    public final String url;
    public final boolean blocked;

    public BlacklistedUrlResultEvent(String url, boolean blocked) {
        this.url = url;
        this.blocked = blocked;
    }
}
