package unnamed;

import com.google.android.gms.common.internal.Preconditions;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.RemoteException;
import android.os.SystemClock;
import android.webkit.WebView;

import com.opera.android.browser.Browser;
import com.opera.android.browser.CloseTabOperation;
import com.opera.android.browser.webview.WebviewBrowserView;

import java.util.Collections;
import java.util.List;
import java.util.WeakHashMap;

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
        ClickTrackerHolder clickTrackerHolder = ClickTrackerHolder.instance;
        if (clickTrackerHolder == null) {
            throw null;
        }
        Uri clickUri = uri;
        if (ClickTracker2.isTrackable(clickUri)) {
            ClickTrackerRegistry clickTrackerRegistry = clickTrackerHolder.registry;
            Request3 request3 = Request3.CLICK;
            UrlPatternMatcher tracker = clickTrackerRegistry.viewTrackers.get(host);
            if (tracker != null && tracker.isAllowed(request3)) {
                ClickTracker2 clickTracker2 = clickTrackerRegistry.tracker;
                if (ClickTracker2.isTrackable(clickUri)) {
                    RemoteServiceHolder serviceHolder = clickTracker2.remoteService;
                    if (serviceHolder == null) {
                        clickTracker2.logger.logError(13, request3);
                    } else {
                        try {
                            long start = SystemClock.elapsedRealtime();
                            Context context = clickTracker2.context;
                            ObjectWrapper wrappedUri = new ObjectWrapper<>(clickUri);
                            ObjectWrapper wrappedContext = new ObjectWrapper<>(context);
                            ObjectWrapper2 result = serviceHolder.service.exchange(wrappedUri, wrappedContext);
                            if (result == null) {
                                throw new RemoteException();
                            }
                            Uri processedUri = (Uri) ObjectWrapper.unwrap(result);
                            Logger4 logger = clickTracker2.logger;
                            long latency = SystemClock.elapsedRealtime() - start;
                            logger.executor.execute(new LatencyReportTask(logger, request3, latency));
                            clickUri = processedUri;
                        } catch (Exception e) {
                            clickTracker2.logger.logException(12, request3, e);
                        }
                    }
                }
            }
        }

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
        UrlFilter urlFilter = OperaGoogleTag.instance;
        String scheme = urlFilter.getHandledScheme();
        if (!scheme.equals(UrlUtils.getScheme(urlString))) {
            showUrlInBar(urlString);
        } else {
            Uri uri = Uri.parse(urlString);
            String scheme1 = uri.getQueryParameter("openUrl");
            Uri uriAdLink = Uri.parse(scheme1);
            StringBuilder host = new StringBuilder();
            host.append(uriAdLink.getScheme()).append("://").append(uriAdLink.getHost());
            String regexes =  host + "(/.*)?";
            List<String> stringList =  Collections.singletonList(regexes);
            ClickTrackerHolder clickTrackerHolder  = ClickTrackerHolder.instance;
            WebView view = webView;
            if (clickTrackerHolder == null) {
                throw null;
            } else {
                Preconditions.checkMainThread("Must be called on the main application thread.");
                ClickTrackerRegistry clickTrackerRegistry = clickTrackerHolder.registry;
                if (!clickTrackerRegistry.viewTrackers.containsKey(view)) {
                    WeakHashMap<WebView, UrlPatternMatcher> weakHashMap = clickTrackerRegistry.viewTrackers;
                    ClickTracker2 clickTracker2 = clickTrackerRegistry.tracker;
                    clickTracker2.refreshConfig();
                    UrlPatternMatcher matcher = new UrlPatternMatcher(view, stringList, clickTrackerRegistry.logger, clickTracker2.clientInfo);
                    ClickTrackerListener listener = new ClickTrackerListener(matcher, clickTracker2, clickTrackerRegistry.logger);
                    if (Build.VERSION.SDK_INT >= 21) {
                        view.addJavascriptInterface(new JsBridge(listener), "_gmptnl");
                    }
                    weakHashMap.put(view, matcher);
                }
            }
            super.loadUrl(scheme1, referrer, source);
        }
    }

    @Override
    public void onCreateWindowHook(WebView dialog) {
        Tab currentTab = AppContext.getTabManager().currentTab;
        if (currentTab != null) {
            CloseTabOperation operation = new CloseTabOperation(currentTab);
            EventBus.post(operation);
        }
    }
}
