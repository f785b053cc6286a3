/*
 * Extends a WebView browser view so that media links become downloads instead of page navigations,
 * and injects a media handler script into pages. shouldOverrideNavigation hands supported media
 * URLs to the download manager and saves other known types directly; in both cases it returns true
 * to stop navigation. Anything else returns false. Script injection runs after turbo script
 * injection and after page-load scripts. It is gated by a server switch, by internal URLs and by
 * host rules. The shared MediaPlaybackController caches the default rules and holds the current
 * script bridge.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.opera.android.browser.Browser;
import com.opera.android.browser.UserAgent;
import com.opera.android.browser.webview.WebviewBrowserView;

import java.util.List;

public class MediaWebviewBrowserView extends WebviewBrowserView {
    /**
     * One controller per view, so its cached default rules are built at most once and reused
     * across page loads.
     */
    public final MediaPlaybackController mediaHandler = new MediaPlaybackController(this);

    public MediaWebviewBrowserView(Context context, Browser.RenderProfile type,
                                   Browser.BrowsingMode mode, ForwardingConfig tabState,
                                   int features) {
        super(context, type, mode, tabState, features);
    }

    @Override
    public boolean shouldOverrideNavigation(Uri uri, WebView webView) {
        String url = uri.toString();
        MediaPlaybackController handler = mediaHandler;
        // Returning false lets the WebView navigate normally; null URLs and URLs whose path counts
        // as empty are never intercepted.
        if (url == null || UrlUtils.isEmptyPath(Uri.parse(url).getPath())) {
            return false;
        }
        ContentTypes resolver = ContentTypes.getInstance();
        // Media is detected from the URL alone, since no content type header is available here.
        if (resolver.isSupported(url, null)) {
            String pageUrl = handler.browserView.webView.getUrl();
            String userAgent = UserAgent.getUserAgent();
            String guessedName = DownloadUtils.getFileNameFromHeader(null, url, null);
            // A null guessed name becomes an empty string, so the download file always gets a name.
            String fileName = guessedName == null ? "" : guessedName;
            // TextUtils.isEmpty(null) is true, so this flag is always false on this path.
            boolean hasContentDisposition = !TextUtils.isEmpty(null);
            AbstractFile fileType = DownloadUtils.createDownloadFile(fileName);
            DownloadEntry link = new DownloadEntry(url, fileName, pageUrl, hasContentDisposition, userAgent,
                    0L, null, fileType, null);
            AppContext.getDownloadManager().addDownload(link, true, handler.browserView);
        } else {
            // A URL that is neither supported media nor a known type falls through to ordinary
            // navigation.
            if (!ContentTypes.getInstance().isKnownType(url, null)) {
                return false;
            }
            // Started at once, with the page as referrer, as the WebView's own downloads are.
            handler.browserView.saveURL(url, null, handler.browserView.webView.getUrl());
        }
        // Both download branches reach here, telling the WebView the navigation has been consumed.
        return true;
    }

    @Override
    public void injectTurboScript(String url) {
        // Turbo-profile pages get the XHR marker script before the media handler; other profiles
        // get only the media handler.
        if (type == Browser.RenderProfile.WebviewTurbo) {
            webView.executeJs(xhrMarkerScript.get());
        }
        injectMediaHandler(url);
    }

    @Override
    public void onPageLoadedScripts(String url) {
        // The parent's page-load scripts run first, then the media handler is added.
        super.onPageLoadedScripts(url);
        injectMediaHandler(url);
    }

    public final void injectMediaHandler(String url) {
        // The server's media-links switch for this view's profile (MediaLinksChannel).
        if (!isMediaDownloadsEnabled()) {
            return;
        }
        MediaPlaybackController handler = mediaHandler;
        if (UrlUtils.isInternalUrl(url)) {
            return;
        }
        // Hosts matched by one of the rules do not get the media handler script
        boolean excluded = true;
        if (url != null) {
            excluded = false;
            String host = UrlUtils.getHost(url);
            if (!TextUtils.isEmpty(host)) {
                List<DomainParser.DomainRule> rules =
                        ((SettingsState.ConfigImpl) SettingsState.getInstance().getValue()).allowedDomains;
                // With no configured list, the social-domain rules are parsed once and cached on
                // the controller, then used in its place.
                if (rules == null) {
                    if (handler.defaultRules == null) {
                        handler.defaultRules = SettingsState.socialDomainRules(new DomainParser());
                    }
                    rules = handler.defaultRules;
                }
                for (DomainParser.DomainRule rule : rules) {
                    if (rule.matches(host)) {
                        excluded = true;
                        break;
                    }
                }
            }
        }
        if (!excluded) {
            // Each injection creates a fresh bridge, replacing any earlier one.
            handler.scriptBridge = handler.new ScriptBridge();
            String script = MediaPlaybackController.MEDIA_HANDLER_SCRIPT.get()
                    .replaceAll("PARAM_MEDIA_HANDLER_OBJECT_NAME", "____opera_mediahandler");
            handler.scriptBridge.runScript(script);
        }
    }

}
