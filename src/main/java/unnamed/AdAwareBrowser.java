/*
 * A WebView-based browser view that keeps navigation inside pages accepted by the shared filter in
 * Config4 and sends any other navigated URL to the address bar through showUrlInBar. Once a page
 * is ready and personalized ads are enabled, it runs a script in the page that receives the
 * current ad id. Direct loads go ahead only for URLs with the filter's scheme that carry an
 * openUrl query parameter, and that parameter's value is what gets loaded.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebView;

import com.opera.android.browser.Browser;
import com.opera.android.browser.webview.WebviewBrowserView;

public class AdAwareBrowser extends WebviewBrowserView {
    public AdAwareBrowser(Context context, Browser.RenderProfile renderProfile, Browser.BrowsingMode mode) {
        super(context, renderProfile, mode, null, 0);
    }

    @Override
    public boolean shouldOverrideNavigation(Uri url, WebView view) {
        // Returning false lets the WebView follow an accepted URL itself; a rejected URL is shown
        // in the bar instead, and returning true stops the WebView from loading it.
        if (((UrlFilterImpl) Config4.filter).accepts(url.toString())) {
            return false;
        }
        showUrlInBar(url.toString());
        return true;
    }

    @Override
    public void onPageReady() {
        super.onPageReady();
        if (PreferenceStore2.getSettingsManager().getPersonalizedAds().isEnabled()) {
            StringBuilder sb = new StringBuilder();
            sb.append("requestANAds('");
            sb.append(AdIds.getAdId());
            sb.append("')");
            webView.evaluateJavascript(sb.toString(), null);
        }
    }

    @Override
    public void loadUrl(String url, String originalUrl, Browser.NavigationSource source) {
        // A URL whose scheme differs from the filter's is not loaded; it only appears in the
        // address bar.
        if (!((UrlFilterImpl) Config4.filter).getScheme().equals(UrlUtils.getScheme(url))) {
            showUrlInBar(url);
            return;
        }
        // The page loaded is the openUrl value, not the URL passed in; a matching-scheme URL
        // without openUrl loads nothing and leaves the bar untouched.
        String openUrl = Uri.parse(url).getQueryParameter("openUrl");
        if (openUrl == null) {
            return;
        }
        super.loadUrl(openUrl, originalUrl, source);
    }
}
