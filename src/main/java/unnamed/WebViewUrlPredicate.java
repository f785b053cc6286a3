/*
 * Predicate that accepts a URL string only when WebViewPanel supports it and UrlUtils.urlsMatch
 * finds it matching the panel's current URL.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import com.opera.android.custom_views.sheet.WebViewPanel;

public final class WebViewUrlPredicate<T> implements Predicate2 {
    public final WebViewPanel panel;

    public WebViewUrlPredicate(WebViewPanel webViewPanel) {
        this.panel = webViewPanel;
    }

    @Override
    public boolean apply(Object obj) {
        String url = (String) obj;
        WebViewPanel webViewPanel = WebViewPanel.instance;
        // Throws if url is null.
        Intrinsics.checkNotNullExpressionValue(url, "url");
        if (WebViewPanel.isSupportedUrl(url)) {
            String currentUrl = this.panel.currentUrl;
            // A null current URL is compared as an empty string.
            if (UrlUtils.urlsMatch(url, currentUrl == null ? "" : currentUrl)) {
                return true;
            }
        }
        return false;
    }
}
