/*
 * Routes URLs that a page wants opened outside its own view. Play Store links go to the store app,
 * and other non-web schemes become Android intents. Web URLs load in a new, unattached SafeWebView
 * whose client sends intent links back out. Intents start from the callbacks' activity when one is
 * found, otherwise from the stored context in a new task. Custom actions, in-app opens and
 * downloads are passed to helpers, and each of the four UrlHandler overrides returns true.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.URLUtil;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.URISyntaxException;
import java.util.Locale;

public class ExternalUrlHandler implements UrlHandler {
    public Context context;

    public UrlCallbacks callbacks;
    public WebSettingsHolder webViewSettings;

    public ExternalUrlHandler(Context context, UrlCallbacks urlCallbacks) {
        this.callbacks = urlCallbacks;
        this.context = context;
    }

    /**
     * Detaches and destroys the view whose renderer died, then returns true, which tells WebView
     * the loss was handled so the app process is not killed. renderProcessGoneDetail must be
     * non-null, because it is read after the view is gone.
     */
    public static boolean destroyCrashedView(WebView webView, RenderProcessGoneDetail renderProcessGoneDetail) {
        WebViewLogger.getInstance();
        if (webView != null) {
            ViewUtils2.removeFromParent(webView);
            webView.destroy();
        }
        // The formatted message is built but not used.
        String.format(Locale.US, "onRenderProcessGone: Webview: %s, didCrash: %s, rendererPriority: %s", webView, Boolean.valueOf(renderProcessGoneDetail.didCrash()), Integer.valueOf(renderProcessGoneDetail.rendererPriorityAtExit()));
        return true;
    }

    @Override
    public boolean openUrl(String url) {
        // Play Store links go straight to the store app only when that app is installed. Any
        // failure to start it is swallowed, and the method still returns true.
        if (url != null && "play.google.com".equals(Uri.parse(url).getHost())
                && SystemUtils.isPackageInstalled("com.android.vending")) {
            try {
                Context context = this.context;
                Intent intent = new Intent("android.intent.action.VIEW");
                // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
                // non-activity context.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                intent.setData(Uri.parse(url));
                intent.setPackage("com.android.vending");
                context.startActivity(intent);
            } catch (Exception unused) {
            }
        } else if (UrlIntentUtil.isExternalSchemeUrl(url)) {
            try {
                Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                // The intent starts only if some app can resolve it, so a scheme with no handler
                // is silently ignored.
                if (SystemUtils.canResolveIntent(viewIntent)) {
                    startIntent(viewIntent);
                }
            } catch (Exception unused) {
            }
        } else if (!URLUtil.isHttpUrl(url) && !URLUtil.isHttpsUrl(url) && !URLUtil.isAboutUrl(url)
                && !URLUtil.isFileUrl(url) && !URLUtil.isDataUrl(url)) {
            // Any other scheme is treated as an intent URI.
            try {
                // Errors such as a malformed URI or no matching activity are caught and dropped,
                // because this branch does no resolve check first.
                startIntent(parseBrowsableIntent(url));
            } catch (Exception unused) {
            }
        } else {
            // http, https, about, file and data URLs reach this branch. Any intent link the page
            // then navigates to is sent out by ExternalWebViewClient.
            SafeWebView safeWebView = new SafeWebView(this.context);
            safeWebView.loadUrl(url);
            ViewUtils2.enableThirdPartyCookies(safeWebView);
        }
        return true;
    }

    @Override
    public boolean onCustomAction(String action, String value) {
        IntentUtil.handleCustomAction(action, value);
        UrlCallbacks urlCallbacks = this.callbacks;
        if (urlCallbacks != null) {
            urlCallbacks.onCustomActionHandled();
        }
        return true;
    }

    @Override
    public boolean openInApp(String url) {
        try {
            // The in-app launch needs callbacks that ExternalAppChecker accepts. Otherwise the URL
            // is handed to the system as a plain VIEW intent.
            if (this.callbacks != null && ExternalAppChecker.canOpenInApp(this.callbacks)) {
                ExternalLaunchTask launchTask = ExternalLaunchTask.create(this.context, url, this.callbacks, this.webViewSettings);
                UrlCallbacks urlCallbacks = this.callbacks;
                // The task gets the same callbacks, and onOpenedInApp fires right after the task
                // is created.
                launchTask.urlCallbacks = urlCallbacks;
                if (urlCallbacks != null) {
                    urlCallbacks.onOpenedInApp();
                }
            } else {
                startIntent(new Intent("android.intent.action.VIEW", Uri.parse(url)));
            }
        } catch (Exception unused) {
        }
        return true;
    }

    @Override
    public boolean handleDownload(String url, String referrer) {
        DownloadHelper.startDownload(url, referrer);
        return true;
    }

    private static Intent parseBrowsableIntent(String uri) throws URISyntaxException {
        // Flag 1 is Intent.URI_INTENT_SCHEME, so the string is parsed as an intent: URI with its
        // extras, package and action.
        Intent intent = Intent.parseUri(uri, 1);
        // The BROWSABLE category and the cleared component and selector limit the intent to
        // activities that accept browser links, not any component named inside the URI.
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        intent.setSelector(null);
        // Grant-URI-permission flags carried in the URI are cleared, so the launched app receives
        // no access to this app's content URIs.
        intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
        return intent;
    }

    /**
     * Prefers the activity found from the callbacks, so the target opens in the current task.
     * Without one, the stored context is used with FLAG_ACTIVITY_NEW_TASK.
     */
    public final void startIntent(Intent intent) {
        Activity activity;
        UrlCallbacks urlCallbacks = this.callbacks;
        if (urlCallbacks != null) {
            activity = ViewUtils2.getActivity(urlCallbacks);
        } else {
            activity = null;
        }
        if (activity != null) {
            activity.startActivity(intent);
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.context.startActivity(intent);
    }

    public class ExternalWebViewClient extends WebViewClient {
        public ExternalWebViewClient() {
        }

        /**
         * Returns true only for intent URLs that parse and resolve to some activity. Any other
         * URL, or any exception, returns false so the WebView loads the URL itself.
         */
        public final boolean tryOpenExternal(String url) {
            try {
                Intent intent = parseBrowsableIntent(url);
                if (UrlIntentUtil.isIntentUrl(url) && SystemUtils.canResolveIntent(intent)) {
                    ExternalUrlHandler.this.startIntent(intent);
                    return true;
                }
            } catch (Exception unused) {
            }
            return false;
        }

        @Override
        public boolean onRenderProcessGone(WebView webView, RenderProcessGoneDetail renderProcessGoneDetail) {
            return ExternalUrlHandler.destroyCrashedView(webView, renderProcessGoneDetail);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
            // Both overloads share the same check, so intent links are routed out whichever form
            // WebView calls.
            return tryOpenExternal(webResourceRequest.getUrl().toString()) || super.shouldOverrideUrlLoading(webView, webResourceRequest);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            return tryOpenExternal(url) || super.shouldOverrideUrlLoading(webView, url);
        }
    }

    public class SafeWebView extends WebView {
        @SuppressLint("SetJavaScriptEnabled")
        public SafeWebView(Context context) {
            super(context);
            WebSettings settings = getSettings();
            // Pages may run scripts but cannot open new windows, and network images and location
            // requests are refused.
            settings.setSupportMultipleWindows(false);
            settings.setJavaScriptEnabled(true);
            settings.setJavaScriptCanOpenWindowsAutomatically(false);
            settings.setBlockNetworkImage(true);
            settings.setGeolocationEnabled(false);
            // The user agent comes from the webViewSettings the enclosing handler holds at
            // construction time.
            ViewUtils2.applyUserAgent(ExternalUrlHandler.this.webViewSettings, settings);
            setWebViewClient(new ExternalWebViewClient());
        }
    }
}
