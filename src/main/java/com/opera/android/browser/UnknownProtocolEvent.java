package com.opera.android.browser;

/**
 * A link used a scheme that nothing handles: the scheme and the page it came from.
 */
public class UnknownProtocolEvent {
    public final String protocol;
    public final String url;

    public UnknownProtocolEvent(String protocol, String url) {
        this.protocol = protocol;
        this.url = url;
    }
}
