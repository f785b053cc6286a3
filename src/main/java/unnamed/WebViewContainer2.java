/*
 * Creates an AuthWebView inside the given parent, using a redirect client built from the listener.
 * It also creates a PasswordFiller whose host is an inner bridge back to that view. PageListener
 * passes page events to the filler. When a page finishes, pageLoaded is set and the filler gets
 * the view's URL. Once any page has finished, each new page start tells the filler that navigation
 * started.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * Holds a web view together with the password filler attached to it.
 */
public class WebViewContainer2 {

    public final AuthWebView webView;
    public final PasswordFiller bridge;
    /**
     * Stays false until the first page finishes; before that, page starts are not reported to the
     * filler.
     */
    public boolean pageLoaded;

    public WebViewContainer2(Context context, ViewGroup parent, DismissListener redirectListener) {
        webView = new AuthWebView(context, new AuthWebView.RedirectClient(redirectListener), false);
        parent.addView(webView);
        // The bridge reads the outer webView field, so the view has to be created first, as it is
        // above.
        bridge = new PasswordFiller(new WebViewBridge());
    }

    public class WebViewBridge implements PasswordFiller.Host {

        @Override
        public JsAwareWebView getWebView() {
            return webView;
        }

        @Override
        public void showDialog(RememberPasswordDialog dialog) {
        }

        @Override
        public void addPageLoadCallback(Runnable action) {
            // Only one pending action is kept, so a second call replaces the first;
            // onUnsupportedUrl clears it.
            webView.pendingTouchAction = action;
        }

        @Override
        public void onUnsupportedUrl() {
            webView.pendingTouchAction = null;
        }
    }

    public abstract static class PageListener extends AuthWebView.PageClient {
        public final WebViewContainer2 container;

        public PageListener(String pageLoadedScheme, WebViewContainer2 container) {
            super(pageLoadedScheme);
            this.container = container;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The load counts as successful only if no error was flagged during it. The flag is
            // then reset so the next page starts clean.
            finishLoading(!errorReceived);
            errorReceived = false;

            if (container != null) {
                container.pageLoaded = true;
                // When the view has no URL, the filler is not told that a page loaded.
                if (view.getUrl() != null) {
                    container.bridge.onPageLoaded(view.getUrl());
                }
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            setLoaded(false);
            // A start is reported only after some page has finished, so the very first load is not
            // treated as a navigation.
            if (container != null && container.pageLoaded) {
                container.bridge.onNavigationStarted();
            }
        }
    }
}
