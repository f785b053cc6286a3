/*
 * Turns a URI string into a link that carries a target url, and opens that url in the browser.
 * parse returns null unless four checks pass: the scheme passes UrlSchemeValidator.isIgnored, the
 * host is exactly "open", the url query parameter is non-empty, and that url passes
 * IntentRouter2.isSafeUrl. open builds and posts a browser navigation for the stored url.
 */
package unnamed;

import android.net.Uri;

import com.opera.android.browser.Browser;
import com.opera.android.browser.BrowserGotoOperation;

public final class DeepLink2 {
    public String url;
    public final boolean fromExternal;

    private DeepLink2(String url, boolean fromExternal) {
        this.url = url;
        this.fromExternal = fromExternal;
    }

    public static final DeepLink2 parse(String uriString, boolean fromExternal) {
        Uri uri = Uri.parse(uriString);
        // Despite its name, host holds the URI scheme, and the check continues only when isIgnored
        // returns true for it.
        String host = uri.getScheme();
        if (!UrlSchemeValidator.isIgnored(host)) {
            return null;
        }
        String host2 = uri.getHost();
        if (host2 == null || host2.length() == 0) {
            return null;
        }
        if (host2 == null || !host2.equals("open")) {
            return null;
        }
        String url = uri.getQueryParameter("url");
        if (url == null || url.length() == 0) {
            return null;
        }
        if (IntentRouter2.isSafeUrl(url)) {
            return new DeepLink2(url, fromExternal);
        }
        return null;
    }

    /**
     * External links open in a new tab with source External, and all others reuse the current tab
     * with source UiLink. Both target the same mode as the last active tab.
     */
    public final void open() {
        Browser.NavigationSource navigationSource;
        if (this.fromExternal) {
            navigationSource = Browser.NavigationSource.External;
        } else {
            navigationSource = Browser.NavigationSource.UiLink;
        }
        BrowserGotoOperation.Builder builder = BrowserGotoOperation.forUrl(this.url);
        builder.source = navigationSource;
        builder.setNewTab(this.fromExternal);
        builder.modeTarget = BrowserGotoOperation.ModeTarget.SAME_AS_LAST_ACTIVE;
        builder.post();
    }
}
