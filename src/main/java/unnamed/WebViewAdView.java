/*
 * Shows an ad in a WebView and tracks an impression only once the page has loaded while the view
 * is visible. createClickView builds a holder whose page-finished callback calls recordImpression.
 * If the view is not yet visible, the impression is deferred until hasMedia marks it visible.
 * releaseViews pauses the WebView and resets visibility, and onPrepare destroys any previous
 * WebView. ObservableWebView pauses and resumes itself with its visibility, and the holder's
 * client opens network links in an external activity.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

public class WebViewAdView extends UrlCallbacks implements UrlCallbacks.TouchCallback {
    public WebViewHolder webViewHolder;
    /**
     * Set by hasMedia and cleared by releaseViews.
     */
    public boolean visible;
    /**
     * A page finished loading while the view was not visible. hasMedia fires the impression later.
     */
    public boolean pendingImpression;

    public WebViewAdView(Context context) {
        super(context);
        touchCallback = this;
    }

    /**
     * Example: the page finishes before hasMedia, so the impression is deferred, and hasMedia then
     * tracks it once. Every page finish that happens while visible tracks again.
     */
    private void recordImpression() {
        if (visible) {
            super.trackEvent(TrackingEvent.IMPRESSION);
        } else {
            pendingImpression = true;
        }
    }

    /**
     * Detaches the previous WebView from its parent, removes its children, then destroys it, so it
     * is already out of the view hierarchy when destroyed.
     */
    @Override
    public void onPrepare() {
        if (webViewHolder != null) {
            ViewUtils2.removeFromParent(webViewHolder.webView);
            webViewHolder.webView.removeAllViews();
            webViewHolder.webView.destroy();
            webViewHolder = null;
        }
    }

    @Override
    public View createClickView() {
        // Replaces any earlier holder. onPrepare is what destroys the earlier one's WebView.
        webViewHolder = new WebViewHolder(context, this::recordImpression);
        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(webViewHolder.webView, params);
        return webViewHolder.webView;
    }

    @Override
    public boolean hasMedia() {
        // Has a side effect. It fires a deferred impression, and marks the view visible so that a
        // later page load fires it. It always returns true.
        if (pendingImpression) {
            trackEvent(TrackingEvent.IMPRESSION);
            pendingImpression = false;
        }
        visible = true;
        return true;
    }

    /**
     * Pauses the WebView without destroying it, and drops any pending impression. So an impression
     * deferred before release is never sent.
     */
    @Override
    public void releaseViews() {
        if (webViewHolder != null) {
            webViewHolder.webView.onPause();
        }
        visible = false;
        pendingImpression = false;
    }

    /**
     * Delegates straight to trackClickEvents.
     */
    public void invalidateAdView() {
        super.trackClickEvents();
    }

    public static class ObservableWebView extends WebView {
        /**
         * True only when this view paused itself, so it resumes only what it paused.
         */
        public boolean pausedByVisibility;

        public ObservableWebView(Context context) {
            super(context, null, 0);
            WebSettings settings = getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.setSupportZoom(false);
            setHorizontalScrollBarEnabled(false);
            setVerticalScrollBarEnabled(false);
        }

        @Override
        public void onVisibilityChanged(View view, int visibility) {
            super.onVisibilityChanged(view, visibility);
            // Example: going from visible to GONE pauses once, a later INVISIBLE does nothing, and
            // returning to VISIBLE resumes.
            if (visibility != View.VISIBLE && !pausedByVisibility) {
                onPause();
                pausedByVisibility = true;
            } else if (visibility == View.VISIBLE && pausedByVisibility) {
                onResume();
                pausedByVisibility = false;
            }
        }
    }

    public static class WebViewHolder {

        public interface PageLoadListener {
            void onLoaded();
        }

        public ObservableWebView webView;
        public PageLoadListener listener;

        public WebViewHolder(Context context, PageLoadListener onLoaded) {
            // The view is built with the application context. The link intents below therefore add
            // FLAG_ACTIVITY_NEW_TASK, which starting an activity from a non-activity context
            // requires.
            webView = new ObservableWebView(context.getApplicationContext());
            listener = onLoaded;
            webView.setWebViewClient(
                    new WebViewClient() {
                        @Override
                        public void onPageFinished(WebView view, String url) {
                            super.onPageFinished(view, url);
                            // Fires on every page finish, including later navigations inside the
                            // view.
                            listener.onLoaded();
                        }

                        @Override
                        public boolean onRenderProcessGone(
                                WebView view, RenderProcessGoneDetail detail) {
                            // Returning true tells WebView the renderer loss was handled, so the
                            // app process is not killed with it.
                            ExternalUrlHandler.destroyCrashedView(view, detail);
                            return true;
                        }

                        @Override
                        public void onReceivedSslError(
                                WebView view, SslErrorHandler handler, SslError error) {
                            // Any SSL error cancels the load.
                            handler.cancel();
                        }

                        @Override
                        public boolean shouldOverrideUrlLoading(
                                WebView view, WebResourceRequest request) {
                            Uri uri = request.getUrl();
                            // http and https links open in an external VIEW activity instead of
                            // loading here. Other schemes are left to the WebView by returning
                            // false.
                            if (URLUtil.isNetworkUrl(uri.toString())) {
                                Intent intent = new Intent("android.intent.action.VIEW", uri);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                webView.getContext().startActivity(intent);
                                return true;
                            }
                            return false;
                        }

                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            // The older string-based callback, used on platforms that call it,
                            // applies the same rule.
                            if (URLUtil.isNetworkUrl(url)) {
                                Intent intent =
                                        new Intent("android.intent.action.VIEW", Uri.parse(url));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                webView.getContext().startActivity(intent);
                                return true;
                            }
                            return false;
                        }
                    });
        }
    }
}
