/*
 * Drives SyncLoginFragment's loading spinner from page events: it is shown when a page starts and
 * hidden on any loading change.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;

/**
 * WebViewClient delegating browsing events to SyncLoginFragment
 */
public class LoadingWebViewClient extends WebViewContainer2.PageListener {
    public final SyncLoginFragment holder;

    public LoadingWebViewClient(SyncLoginFragment holder, String homePageUrl, WebViewContainer2 webViewContainer) {
        super(homePageUrl, null);
        this.holder = holder;
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        holder.loadingSpinner.setVisibility(View.GONE);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The superclass handling runs before the spinner becomes visible.
        super.onPageStarted(view, url, favicon);
        holder.loadingSpinner.setVisibility(View.VISIBLE);
    }
}
