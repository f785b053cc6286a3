/*
 * Bus event carrying a captive portal URL to open, plus the matcher that recognises tabs showing
 * that portal.
 */
package com.opera.android.network.captive_portal;

import unnamed.Tab;

public class OpenCaptivePortalOperation {
    public final String portalUrl;
    public final TabUrlMatcher matcher;

    public interface TabUrlMatcher {
        boolean matches(Tab tab, String url);
    }

    public OpenCaptivePortalOperation(String portalUrl, TabUrlMatcher matcher) {
        this.portalUrl = portalUrl;
        this.matcher = matcher;
    }
}
