/*
 * Request to open a URL in a new tab. Fields a constructor does not take keep their defaults:
 * opening in the foreground, no title and no navigation source.
 */
package com.opera.android;

import com.opera.android.browser.Browser;

public class OpenInNewTabOperation {
    public final String url;
    public boolean inBackground = false;
    public String title = null;
    public Browser.NavigationSource source = null;

    public OpenInNewTabOperation(String url) {
        this.url = url;
    }

    public OpenInNewTabOperation(String url, boolean inBackground) {
        this.url = url;
        this.inBackground = inBackground;
    }

    public OpenInNewTabOperation(String url, String title, Browser.NavigationSource source,
                                 boolean inBackground) {
        this.url = url;
        this.inBackground = inBackground;
        this.title = title;
        this.source = source;
    }
}
