/*
 * Bridges a WebView page and the download and player code for media found on that page. A
 * JavaScript interface lets the page report media elements and request downloads. Those calls hop
 * to the WebView's thread and pause the page media. They then either queue a download whose
 * payload remembers the media guid, or resume playback. Later, playFromPosition reads that guid
 * back from the download's payload and tells the page script where to resume. Every page call goes
 * through ScriptBridge and is skipped while scriptBridge is null.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.opera.android.browser.TabMediaPlayDurationEvent;
import com.opera.android.browser.UserAgent;
import com.opera.android.browser.webview.WebviewBrowserView;
import com.opera.mini.pro.R;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class MediaPlaybackController implements MediaPlayback {

    /**
     * Raw script resource, loaded once when the class initializes.
     */
    public static final RawResource MEDIA_HANDLER_SCRIPT =
            RawResource.load(R.raw.media_handler);

    // Global object on the page that exposes the media handler's functions.
    private static final String MEDIA_HANDLER_NAME = "____opera_mediahandler";

    public final WebviewBrowserView browserView;

    /**
     * pauseMedia, removeAndPlay and playFromPosition silently do nothing while this is null.
     */
    public ScriptBridge scriptBridge;

    public List<DomainParser.DomainRule> defaultRules;

    /**
     * Turns play-duration reports into a TabMediaPlayDurationEvent tagged with this browser view's
     * backend.
     */
    public final PlayDurationListener playDurationListener = new PlayDurationListener() {
        @Override
        public void onPlayDuration(ContentTypes.ContentType mediaType, long durationInMs) {
            EventBus.post(
                    new TabMediaPlayDurationEvent(browserView.type.backend, mediaType, durationInMs));
        }
    };

    @SuppressLint("AddJavascriptInterface")
    public MediaPlaybackController(WebviewBrowserView webviewBrowserView) {
        this.browserView = webviewBrowserView;
        // Page script sees this object under the name MediaPlaybackHandler, and only its
        // @JavascriptInterface methods are callable from the page.
        webviewBrowserView.webView.addJavascriptInterface(
                new MediaJsBridge(), "MediaPlaybackHandler");
    }

    public class MediaJsBridge {
        @JavascriptInterface
        public void download(String[] links, String guid, boolean pauseOriginContentOnSniffed) {
            // JavaScript interface calls arrive on a WebView background thread, so the work is
            // posted to the view's thread before it touches the browser view.
            browserView.webView.post(() ->
                    startDownload(guid, links, pauseOriginContentOnSniffed));
        }

        @JavascriptInterface
        public void onMediaElementFound(String[] urls, String mediaGUID,
                                        String mediaType, String offlineVideoURL) {
            // Only the first URL is used. It and the media type must both be non-empty, otherwise
            // the report is dropped.
            if (urls != null && urls.length > 0 && !TextUtils.isEmpty(urls[0])
                    && !TextUtils.isEmpty(mediaType)) {
                browserView.webView.post(() ->
                        browserView.addMediaLink(urls[0], toMediaType(mediaType), offlineVideoURL));
            }
        }

        public void startDownload(String mediaGuid, String[] sourceLinks,
                                  boolean pauseOriginContentOnSniffed) {
            // Page media is paused first; it is resumed below only when no link qualifies for
            // download.
            pauseMedia(MediaPlaybackController.this, mediaGuid);

            // Links are tried in order and the first one ContentTypes supports wins; the rest are
            // ignored.
            for (String sourceLink : sourceLinks) {
                if (ContentTypes.get().isSupported(sourceLink, null)) {
                    RequestBuilder request = new RequestBuilder(sourceLink);
                    // The request records the current page URL and user agent. Its payload carries
                    // the media guid so that playFromPosition can address the same page element
                    // later.
                    request.url = browserView.webView.getUrl();
                    request.userAgent = UserAgent.getUserAgent();
                    request.payload =
                            new MediaPlaybackRequest(mediaGuid, pauseOriginContentOnSniffed,
                                    MediaPlaybackController.this);

                    DownloadEntry entry = request.build();
                    PendingRequests.getInstance().reportNow(browserView, entry);
                    return;
                }
            }
            // With no supported link, control goes back to the page's removeScriptAndPlay function
            // for this guid.
            removeAndPlay(MediaPlaybackController.this, mediaGuid);
        }
    }

    /**
     * Maps the page's media type name to an int code: "video" gives 2, "audio" gives 1, anything
     * else 0. A null type would throw in the switch; the caller's empty check keeps null out.
     */
    public static int toMediaType(String type) {
        switch (type) {
            case "video":
                return 2;
            case "audio":
                return 1;
            default:
                return 0;
        }
    }

    public class ScriptBridge {

        public final void runScript(final String scriptCode) {
            // Scripts are dropped while the browser view is not attached.
            if (!browserView.attached) {
                return;
            }
            browserView.webView.evaluateJavascript(scriptCode, null);
        }
    }

    public static void pauseMedia(MediaPlaybackController controller, String guid) {
        if (controller.scriptBridge != null) {
            // Builds window['<handler>']['pause']('<guid>'); Locale.US keeps the formatting
            // independent of the device locale.
            controller.scriptBridge.runScript(String.format(Locale.US, "window['%s']['pause']('%s')",
                    MEDIA_HANDLER_NAME, guid));
        }
    }

    public static void removeAndPlay(MediaPlaybackController controller, String guid) {
        if (controller.scriptBridge != null) {
            controller.scriptBridge.runScript(String.format(Locale.US,
                    "window['%s']['removeScriptAndPlay']('%s')", MEDIA_HANDLER_NAME, guid));
        }
    }

    @Override
    public void playFromPosition(BaseFragment mediaPlayerFragment, final long amountPlayedMs,
                                 final boolean fullPlay, final DownloadItem downloadEntry) {
        // Returns quietly unless the download carries a MediaPlaybackRequest payload, as those
        // built in startDownload do.
        if (downloadEntry == null) {
            return;
        }

        RequestOwner payload = downloadEntry.getPieces();
        if (!(payload instanceof MediaPlaybackRequest)) {
            return;
        }

        MediaPlaybackRequest mediaPlaybackRequest = (MediaPlaybackRequest) payload;
        String mediaGuid = mediaPlaybackRequest.url;

        if (scriptBridge != null) {
            // Seconds are truncated, so 2500 ms becomes 2; a full play sends Integer.MAX_VALUE
            // instead of a position.
            long amountPlayedSeconds =
                    fullPlay ? Integer.MAX_VALUE : TimeUnit.MILLISECONDS.toSeconds(amountPlayedMs);

            scriptBridge.runScript(String.format(Locale.US,
                    "window['%s']['playFromPosition']('%s', %d)",
                    MEDIA_HANDLER_NAME, mediaGuid, amountPlayedSeconds));
        }
    }

    /**
     * Payload attached to media downloads. url holds the media guid, autoPlay holds the pause flag
     * from the page, and owner holds a weak reference so the download does not keep the controller
     * alive.
     */
    public static class MediaPlaybackRequest implements RequestOwner {
        public final String url;
        public final boolean autoPlay;
        public final WeakReference<MediaPlaybackController> owner;

        public MediaPlaybackRequest(String url, boolean autoPlay, MediaPlaybackController owner) {
            this.url = url;
            this.autoPlay = autoPlay;
            this.owner = new WeakReference<>(owner);
        }
    }
}
