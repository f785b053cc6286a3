/*
 * A WebView for sign-in pages with JavaScript on and, if asked, support for multiple windows. Its
 * chrome client forwards a page's window close to a DismissListener. PageClient is a base
 * WebViewClient that records main-frame errors and tracks loading. Its finishLoading marks loading
 * done first and then reports the outcome, and subclasses react through onLoadingChanged and
 * onPageLoaded.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Web view of the sign-in pages: scripts on, page closes reported through its RedirectClient.
 */
public class AuthWebView extends JsAwareWebView {

    @SuppressLint("SetJavaScriptEnabled")
    public AuthWebView(Context context, RedirectClient chromeClient, boolean multipleWindows) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setSupportMultipleWindows(multipleWindows);
        setWebChromeClient(chromeClient);
    }

    /** Tells the sign-in flow that the page closed its window. */
    public static class RedirectClient extends WebChromeClient {
        public final DismissListener listener;

        public RedirectClient(DismissListener listener) {
            this.listener = listener;
        }

        @Override
        public void onCloseWindow(WebView window) {
            listener.onDismissed();
        }
    }

    /**
     * Tracks a page load: a main-frame error marks it failed; onLoadingChanged hears each switch.
     */
    public abstract static class PageClient extends WebViewClient {
        public final String name;
        public boolean errorReceived;
        public boolean loading;

        public PageClient(String name) {
            this.name = name;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Errors of subresources such as images are ignored. Nothing in this class clears
            // errorReceived, so once set it stays set.
            if (request.isForMainFrame()) {
                errorReceived = true;
            }
        }

        public final void setLoaded(boolean loaded) {
            // Acts only on a real switch: loading equals loaded exactly when the state is out of
            // step. For example, loading=true with loaded=true sets loading to false and notifies
            // once; repeating the call does nothing.
            if (loading == loaded) {
                loading = !loaded;
                onLoadingChanged(loading);
            }
        }

        public final void finishLoading(boolean success) {
            // Loading is marked done before onPageLoaded, so that hook already sees loading as
            // false.
            setLoaded(true);
            onPageLoaded(success);
        }

        public void onLoadingChanged(boolean isLoading) {
        }

        public void onPageLoaded(boolean success) {
        }
    }
}
