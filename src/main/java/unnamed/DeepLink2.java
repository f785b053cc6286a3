package unnamed;

import android.net.Uri;

import com.opera.android.browser.Browser;
import com.opera.android.browser.BrowserGotoOperation;

public final class DeepLink2 {
    public String url;
    public final boolean fromExternal;

    private DeepLink2(String str, boolean z) {
        this.url = str;
        this.fromExternal = z;
    }

    /**
     * Returns null unless the scheme passes UrlSchemeValidator.isIgnored, the host is exactly
     * "open", and the non-empty "url" query parameter passes IntentRouter2.isSafeUrl. The link
     * then holds only that parameter.
     */
    public static final DeepLink2 parse(String uriString, boolean z) {
        Uri uri = Uri.parse(uriString);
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
        String str2 = uri.getQueryParameter("url");
        if (str2 == null || str2.length() == 0) {
            return null;
        }
        if (IntentRouter2.isSafeUrl(str2)) {
            return new DeepLink2(str2, z);
        }
        return null;
    }

    /**
     * External links open with the External navigation source and others as UI links, both with
     * ModeTarget SAME_AS_LAST_ACTIVE.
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
