package unnamed;

import kotlin.jvm.internal.Intrinsics;

import com.opera.android.custom_views.sheet.WebViewPanel;

public final class WebViewUrlPredicate<T> implements Predicate2 {
    public final WebViewPanel panel;

    public WebViewUrlPredicate(WebViewPanel webViewPanel) {
        this.panel = webViewPanel;
    }

    /**
     * True only for a supported URL that matches the panel's current URL. A null current URL is
     * compared as an empty string.
     */
    @Override
    public boolean apply(Object obj) {
        String str = (String) obj;
        WebViewPanel webViewPanel = WebViewPanel.instance;
        Intrinsics.checkNotNullExpressionValue(str, "url");
        if (WebViewPanel.isSupportedUrl(str)) {
            String str2 = this.panel.currentUrl;
            if (UrlUtils.urlsMatch(str, str2 == null ? "" : str2)) {
                return true;
            }
        }
        return false;
    }
}
