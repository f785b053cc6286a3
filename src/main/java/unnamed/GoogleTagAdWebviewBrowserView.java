/*
 * Web view for ad landing pages that limits click tracking to the ad's own site. loadUrl unwraps
 * an openUrl parameter, registers the WebView with a pattern for that link's scheme and host, then
 * loads the link. Later navigations pass through the tracker's processClick and the shared URL
 * filter.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.webkit.WebView;

import com.opera.android.browser.Browser;
import com.opera.android.browser.CloseTabOperation;
import com.opera.android.browser.webview.WebviewBrowserView;

import java.util.Collections;
import java.util.List;

public class GoogleTagAdWebviewBrowserView extends WebviewBrowserView {

    public GoogleTagAdWebviewBrowserView(Context context, Browser.RenderProfile renderProfile, Browser.BrowsingMode browsingMode) {
        super(context, renderProfile, browsingMode, null, 0);
    }

    /**
     * Lets the click tracker process clicks on tracked pages, then opens the resulting link
     * unless the URL filter blocks it.
     */
    @Override
    public boolean shouldOverrideNavigation(Uri uri, WebView host) {
        // The method returns true only when the tracker yields a link that the filter does not
        // block, and that link is then shown in the URL bar.
        Uri clickUri = MobileAdsSettings.getInstance().processClick(host, uri);

        boolean isHandleRequest = false;
        UrlFilter urlFilter = OperaGoogleTag.instance;
        if (clickUri != null && !urlFilter.isBlocked(clickUri.toString())) {
            isHandleRequest = true;
            showUrlInBar(clickUri.toString());
        }
        return isHandleRequest;
    }

    @Override
    @SuppressLint("NewApi")
    public void loadUrl(String urlString, String referrer, Browser.NavigationSource source) {
        String scheme = OperaGoogleTag.instance.getHandledScheme();
        // A URL of any other scheme is only shown in the bar and is not loaded here.
        if (!scheme.equals(UrlUtils.getScheme(urlString))) {
            showUrlInBar(urlString);
        } else {
            String openUrl = Uri.parse(urlString).getQueryParameter("openUrl");
            // Without an openUrl parameter there is nothing to load, so the call does nothing.
            if (openUrl == null) {
                return;
            }
            Uri uriAdLink = Uri.parse(openUrl);
            StringBuilder host = new StringBuilder();
            host.append(uriAdLink.getScheme()).append("://").append(uriAdLink.getHost());
            String regexes =  host + "(/.*)?";
            List<String> stringList =  Collections.singletonList(regexes);
            WebView view = webView;
            // This throws unless it runs on the main thread, and it is checked before the view is
            // registered and loaded.
            Preconditions.checkMainThread("Must be called on the main application thread.");
            MobileAdsSettings.getInstance().registerWebView(view, stringList);
            super.loadUrl(openUrl, referrer, source);
        }
    }

    @Override
    public void onCreateWindowHook(WebView dialog) {
        // A request for a new window instead closes the current tab, if one exists, by posting a
        // close operation.
        Tab currentTab = AppContext.getTabManager().currentTab;
        if (currentTab != null) {
            CloseTabOperation operation = new CloseTabOperation(currentTab);
            EventBus.post(operation);
        }
    }
}
