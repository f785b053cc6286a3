/*
 * Hosts an OperaWebView plus a hidden container for full-screen custom views, and reports
 * progress, title changes, load start and finish, fullscreen exit and blocked URLs to a single
 * Listener. The constructor builds the web view with a CustomChromeClient and a WebClient, then
 * stacks the container above it. Navigations pass through urlFilter: allowed URLs may be reloaded
 * with headers from the listener, and rejected ones go to listener.onUrlOverride. Queued
 * PendingCallbacks run once, after a finished load when runPendingOnLoad is set or on a reload
 * history update, and the set is emptied before they run.
 */
package com.opera.android.custom_views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.FrameLayout;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import unnamed.OperaWebView;
import unnamed.StyleableAttrs;
import unnamed.Predicate2;

/**
 * Mini wrapper for OperaWebView to reuse some things
 */

public class SimpleWebviewWrapper extends FrameLayout {
    /**
     * A HashSet, so a callback added twice is queued once, and callbacks run in no set order.
     */
    public final Set<PendingCallback> pendingCallbacks = new HashSet<>();

    public interface PendingCallback {
        void onReady();
    }

    public interface Listener {
        void onProgress(int progress);
        void onLoadStarted();
        void onLoadFinished(boolean success, String url);
        void onTitleChanged();
        void onFullscreenChanged(boolean isFullscreen);
        void onUrlOverride(String url);
        Map<String, String> getHeaders(String url);
        void onRefresh();
    }

    public FrameLayout customViewContainer;
    public OperaWebView webView;
    public CustomChromeClient chromeClient;

    public String initialUrl;
    public String currentUrl;
    public boolean loading;
    public boolean loaded;

    /**
     * When true, the next onPageFinished clears this flag and runs the pending callbacks.
     */
    public boolean runPendingOnLoad;

    public Listener listener;
    /**
     * Null lets every URL through; otherwise a URL for which apply returns false is not loaded and
     * is handed to the listener.
     */
    public Predicate2<String> urlFilter;

    public class CustomChromeClient extends OperaWebView.BaseChromeClient {

        public View customView;
        public WebChromeClient.CustomViewCallback customViewCallback;

        public CustomChromeClient() {
            super(null);
        }

        @Override
        public void onProgressChanged(WebView view, int progress) {
            if (listener != null)
                listener.onProgress(progress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (listener != null)
                listener.onTitleChanged();
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
        }

        @Override
        public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
            super.onShowCustomView(view, requestedOrientation, callback);
        }

        @Override
        public void onHideCustomView() {
            super.onHideCustomView();

            // With no recorded custom view there is nothing to undo, though the base hide above
            // has still run.
            if (customView == null) {
                return;
            }

            // Reverses full screen: the web view shows again and the container is hidden and
            // emptied.
            webView.setVisibility(View.VISIBLE);
            customViewContainer.setVisibility(View.GONE);

            // Hide the custom view.
            customViewContainer.removeAllViews();

            if (customViewCallback != null) {
                // Tells the web content the view is gone, then drops the callback so it cannot be
                // invoked a second time.
                customViewCallback.onCustomViewHidden();
                customViewCallback = null;
            }

            customView = null;

            if (listener != null) {
                listener.onFullscreenChanged(false);
            }
        }
    }

    public class WebClient extends OperaWebView.BaseWebViewClient {

        public WebClient() {
            super("SimpleWebviewWrapper");
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            setLoading(false);
            SimpleWebviewWrapper.this.loading = true;
            // The URL and loading flag are set before refreshState so the listener's onRefresh
            // sees the new page.
            SimpleWebviewWrapper.this.currentUrl = url;
            refreshState();

            if (listener != null)
                listener.onLoadStarted();
        }

        @Override
        public void onPageFinished(boolean ready) {
            SimpleWebviewWrapper.this.loaded = ready;
            SimpleWebviewWrapper.this.loading = false;
            boolean hasError;
            // hasError is the base client's field, read under this client's lock.
            synchronized (this) {
                hasError = this.hasError;
            }
            // Success needs both the ready flag from the base client and no recorded error.
            boolean success = SimpleWebviewWrapper.this.loaded && !hasError;

            // Only the first successful load sets initialUrl; canGoBack compares later loads
            // against it.
            if (success && initialUrl == null) {
                initialUrl = currentUrl;
            }
            refreshState();
            if (listener != null) {
                listener.onLoadFinished(success, currentUrl);
            }
            if (runPendingOnLoad) {
                runPendingOnLoad = false;
                runPendingCallbacks();
            }
        }

        @Override
        @Deprecated
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // For an allowed URL, if the listener supplies headers the URL is loaded again with
            // them and true stops the original load; otherwise the base client decides.
            if (urlFilter == null || urlFilter.apply(url)) {
                return loadUrlWithHeaders(url) || super.shouldOverrideUrlLoading(view, url);
            }

            if (listener != null) {
                listener.onUrlOverride(url);
            }

            // Returning true cancels the web view's own load of the blocked URL.
            return true;
        }

        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Same rules as the string overload, for the request-based callback on API 21 and
            // later.
            String url = request.getUrl().toString();

            if (urlFilter == null || urlFilter.apply(url)) {
                return loadUrlWithHeaders(url) || super.shouldOverrideUrlLoading(view, request);
            }

            if (listener != null) {
                listener.onUrlOverride(url);
            }

            return true;
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            refreshStateOf(SimpleWebviewWrapper.this);
            // A reload runs the pending callbacks at once and cancels the wait for onPageFinished.
            if (isReload) {
                runPendingOnLoad = false;
                runPendingCallbacks();
            }
        }

        public final void runPendingCallbacks() {
            // Copying and clearing first means a callback that queues another one while running
            // adds it for the next round, without changing the set being iterated.
            Set<PendingCallback> callbacks = new HashSet<>(pendingCallbacks);

            pendingCallbacks.clear();

            for (PendingCallback callback : callbacks) {
                callback.onReady();
            }
        }
    }

    public SimpleWebviewWrapper(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        TypedArray a = context.obtainStyledAttributes(attrs,
                StyleableAttrs.SimpleWebviewWrapper);
        // Attribute index 0, default false, passed on to the OperaWebView.
        boolean linksInSameTab = a.getBoolean(0, false);
        a.recycle();

        chromeClient = new CustomChromeClient();
        webView = new OperaWebView(getContext(), chromeClient, linksInSameTab);
        webView.setWebViewClient(new WebClient());
        webView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The web view is added first and the container second, so the container draws on top when
        // it is visible.
        addView(webView);

        customViewContainer = new FrameLayout(getContext());
        customViewContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(customViewContainer);
        customViewContainer.setVisibility(GONE);

        refreshState();
    }


    /**
     * Whether we can navigate back.
     */
    public boolean canGoBack() {
        if (webView == null)
            return false;

        // Also reports true while a page other than the initial one is loading, e.g. initialUrl
        // "a" and a load of "b" in progress give true before the history has an entry for it.
        return webView.canGoBack() || (initialUrl != null && loading && !currentUrl.equals(initialUrl)) ;
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        // Focus requests and key listeners go to the web view, the child that actually handles
        // input.
        return webView.requestFocus(direction, previouslyFocusedRect);
    }

    @Override
    public void setOnKeyListener(OnKeyListener onKeyListener) {
        webView.setOnKeyListener(onKeyListener);
    }

    public static void refreshStateOf(SimpleWebviewWrapper page) {
        page.refreshState();
    }

    public final void setLoading(boolean loading) {
        this.loading = loading;
    }

    public final void refreshState() {
        if (listener != null)
            listener.onRefresh();
    }

    /**
     * Returns true only when the listener gives a non-empty header map and the load has been
     * started with it; false tells the caller to fall back to normal handling.
     */
    public final boolean loadUrlWithHeaders(String url) {
        if (listener == null) {
            return false;
        }

        Map<String, String> headers = listener.getHeaders(url);

        if (headers == null || headers.isEmpty())
            return false;

        webView.loadUrl(url, headers);

        return true;
    }
}
