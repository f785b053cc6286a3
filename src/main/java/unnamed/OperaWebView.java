package unnamed;

import android.content.Context;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The app's plain WebView for its own pages (legal texts, help): JavaScript and DOM storage on,
 * and, unless links are to stay in the same tab, new windows reported to the chrome client.
 */
public class OperaWebView extends WebView {

    public OperaWebView(Context context, WebChromeClient chromeClient, boolean linksInSameTab) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        getSettings().setSupportMultipleWindows(!linksInSameTab);
        setWebChromeClient(chromeClient);
    }

    /**
     * Chrome client base of the app's web views; owner is the view that created it, or null.
     */
    public static class BaseChromeClient extends WebChromeClient {
        public final Object owner;

        public BaseChromeClient(Object owner) {
            this.owner = owner;
        }
    }

    /**
     * Client base that remembers whether the main frame failed to load, and reports each finished
     * load through {@link #onPageFinished(boolean)} with whether the page got fully loaded.
     */
    public static class BaseWebViewClient extends WebViewClient {
        /** Tag naming the user of this client in logs. */
        public final String tag;
        /** Whether the main frame of the current load failed; guarded by this client. */
        public boolean hasError;

        public BaseWebViewClient(String tag) {
            this.tag = tag;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (request.isForMainFrame()) {
                synchronized (this) {
                    hasError = true;
                }
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            onPageFinished(view.getProgress() == 100);
            // The next load starts without the error of this one.
            synchronized (this) {
                hasError = false;
            }
        }

        public void onPageFinished(boolean ready) {
        }
    }
}
