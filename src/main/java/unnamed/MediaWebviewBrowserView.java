package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.opera.android.browser.Browser;
import com.opera.android.browser.UserAgent;
import com.opera.android.browser.webview.WebviewBrowserView;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * WebView browser view that sends playable media links to the media link handler, starts downloads
 * for downloadable links, and injects the media handler script into pages.
 */
public class MediaWebviewBrowserView extends WebviewBrowserView {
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
        // Links with no path are left to the WebView, so a bare host is never treated as media or
        // a download.
        if (url == null || UrlUtils.isEmptyPath(Uri.parse(url).getPath())) {
            return false;
        }
        MimeTypeResolver resolver = MimeTypeResolver.getInstance();
        // Media is detected from the MIME type guessed from the URL alone, since no content type
        // header is available here.
        if (resolver.isPlayableMedia(resolver.guessMimeType(url, null))) {
            String pageUrl = handler.browserView.webView.getUrl();
            String userAgent = UserAgent.getUserAgent();
            String guessedName = DownloadUtils.getFileNameFromHeader(null, url, null);
            // A null guessed name becomes an empty string, so the download file always gets a name.
            String fileName = guessedName == null ? "" : guessedName;
            boolean hasContentDisposition = !TextUtils.isEmpty(null);
            AbstractFile fileType = DownloadUtils.createDownloadFile(fileName);
            MediaLink link = new MediaLink(url, fileName, pageUrl, hasContentDisposition, userAgent,
                    0L, null, fileType, null);
            AppContext.getMediaLinkHandler().handle(link, true, handler.browserView);
        } else {
            // Links that are neither playable nor downloadable fall through to normal WebView
            // navigation.
            if (!MimeTypeResolver.getInstance().isDownloadable(url, null)) {
                return false;
            }
            Context context = AppContext.context;
            DownloadStarter starter = DownloadRequests.create(url, handler.browserView.webView.getUrl(), null);
            // The one second delay is multiplied by zero, so the download always starts with no
            // delay.
            long delayMillis = (int) TimeUnit.SECONDS.toMillis(1L) * 0;
            Download.Builder builder = (Download.Builder) starter;
            Download download = builder.download;
            download.delayMillis = delayMillis;
            download.listener = handler.downloadListener;
            builder.start();
        }
        // Returning true means the WebView does not load the link itself.
        return true;
    }

    @Override
    public void injectTurboScript(String url) {
        // The XHR marker script runs only for the Turbo profile; the media handler is injected for
        // every profile.
        if (type == Browser.RenderProfile.WebviewTurbo) {
            webView.executeJs((String) xhrMarkerScript.get());
        }
        injectMediaHandler(url);
    }

    @Override
    public void onPageLoadedScripts(String url) {
        super.onPageLoadedScripts(url);
        injectMediaHandler(url);
    }

    public final void injectMediaHandler(String url) {
        if (Settings.getInstance().isMediaHandlerBlocked()) {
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
                List<HostRules.Rule> rules =
                        ((RemoteConfig.Values) RemoteConfig.getInstance().getValue()).mediaHandlerExclusions;
                // When the remote config has no exclusion list, the default rules are parsed once
                // and cached on the controller.
                if (rules == null) {
                    if (handler.defaultRules == null) {
                        handler.defaultRules = RemoteConfig.parseDefault(new HostRules());
                    }
                    rules = handler.defaultRules;
                }
                for (HostRules.Rule rule : rules) {
                    if (rule.matches(host)) {
                        excluded = true;
                        break;
                    }
                }
            }
        }
        if (!excluded) {
            // A fresh script interface is created on each injection, replacing the previous one.
            handler.scriptBridge = handler.new ScriptBridge();
            // The placeholder in the script is replaced with the JavaScript object name the page
            // uses to reach the handler.
            String script = ((String) MediaPlaybackController.MEDIA_HANDLER_SCRIPT.get())
                    .replaceAll("PARAM_MEDIA_HANDLER_OBJECT_NAME", "____opera_mediahandler");
            handler.scriptBridge.runScript(script);
        }
    }

}
