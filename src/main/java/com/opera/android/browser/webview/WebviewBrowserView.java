package com.opera.android.browser.webview;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.HttpAuthHandler;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.MimeTypeMap;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.opera.android.OperaMainActivity;
import com.opera.android.RemoveDialogRequestOperation;
import com.opera.android.analytics.YoutubeEvent;
import com.opera.android.browser.Browser;
import com.opera.android.browser.BrowserFindResultEvent;
import com.opera.android.browser.BrowserProblemsManager;
import com.opera.android.browser.CertificateErrorEvent;
import com.opera.android.browser.FailedPageLoadEvent;
import com.opera.android.browser.FullscreenModeChangedEvent;
import com.opera.android.browser.MediaLinksChangedEvent;
import com.opera.android.browser.PageLoadTimeTracker;
import com.opera.android.browser.ProtocolsHandler;
import com.opera.android.browser.TabCoverContentEvent;
import com.opera.android.browser.TurboPageLoadInfoEvent;
import com.opera.android.browser.UserAgent;
import com.opera.android.browser.dialog.SecurityWarningSheet;
import com.opera.android.custom_views.PullSpinner;
import com.opera.android.downloads.media.MediaDownloadsFragment;
import com.opera.android.notifications.FacebookNotifications;
import com.opera.android.settings.SettingsManager;
import unnamed.TurboProxy;
import com.opera.mini.pro.R;

import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import unnamed.CompletableAction;
import unnamed.AdBlockCounter;
import unnamed.AlertDialogBuilder;
import unnamed.AppContext;
import unnamed.PreferenceStore2;
import unnamed.AppUtils;
import unnamed.AbstractFile;
import unnamed.AuthenticationDialog;
import unnamed.BaseViewHolder2;
import unnamed.BackForwardHistoryTracker;
import unnamed.FeatureFlags2;
import unnamed.CachedBitmap;
import unnamed.BlobDownloadHook;
import unnamed.BrowserController;
import unnamed.BrowserScrollView;
import unnamed.ByteString;
import unnamed.ForwardingConfig;
import unnamed.ClientInfoBridge;
import unnamed.CommentActionListener;
import unnamed.CommentInfo;
import unnamed.CommonUtils;
import unnamed.TurboProxyToggle;
import unnamed.ConfirmDialogProvider;
import unnamed.Consumer;
import unnamed.PageContent;
import unnamed.ContextMenu2;
import unnamed.BrowserControllers;
import unnamed.ContentTypes;
import unnamed.ContextMenuInfo;
import unnamed.ContextMenuRequest;
import unnamed.CookieHelper;
import unnamed.CrashReporter;
import unnamed.FileWithFlag;
import unnamed.DefaultBrowserBridge;
import unnamed.RememberPasswordDialog;
import unnamed.Disposable;
import unnamed.DownloadEntry;
import unnamed.DownloadItem;
import unnamed.DownloadUtils;
import unnamed.EventBus;
import unnamed.EventBusBridge;
import unnamed.RuntimeMethodAnnotation;
import unnamed.ExternalUrlHandler2;
import unnamed.FilePicker;
import unnamed.FileUploadHook;
import unnamed.FilterParser;
import unnamed.Functions;
import unnamed.HistoryEntry;
import unnamed.HistoryEntryData;
import unnamed.JsAwareWebView;
import unnamed.LazyValue;
import unnamed.ListenerRegistry;
import unnamed.LoadFailureReason;
import unnamed.IntValueEnum3;
import unnamed.LoadObserver;
import unnamed.MainThread;
import unnamed.MediaLinkEntry;
import unnamed.MediaDownloadItem;
import unnamed.MediaLinksChannel;
import unnamed.MutableNavigationHistory;
import unnamed.NavigationHistory;
import unnamed.NavigationStateTask;
import unnamed.ObjectHelper;
import unnamed.Observable;
import unnamed.ObservableDoOnLifecycle;
import unnamed.OverscrollWebView;
import unnamed.PageSource;
import unnamed.PasswordFiller;
import unnamed.PendingRequests;
import unnamed.PermissionDefaults;
import unnamed.PermissionPrompt;
import unnamed.PlainScrollView;
import unnamed.PlayerEventForwarder;
import unnamed.BitmapAllocator;
import unnamed.ProgressTracker;
import unnamed.RawResource;
import unnamed.ResourceUtils;
import unnamed.SaveCallback;
import unnamed.ShowFragmentRequest;
import unnamed.StringRecord;
import unnamed.StringUtils;
import unnamed.Tab;
import unnamed.BrowserView;
import unnamed.TaskEntry;
import unnamed.TrackInfo;
import unnamed.BuildInfo;
import com.opera.android.browser.BrowserFragment;
import unnamed.UrlInterceptingClient;
import unnamed.UrlUtils;
import unnamed.UserAgentInfo2;
import unnamed.SavedPageWriter;
import unnamed.BrowserSettingsUtils;
import unnamed.WebViewHolder;
import unnamed.TurboBrowserHost;
import unnamed.WebviewUtils;

/* Android WebView-based Browser implementation consisting of:
 *
 * WebviewBrowserView
 *     WebClient - main webview client (handles navigation, progress, history, errors,
 *                 authentication & certificates)
 *     ChromeClient - webclient extension (handles JS dialogs, permissions, file choosers
 *                    & custom views)
 *     WebView - main view
 *               JS interfaces - JavaScript <=> Java communication bridges
 *     adsblock - each request is checked against the ad block filters
 */
public abstract class WebviewBrowserView implements BrowserController {
    public static final boolean DEBUG = false;
    /**
     * Shared by every instance: the user agent last built and the WebView string it was built
     * from. applyUserAgent and loadUrlWithAgent rebuild the pair only when that string, the
     * requested mode or the spoofing decision differs, so tabs with equal settings reuse one
     * build.
     */
    public static UserAgentInfo2 lastUserAgent;
    public static String lastUserAgentString;
    /**
     * Read from a raw resource the first time a page finishes on a device below API 19, then
     * reused by all instances.
     */
    public static String exploitFixScript;
    /**
     * Lower-case file extensions that isNotImage treats as images; the set lookup is case
     * sensitive, so the extension is lower-cased before it is tested.
     */
    public static final HashSet<String> IMAGE_EXTENSIONS = new HashSet<>(Arrays.asList(new String[]{"bmp", "png",
            "jpg", "gif", "jpeg", "tiff", "svg", "webp", "jfif", "pjp", "pjpeg", "xpm"}));
    /**
     * Common names of certificate subjects that have raised an SSL error in this process.
     * updateSecurityState never reports a page as secure while its certificate's name is in this
     * set; this class only adds to it.
     */
    public static final Set<String> certErrorHosts = new HashSet<>();
    /**
     * Despite the name, holds full page URLs, not hosts: each HTTPS page seen loading a non-HTTPS
     * subresource. updateSecurityState denies the secure state to any page listed here.
     */
    public static final Set<String> httpsMixedHosts = new HashSet<>();
    /**
     * Blank clients that remove swaps in, so WebView callbacks that arrive after removal reach no
     * code of this instance.
     */
    public static final WebViewClient EMPTY_WEB_VIEW_CLIENT = new WebViewClient();
    public static final WebChromeClient EMPTY_CHROME_CLIENT = new WebChromeClient();
    /**
     * Script run after each finished page when the user agent carries one of the two versions
     * checked by the static version test below.
     */
    public static final RawResource fullscreenFixScript = RawResource.load(R.raw.chromium73_fullscreen_fix);
    /**
     * Source of the random ids given to each PageLoadTimeTracker and reported to the proxy with
     * the main-frame URL.
     */
    public static final Random random = new Random();
    /**
     * Ad filter engine, built on first use and shared by all instances; shouldInterceptRequest
     * reads it on the WebView's request thread.
     */
    public static final LazyValue<FilterParser> filterParser = new LazyValue<FilterParser>() {
        @Override
        public FilterParser create() {
            return new FilterParser();
        }
    };
    /**
     * Reply for blocked requests that are not images: an empty text/plain body.
     */
    public static final WebResourceResponse EMPTY_RESPONSE =
            new WebResourceResponse("text/plain", "UTF-8", new ByteArrayInputStream(new byte[0]));
    /**
     * Bytes returned as an image/webp body in place of blocked image requests.
     */
    public static final byte[] WEBP_PIXEL = Base64.decode("UklGRhoAAABXRUJQVlA4TA0AAAAvAAAAEAcQERGIiP4HAA==", 0);
    /**
     * Script injected on WebviewTurbo pages, both when progress first reaches full and again after
     * onPageFinished.
     */
    public static final RawResource xhrMarkerScript = RawResource.load(R.raw.xhr_marker);
    /**
     * Length of the watch-time check: a video session with no new playing report within this many
     * milliseconds is closed by checkWatchTime.
     */
    public static final long WATCH_INTERVAL_MS = TimeUnit.SECONDS.toMillis(60L);
    /**
     * Whether the device has a system WebView at all; without one no tab can use this backend.
     */
    public static final boolean isAvailable = AppContext.context != null
            && AppContext.context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_WEBVIEW);

    /**
     * Source of the navigation in progress. loadUrl, reload and prepareHistoryMove set it, and
     * resetLoadState clears it to null when a page finishes, so null marks a load the WebView
     * started itself. It is volatile because shouldInterceptRequest reads it on the request
     * thread.
     */
    public volatile Browser.NavigationSource navigationSource;
    /**
     * Load-time report for the current navigation; created per load, completed and cleared in
     * onPageFinished.
     */
    public PageLoadTimeTracker loadTimeTracker;
    /**
     * True while the current load is an internal URL; such loads are reported complete at once, so
     * onProgress drops tracker updates for them.
     */
    public boolean isLocalLoad;
    /**
     * True from restoreFromState handing pendingState to the WebView until the next onPageStarted,
     * which syncs historyTracker with the restored list and clears it.
     */
    public boolean isRestoring;
    /**
     * History restored from storage but not yet applied to the WebView; while it is set,
     * getNavigationHistory returns it untouched and reload and loadUrl apply it first.
     */
    public NavigationHistory pendingState;
    /**
     * Focus and orientation saved by showCustomView and put back by onHideCustomView.
     */
    public View savedFocus;
    public int savedOrientation;
    /**
     * Fullscreen view supplied by the page and the callback that tells the WebView it was
     * dismissed; both are non-null only while fullscreen.
     */
    public View customView;
    public WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * URL the user typed for the current load. updateNavigationState moves it to lastTypedUrl when
     * the history entry changes and then clears it, so onNavigated reports the typed text with
     * exactly one entry.
     */
    public String typedUrl;
    public String lastTypedUrl;
    public PullSpinner pullSpinner;
    /**
     * Subscription of the saved-page load in progress; disposed before another saved page is
     * opened.
     */
    public Disposable savePageDisposable;
    /**
     * WebView error code of the last failed main-frame load, 0 when none; it is passed to the
     * problems manager as a failure flag on finish.
     */
    public int lastErrorCode;
    /**
     * Tab-side callbacks. Most methods and WebView callbacks use it without a null check, so
     * setCallbacks must run before any load starts.
     */
    public BrowserController.BrowserCallbacks browserCallback;
    /**
     * Each runs once when the view is removed, then the list is emptied.
     */
    public final List<Browser.CloseCallback> closeListeners = new ArrayList<>();
    /**
     * Host that owns this view; it supplies the problems manager, the paused flag checked for
     * cookie syncing and new child views for page-opened windows.
     */
    public TurboBrowserHost problemsHolder;
    public final ChromeClient chromeClient;
    public final NavigationState urlState;
    public final DownloadListener downloadListener;
    /**
     * True while the view is shown in a tab; onPause and onResume ignore a detached view.
     */
    public boolean attached;
    public boolean paused;
    /**
     * Set by remove; the WebView is destroyed shortly after.
     */
    public boolean removed;
    /**
     * Set while a detached WebView still runs and should be paused once loading goes idle. It
     * starts true, becomes true when detached mid-navigation, and is cleared by pausing, resuming
     * or attaching; IdlePauseTask and scheduleIdlePause act only while it is true.
     */
    public boolean active;
    /**
     * Set by reload, so the next page start is timed from its start but not reported as a page
     * visit; the before-unload dialog also receives it, and consumes it when shown.
     */
    public boolean userInitiatedNext;
    /**
     * Set by onPageCommitVisible and cleared by loadUrl; on API 23 and later, callbacks queued
     * through postWhenCommitted wait for it.
     */
    public boolean pageCommitted;
    /**
     * Media URLs found on the current page; cleared at every load and page start, one entry per
     * URL.
     */
    public final List<MediaLinkEntry> mediaLinks;
    /**
     * Time the proxy reported sending the current main request, or -1 until BusEventHandler
     * receives it.
     */
    public long turboRequestTime;
    public final IdlePauseTask idlePauseTask;
    /**
     * Entry id last reported through onNavigated, -1 before any. updateNavigationState compares it
     * with the current id to tell a new entry from a title or URL change on the same one.
     */
    public int lastHistoryIndex;
    public float pageScale;
    /**
     * Callbacks waiting for the page to commit; each task takes itself out of the list when it
     * runs.
     */
    public final List<PendingCallbackTask> pendingCallbacks;
    /**
     * Added to the shared save-listener registry by the constructor and taken out by remove.
     */
    public final SaveRequestListener saveListener;
    public final CommentActionListener commentListener;
    /**
     * Smooths page progress and reports through onProgress, which treats 10000 as complete.
     */
    public final ProgressTracker progressTracker;
    /**
     * URL last reported to the tab by updateNavigationState; takeScreenshot of a detached view
     * treats null as nothing to draw.
     */
    public String lastLoadedUrl;
    /**
     * Mirror of the WebView's back/forward list keyed by list index, giving each entry an id that
     * is kept across restores, redirects and list trimming.
     */
    public final BackForwardHistoryTracker historyTracker;
    public final WebClient webClient;
    public final BrowserScrollView webView;
    /**
     * Password filler, created only outside private mode, which is why every use checks it for
     * null.
     */
    public PasswordFiller turboController;
    /**
     * Render profile of this view; setRenderProfile accepts only profiles of the WebView backend.
     */
    public Browser.RenderProfile type;
    public final Browser.BrowsingMode mode;
    public final Activity activity;
    public final BusEventHandler eventSubscriber;
    /**
     * Holds the WebView that savePage writes web archives from.
     */
    public final WebViewHolder archiver;
    public final PlayerEventForwarder viewHelper;
    public final FileUploadHook uploadHook;
    public final BlobDownloadHook blobHook;
    public final EventBusBridge jsBridge;
    /**
     * The last three non-blob download URLs, newest first. handleLoadError drops an error for a
     * URL found here, taking it out of the list.
     */
    public final List<String> recentDownloads;

    public WebviewBrowserView(Context context, Browser.RenderProfile defaultRenderProfile,
                              Browser.BrowsingMode mode, ForwardingConfig config, int proxyPort) {
        Browser.BrowsingMode privateMode = Browser.BrowsingMode.Private;
        chromeClient = new ChromeClient();
        urlState = new NavigationState();
        downloadListener = new DownloadStartListener();
        attached = false;
        paused = false;
        removed = false;
        active = true;
        userInitiatedNext = false;
        pageCommitted = false;
        mediaLinks = new ArrayList<>();
        turboRequestTime = -1L;
        idlePauseTask = new IdlePauseTask();
        lastHistoryIndex = -1;
        pageScale = 1.0F;
        pendingCallbacks = new ArrayList<>();
        saveListener = new SaveRequestListener(this);
        // Relays comment actions to the page's script bridge: an action the app did not handle is
        // reported to the page as an error named after the action, and successes fire the matching
        // page event with the comment as JSON.
        commentListener = new CommentActionListener() {
            @Override
            public void onLikeClicked(StringRecord source, boolean handled, CommentInfo comment, boolean like) {
                if (!handled) {
                    WebviewBrowserView.this.jsBridge.sendError(like ? "like" : "dislike", comment);
                }
            }

            @Override
            public void onDeleteClicked(StringRecord source, boolean handled, CommentInfo comment, int position) {
                if (!handled) {
                    WebviewBrowserView.this.jsBridge.sendError("delete", comment);
                }
            }

            @Override
            public void onDeleteSucceeded(StringRecord source, CommentInfo comment, int position) {
                EventBusBridge bridge = WebviewBrowserView.this.jsBridge;
                bridge.callEvent("on_delete_success", bridge.buildCommentJson(comment));
            }

            @Override
            public void onLikeSucceeded(StringRecord source, CommentInfo comment, boolean like) {
                EventBusBridge bridge = WebviewBrowserView.this.jsBridge;
                bridge.callEvent(like ? "on_like_success" : "on_dislike_success", bridge.buildCommentJson(comment));
            }

            @Override
            public void onReplyClicked(StringRecord source, boolean handled, CommentInfo comment) {
                if (handled) {
                    WebviewBrowserView.this.jsBridge.sendReplySuccess(comment);
                } else {
                    WebviewBrowserView.this.jsBridge.sendError("reply", comment);
                }
            }

            @Override
            public void onRepliesClicked(StringRecord source, CommentInfo comment) {
                WebviewBrowserView.this.jsBridge.sendReplySuccess(comment);
            }
        };
        // Tracker updates go to onProgress, which drops them for internal and saved-page loads.
        progressTracker = new ProgressTracker(this::onProgress);
        lastLoadedUrl = null;
        historyTracker = new BackForwardHistoryTracker();
        // The client is built before the WebView, and the WebView before any setting below;
        // createWebView chooses the view class by WebviewUtils.modernWebView.
        webClient = new WebClient(config, proxyPort);
        webView = createWebView(context);
        WebviewUtils.init();
        // Private tabs get no password filler and, below, save no form data.
        if (mode != privateMode) {
            this.turboController = new PasswordFiller(new HostCallbacks());
        }
        type = defaultRenderProfile;
        this.mode = mode;
        WebSettings settings = webView.getSettings();
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(true);
        // Text autosizing needs API 19 and the newer WebView; older ones keep the default layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && WebviewUtils.modernWebView) {
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        }
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        // Playback without a user gesture is allowed only when the user agent carries one of the
        // two versions tested by the static version check.
        settings.setMediaPlaybackRequiresUserGesture(!hasChromiumFixVersion());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an HTTPS page load some HTTP subresources; onLoadResource
            // then records the page as mixed, which denies it the secure state.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        settings.setPluginState(WebSettings.PluginState.OFF);
        settings.setLightTouchEnabled(false);
        // Pages may open windows; ChromeClient.onCreateWindow decides whether a child tab is made,
        // and setCallbacks turns automatic opening off again for restricted tabs.
        settings.setSupportMultipleWindows(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setNeedInitialFocus(false);

        // Older WebViews get a page cache set through a hidden setter called by name through
        // reflection.
        if (!WebviewUtils.modernWebView) {
            CommonUtils.invokeMethodQuietly(settings, "setPageCacheCapacity",
                    new Class[]{int.class}, 10);
        }
        WebviewUtils.configure(webView);
        webView.getSettings().setGeolocationDatabasePath(WebviewUtils.geolocationDatabasePath);
        // Form data is saved only outside private mode; the WebView itself never stores passwords.
        settings.setSaveFormData(this.mode != privateMode);
        settings.setSavePassword(false);
        // JavaScript, geolocation and user agent come from the settings store here and again
        // whenever onSettingChanged sees one of their keys.
        applySettings();
        webView.setDownloadListener(downloadListener);
        webView.setFocusable(true);
        webView.setFocusableInTouchMode(true);
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(webClient);
        // Hidden until setAttached(true) or showUi makes it visible.
        setVisible(false);
        webView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        activity = (Activity) context;
        eventSubscriber = new BusEventHandler();
        // Script bridges are added before any page loads, so the first page already sees them; the
        // bus handler stays registered until remove.
        addJsInterfaces();
        EventBus.register(eventSubscriber);
        archiver = new WebViewHolder(webView);
        viewHelper = new PlayerEventForwarder(webView);
        uploadHook = new FileUploadHook(this);
        blobHook = new BlobDownloadHook(webView, downloadListener);
        // The save listener joins the shared registry after MainThread.check; remove takes it out
        // again.
        ListenerRegistry registry = BuildInfo.getInstance().saveListeners;
        MainThread.check();
        registry.listeners.add(saveListener);
        jsBridge = new EventBusBridge(this);
        recentDownloads = new ArrayList<>();
    }

    /**
     * Sets the WebView's user agent from the shared lastUserAgent. The cache is rebuilt only when
     * none exists, the WebView's current string differs from the one it was last built from, or
     * the requested mode differs; otherwise the cached description is reused. UserAgent.refresh
     * runs after every set.
     */
    public static void applyUserAgent(WebView webView, SettingsManager.UserAgent2 userAgentMode,
                                      WebSettings webSettings) {
        String uaSetting = webView.getSettings().getUserAgentString();
        if (lastUserAgent == null || !uaSetting.equals(lastUserAgentString)
                || lastUserAgent.type != userAgentMode) {
            lastUserAgentString = uaSetting;
            lastUserAgent = AppContext.userAgentFactory().buildUserAgent(uaSetting, userAgentMode, null);
        }
        webSettings.setUserAgentString(lastUserAgent.description);
        UserAgent.refresh();
    }

    /**
     * Turns a media link into a download item; an empty name is replaced by one built from the URL
     * and its MIME type, and the size is passed as -1 because none is known.
     */
    public static MediaDownloadItem toMediaLinkItem(MediaLinkEntry entry) {
        String mimeType = UrlUtils.getMimeType(entry.url);
        String name = TextUtils.isEmpty(entry.name)
                ? DownloadUtils.buildFileName(null, entry.url, mimeType, false) : entry.name;
        return new MediaDownloadItem(name, entry.url, entry.poster, mimeType, -1L, entry.mediaKind);
    }

    /**
     * True only when the WebView's user agent contains one of these two exact version strings; it
     * gates autoplay in the constructor and the extra fullscreen script in onPageLoadedScripts.
     */
    public static boolean hasChromiumFixVersion() {
        String ua = UserAgent.getUserAgent();
        return ua != null && (ua.contains("73.0.3683.90") || ua.contains("73.0.3683.75"));
    }

    /**
     * Syncs history and address bar with the WebView's back/forward list after a navigation or
     * title change. It resolves the current item's URL (decoding internal URLs), records whether
     * it links to a saved page, trims and shifts historyTracker to match the list, updates the
     * tracked entry and then calls onNavigated only when the entry id or the URL changed. A call
     * on the same entry with the same URL only updates the title, and only when titleChanged is
     * set.
     */
    public static void updateNavigationState(WebviewBrowserView view, boolean titleChanged) {
        WebBackForwardList list = view.webView.copyBackForwardList();
        WebHistoryItem item = list.getCurrentItem();
        // The list has no current item before the first navigation, so there is nothing to sync.
        if (item == null) {
            return;
        }
        String decoded = WebviewUtils.decode(item.getUrl());
        String actualUrl = decoded != null ? decoded : item.getUrl();
        // For a normal URL the original, pre-redirect URL comes from the WebView; for an internal
        // URL both values are the decoded form.
        String originalUrl = decoded == null ? view.webView.getOriginalUrl() : decoded;

        NavigationState ns = view.urlState;
        PageSource match;
        // A page in the saved-pages folder, or the page after one (lastSavedPagePath, set by
        // onPageFinished), is matched to its saved item; a non-null savedPageOnlineUrl is what
        // isShowingSavedPage tests.
        if (isSavedPageUrl(actualUrl)) {
            match = AppContext.getFavoriteManager().findPage(actualUrl);
        } else if (ns.lastSavedPagePath != null) {
            match = AppContext.getFavoriteManager().findPage(ns.lastSavedPagePath);
        } else {
            match = null;
        }
        ns.savedPageOnlineUrl = match != null ? match.getUrl() : null;

        BackForwardHistoryTracker tracker = view.historyTracker;
        // Trim example: tracker keys 0 to 5 and a list of 4 items remove keys 5 and 4, leaving 0
        // to 3 to match the list.
        if (tracker.entries.size() != 0) {
            // Drop stored entries past the end of the WebView's list
            for (int key = tracker.entries.keyAt(tracker.entries.size() - 1); key >= list.getSize();
                    key = tracker.entries.keyAt(tracker.entries.size() - 1)) {
                tracker.entries.remove(key);
            }
            // The WebView does not report when it drops its oldest item. If every item matches
            // the stored entry one position later, shift the stored entries down by one.
            if (list.getSize() > 2 && list.getSize() <= tracker.entries.size()
                    && list.getCurrentIndex() == list.getSize() - 1) {
                String prevUrl = null;
                boolean sameUrl = true;
                int index = 0;
                // Walks list items 0 to size-2, comparing each with the stored entry one key
                // later; a mismatch leaves the tracker as is, and identical URLs throughout make
                // no shift. Example: stored a,b,c,d at keys 0 to 3 and a list b,c,d,e at index 3:
                // b,c,d match keys 1 to 3, so the entries move to keys 0 to 2 and e gets a new
                // entry at 3.
                while (true) {
                    if (index >= list.getSize() - 1) {
                        if (sameUrl) {
                            break;
                        }
                        int count = tracker.entries.size();
                        SparseArray<BackForwardHistoryTracker.HistoryEntry> shifted = new SparseArray<>(count);
                        for (int i = 1; i < count; i++) {
                            int key = tracker.entries.keyAt(i);
                            shifted.append(key - 1, tracker.entries.get(key));
                        }
                        tracker.entries = shifted;
                        tracker.createEntry(list.getCurrentItem(), list.getCurrentIndex());
                        break;
                    }
                    BackForwardHistoryTracker.HistoryEntry next = tracker.entries.get(index + 1);
                    String savedUrl = next != null ? next.url : null;
                    String url = list.getItemAtIndex(index).getUrl();
                    if (!url.equals(savedUrl)) {
                        break;
                    }
                    if (sameUrl && prevUrl != null && !prevUrl.equals(url)) {
                        sameUrl = false;
                    }
                    prevUrl = url;
                    index++;
                }
            }
        }

        WebHistoryItem entry = list.getCurrentItem();
        // A changed index means the user moved or a new item was pushed. A stored entry is kept
        // only if its URL still matches, so going back keeps the entry id while a different page
        // at an old index gets a new entry. On the same index only the stored URL is replaced and
        // the id stays.
        if (tracker.currentIndex != list.getCurrentIndex()) {
            BackForwardHistoryTracker.HistoryEntry stored = tracker.entries.get(list.getCurrentIndex());
            // Current item is new, add it.
            if (stored == null || !stored.url.equals(entry.getUrl())) {
                tracker.createEntry(entry, list.getCurrentIndex());
            }
            tracker.currentIndex = list.getCurrentIndex();
        } else {
            // Current position is the same, the URL could change
            tracker.entries.get(list.getCurrentIndex()).url = entry.getUrl();
        }

        int newHistoryIdx = view.historyTracker.getCurrentEntryId(list);
        // A new entry carries the typed URL over to lastTypedUrl; on the same entry with an
        // unchanged URL the method returns after the optional title update, without reporting
        // again.
        if (view.lastHistoryIndex != newHistoryIdx) {
            view.lastTypedUrl = view.typedUrl;
        } else if (actualUrl.equals(view.lastLoadedUrl)) {
            if (titleChanged) {
                view.browserCallback.setTitle(item.getTitle());
            }
            return;
        }
        // typedUrl is consumed here so it is reported with one entry only; the tracker is marked
        // active for the new page.
        view.typedUrl = null;
        view.progressTracker.active = true;
        boolean isInternal = UrlUtils.isInternalUrl(actualUrl);
        String displayUrl = view.webClient.rewriteUrl(actualUrl);
        view.browserCallback.onNavigated(newHistoryIdx, actualUrl, originalUrl,
                view.lastTypedUrl, item.getTitle(), isInternal, displayUrl);
        view.showUrlInBar(actualUrl);
        view.lastHistoryIndex = newHistoryIdx;
        view.lastLoadedUrl = actualUrl;
    }

    public static boolean isSavedPageUrl(String url) {
        if (URLUtil.isFileUrl(url)) {
            File file = new File(url.substring(7));
            try {
                String parent = file.getCanonicalFile().getParent();
                return AppContext.getFavoriteManager().getPath().equals(parent);
            } catch (IOException ignored) {
                return false;
            }
        }
        return false;
    }

    /**
     * Reports SECURE only when the tab's URL matches the WebView's URL, the WebView has a
     * certificate, that certificate's common name never raised an SSL error, and the page was
     * never seen loading insecure subresources. Every other case, including a null WebView URL,
     * reports UNSECURE.
     */
    public static void updateSecurityState(WebviewBrowserView view, WebView webView2) {
        String activeUrl = view.browserCallback.getTab().getUrl();
        String currentUrl = webView2.getUrl();
        boolean connectionIsSecure = UrlUtils.isSameUrl(activeUrl, currentUrl == null ? "" : currentUrl);
        boolean isSecured = false;
        if (connectionIsSecure) {
            SslCertificate certificate = webView2.getCertificate();
            if (certificate != null) {
                String inetName = certificate.getIssuedTo().getCName();
                if (!certErrorHosts.contains(inetName) && !httpsMixedHosts.contains(webView2.getUrl())) {
                    isSecured = true;
                }
            }
        }
        view.browserCallback.setSecurityState(isSecured ? BrowserController.SecurityState.SECURE
                : BrowserController.SecurityState.UNSECURE);
    }

    public static void showUrl(WebviewBrowserView view, String url) {
        view.showUrlInBar(url);
    }

    /**
     * Pauses the WebView once: active is cleared on every call, but onPause runs only when not
     * already paused. An open watch-time session is closed at the same moment, since force skips
     * the interval test.
     */
    public final void pauseWebView() {
        this.active = false;
        if (this.paused) {
            return;
        }
        this.paused = true;
        this.webView.onPause();
        webClient.checkWatchTime(true);
    }

    @Override
    public void setPullSpinner(PullSpinner spinner) {
        pullSpinner = spinner;
    }

    /**
     * Runs before every back/forward move; going back stops the current load first. If history is
     * still pending, restoreFromState applies it and returns a URL only when the WebView rejected
     * the restore; that entry (current index plus moveDelta) is then loaded as a UI link.
     * Otherwise per-load state is reset with timing off, and the move is marked Reload after
     * resetLoadState has cleared the source.
     */
    public final void prepareHistoryMove(int moveDelta) {
        if (moveDelta < 0) {
            stopLoading();
        }
        NavigationHistory history = pendingState;
        if (history != null) {
            String newUrl = restoreFromState(history.getCurrentIndex() + moveDelta);
            if (newUrl != null) {
                loadUrl(newUrl, null, Browser.NavigationSource.UiLink);
                return;
            }
        }
        this.webClient.resetLoadState(false);
        this.isLocalLoad = false;
        this.urlState.reset(null);
        this.navigationSource = Browser.NavigationSource.Reload;
    }

    @Override
    public boolean hasMediaLinks() {
        return isMediaDownloadsEnabled() && !mediaLinks.isEmpty();
    }

    public final void configureTurbo(String url, Browser.NavigationSource source, int trackingId) {
        TurboProxy turbo = BuildInfo.getProxy();
        if (turbo != null) {
            boolean compression = BrowserFragment.isCompressionEnabled();
            if (compression != turbo.compressionEnabled) {
                // The toggle is posted to the proxy and the local flag updated at once, so the
                // next load does not post it again.
                turbo.post(new TurboProxyToggle(turbo, compression));
                turbo.compressionEnabled = BrowserFragment.isCompressionEnabled();
            }
            Uri uri = Uri.parse(url);
            String proxyReportUrl;
            if (!TurboProxy.isProxiable(uri)) {
                proxyReportUrl = null;
            } else {
                proxyReportUrl = uri.getScheme() + "://" + uri.getHost();
                int port = uri.getPort();
                boolean useHttpsCompression =
                        PreferenceStore2.getSettingsManager().getIntSetting("https_compression") != 0;
                boolean isHttps = uri.getScheme().equals("https");
                // HTTPS with no explicit port counts as 443, so the default-port test below leaves
                // it out of the report.
                if (port < 0 && isHttps) {
                    port = 443;
                }
                if (port >= 0 && port != (isHttps ? 443 : 80)) {
                    proxyReportUrl = proxyReportUrl + ":" + port;
                }
                String path = uri.getEncodedPath();
                if (TextUtils.isEmpty(path)) {
                    path = "/";
                }
                if (useHttpsCompression || !isHttps) {
                    proxyReportUrl = StringUtils.concat(proxyReportUrl, path);
                    if (uri.getEncodedQuery() != null) {
                        proxyReportUrl = StringUtils.builder(proxyReportUrl, "?").append(uri.getEncodedQuery()).toString();
                    }
                }
            }
            if (proxyReportUrl != null) {
                turbo.reportMainFrameUrl(proxyReportUrl,
                        Browser.NavigationSource.getTrackingCode(source), trackingId);
            }
        }
    }

    /**
     * Takes a saved history without touching the WebView. Each entry gets an http scheme if
     * missing, is mirrored in historyTracker under its index and id, and the whole list becomes
     * pendingState for restoreFromState to apply later; the tracker's current index ends as the
     * history's own current index.
     */
    @Override
    public void restoreHistory(NavigationHistory history, int index) {
        BackForwardHistoryTracker history2 = historyTracker;
        history2.currentIndex = index;
        history2.currentIndex = history.getCurrentIndex();
        ArrayList<HistoryEntry> items = new ArrayList<>(history.getCount());
        for (int i = 0; i < history.getCount(); i++) {
            HistoryEntry uo = history.getEntry(i);
            HistoryEntryData vo = new HistoryEntryData(uo.getId(),
                    UrlUtils.addHttpIfMissing(uo.getUrl()),
                    uo.getTitle(), uo.getViewState(), uo.canRestore());
            items.add(vo);
            String encodedUrl = vo.url;
            // Internal URLs are stored encoded, because loadUrl hands them to the WebView encoded
            // and updateNavigationState compares stored URLs with the WebView's list.
            if (UrlUtils.isInternalUrl(encodedUrl)) {
                encodedUrl = WebviewUtils.encode(encodedUrl);
            }
            history2.entries.append(i, new BackForwardHistoryTracker.HistoryEntry(encodedUrl, vo.id));
        }
        pendingState = new MutableNavigationHistory(items, history2.currentIndex);
    }

    /**
     * Calls the WebView's non-public setFindIsUp through reflection, using the first declared
     * method with that name; when there is none or the call throws, nothing happens.
     */
    public final void setFindIsUp(WebView view, boolean highlight) {
        try {
            for (Method method : WebView.class.getDeclaredMethods()) {
                if (method.getName().equals("setFindIsUp")) {
                    method.setAccessible(true);
                    method.invoke(view, highlight);
                    return;
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * The error goes to the crash reporter, then the user is offered the online copy of the page.
     */
    public void onSavedPageError(PageSource item, Throwable ex) throws Exception {
        CrashReporter.reportException(ex);
        showSavedPageDialog(item);
    }

    /**
     * Turns a 0 to 1 fraction into a clamped percent; example: 0.456 gives 45 and 1.3 gives 100.
     */
    public final void setProgressPercent(float progress) {
        int percent = CommonUtils.clamp((int) (progress * 100.0F), 0, 100);
        this.browserCallback.onProgress(percent, 100);
    }

    public void setVisible(boolean shouldShow) {
        // INVISIBLE rather than GONE keeps the WebView in layout, so its size is kept while
        // hidden.
        this.webView.setVisibility(shouldShow ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * State is prepared first so the move counts as a Reload-type navigation when the WebView
     * starts it.
     */
    @Override
    public void goBack() {
        prepareHistoryMove(-1);
        webView.goBack();
    }

    /**
     * Judges by the current URL's file extension alone; a URL without an image extension counts as
     * not an image.
     */
    public boolean isNotImage() {
        String ext = MimeTypeMap.getFileExtensionFromUrl(webView.getUrl()).toLowerCase(Locale.US);
        return !IMAGE_EXTENSIONS.contains(ext);
    }

    /**
     * Exposes two Java objects to every page's scripts under these fixed global names.
     */
    @SuppressLint("AddJavascriptInterface")
    public void addJsInterfaces() {
        DefaultBrowserBridge searchEngines = new DefaultBrowserBridge(webView, new JsBridgeCallbacks());
        webView.addJavascriptInterface(searchEngines, "operamini_searchEnginesPrivate");
        ClientInfoBridge clientInfo = new ClientInfoBridge(this);
        webView.addJavascriptInterface(clientInfo, "operamini_clientInfoJsApi");
    }

    /**
     * Opens the media downloads list built from this page's links, passing private mode, render
     * profile and page URL; does nothing when hasMediaLinks is false.
     */
    @Override
    public void showMediaDownloads() {
        if (hasMediaLinks()) {
            List items = AppUtils.map(this.mediaLinks, WebviewBrowserView::toMediaLinkItem);
            boolean isPrivate = this.mode == Browser.BrowsingMode.Private;
            Browser.RenderProfile rp = type;
            String url = webView.getUrl();
            MediaDownloadsFragment.show(new ShowFragmentRequest(), items, isPrivate, rp, url);
        }
    }

    /**
     * Only the positive button opens the online copy; any other button just closes the dialog.
     */
    public void showSavedPageDialogClick(PageSource pageSource, DialogInterface dialog, int result) {
        dialog.dismiss();
        if (result == DialogInterface.BUTTON_POSITIVE) {
            loadUrlWithAgent(pageSource.getUrl(), null);
        }
    }

    /**
     * Hook for subclasses: returning true makes handleUrlOverride claim the navigation before any
     * other handling, so the WebView does not load it. The base claims nothing.
     */
    public boolean shouldOverrideNavigation(Uri uri, WebView view) {
        return false;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void applySettings() {
        WebSettings settings = webView.getSettings();
        SettingsManager manager = PreferenceStore2.getSettingsManager();
        settings.setJavaScriptEnabled(manager.getIntSetting("javascript") != 0);
        settings.setGeolocationEnabled(manager.getIntSetting("geolocation") != 0);
        applyUserAgent(webView, manager.getUserAgent(), settings);
    }

    /**
     * A null key means any setting may have changed, so everything is reapplied; only these three
     * keys affect the WebView.
     */
    public void onSettingChanged(String key) {
        if (key == null) {
            applySettings();
            return;
        }
        switch (key) {
            case "javascript":
            case "geolocation":
            case "user_agent":
                applySettings();
                break;
            default:
                break;
        }
    }

    /**
     * Passes the top controls' height and visibility to the scroll view and sets the bottom
     * margin; the layout params are written back only when the margin changes, which avoids a
     * relayout per call. The parent must supply MarginLayoutParams.
     */
    public final void setLayoutMargins(int bottomMargin, int topControlsHeight, boolean topControlsVisible) {
        BrowserScrollView scrollView = this.webView;
        scrollView.scrollRange = topControlsHeight;
        scrollView.toolbarShown = topControlsVisible;
        View view = getWebView();
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        if (layoutParams.bottomMargin != bottomMargin) {
            layoutParams.bottomMargin = bottomMargin;
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * Starts an asynchronous search; each call replaces the listener, which posts one result event
     * when the search is done.
     */
    @Override
    public void find(String text) {
        setFindIsUp(this.webView, true);
        webView.findAllAsync(text);
        webView.setFindListener(new WebView.FindListener() {
            @Override
            public void onFindResultReceived(int activeIndex, int matchesCount, boolean isDone) {
                if (isDone) {
                    // activeIndex is zero-based and 0 means no match: three matches with the
                    // second active post (2, 3), none posts (0, 0).
                    int current = matchesCount > 0 ? activeIndex + 1 : 0;
                    EventBus.post(new BrowserFindResultEvent(current, matchesCount));
                }
            }
        });
    }

    /**
     * One listener serves both buttons; showSavedPageDialogClick tells them apart by the button
     * code.
     */
    public final void showSavedPageDialog(PageSource item) {
        AlertDialogBuilder r1 = new AlertDialogBuilder(webView.getContext());
        DialogInterface.OnClickListener dlg = (given0, given1) -> showSavedPageDialogClick(item, given0, given1);
        r1.setPositiveButton(R.string.saved_page_open_online_open_btn, dlg);
        r1.setNegativeButton(R.string.cancel_button, dlg);
        r1.setTitle(R.string.saved_page_cannot_open_popup_title);
        r1.setMessage(R.string.saved_page_open_online);
        r1.setCanceledOnTouchOutside(true);
        r1.show();
    }

    /**
     * Reports a visit with the new URL and the previously loaded one, only when the activity is
     * the main activity and it has a visit observer.
     */
    public void sendPageLink(String url) {
        Activity current = this.activity;
        if (current instanceof OperaMainActivity) {
            OperaMainActivity mainActivity = (OperaMainActivity) current;
            String loadedUrl = this.lastLoadedUrl;
            if (mainActivity.pageVisitObserver != null) {
                AppContext.pageVisitReporter().reportVisit(url, loadedUrl, mainActivity.pageVisitObserver);
            }
        }
    }

    /**
     * Clears the error, lets subclasses reset, and loads the pending restored history if there is
     * one. Otherwise it marks the next page start as user-initiated, starts a fresh load-time
     * report and either loads the online copy of a saved page or reloads the WebView. While a
     * restore is running the WebView is left alone, but onReload still runs.
     */
    @Override
    public final void reload() {
        lastErrorCode = 0;
        onResetBeforeReload();
        String url = restoreFromPendingState();
        if (url != null) {
            loadUrl(url, null, Browser.NavigationSource.UiLink);
            return;
        }
        userInitiatedNext = true;
        navigationSource = Browser.NavigationSource.Reload;
        // A new tracker with a fresh random id; the proxy send time is unknown until
        // BusEventHandler receives it.
        loadTimeTracker = new PageLoadTimeTracker(webView.getUrl(), random.nextInt());
        turboRequestTime = -1L;
        if (isShowingSavedPage()) {
            stopLoading();
            NavigationState state = urlState;
            String onlineUrl = state.savedPageOnlineUrl;
            // reset with the online URL clears showingSavedPage, since that URL is not in the
            // saved folder, before the online copy is loaded.
            state.reset(onlineUrl);
            loadUrlWithAgent(onlineUrl, null);
        } else if (!isRestoring) {
            stopLoading();
            webView.reload();
        }
        onReload();
    }

    public void onLowMemory() {
    }

    @Override
    public BrowserView getHost() {
        return this.problemsHolder;
    }

    /**
     * Media links are collected only for WebviewTurbo with channel flag 2 or WebviewDirect with
     * channel flag 1; other profiles never collect them.
     */
    public final boolean isMediaDownloadsEnabled() {
        MediaLinksChannel.Flags flags =
                MediaLinksChannel.instance.get().getFlags();
        return this.type == Browser.RenderProfile.WebviewTurbo && flags.has(2)
                || this.type == Browser.RenderProfile.WebviewDirect && flags.has(1);
    }

    @Override
    public void findPrevious() {
        webView.findNext(false);
    }

    public boolean isDefaultMode() {
        return this.mode == Browser.BrowsingMode.Default;
    }

    /**
     * -1 asks restoreFromState for the history's own current entry.
     */
    public final String restoreFromPendingState() {
        return restoreFromState(-1);
    }

    /**
     * Saves the page as a web archive under a random name in the saved-pages folder; the write
     * finishes asynchronously in SavedPageWriter, so true only means the save was started. A null
     * fileName falls back to the page title.
     */
    @Override
    public boolean savePage(String fileName, String localPath) {
        String title = fileName == null ? webView.getTitle() : fileName;
        WebViewHolder holder = archiver;
        String archiveName = UUID.randomUUID().toString() + ResourceUtils.webArchiveExtension();
        File directory = AppContext.getFavoriteManager().directory;
        String path = new File(directory, archiveName).getPath();
        holder.webView.saveWebArchive(path, false, new SavedPageWriter(holder, path, title, localPath, archiveName));
        return true;
    }

    /**
     * Profiles of other backends are ignored; an accepted change is announced with the current
     * attach state.
     */
    @Override
    public void setRenderProfile(Browser.RenderProfile what) {
        if (what.backend == Browser.RenderBackend.Webview) {
            this.type = what;
            BuildInfo.onBrowserChanged(this, attached);
        }
    }

    /**
     * Clears the client's pending start state: a null pendingLocal lets the next onPageStarted
     * through unchecked and a zero progressTimestamp stops timing. Then it stops the WebView,
     * finishes progress and cancels the problems check, so problemsHolder must be set.
     */
    public void stopLoading() {
        WebClient client = this.webClient;
        client.progressTimestamp = 0L;
        client.pendingLocal = null;
        client.pendingReferrer = null;
        webView.stopLoading();
        progressTracker.finish();
        problemsHolder.problemsManager.checker.cancel();
    }

    /**
     * Applies pendingState once, guarded by isRestoring. The history is turned into a Bundle and
     * given to the WebView; on success it returns null and onPageStarted later finishes the
     * restore. If there is no bundle or the WebView rejects it, the tracker is emptied and the URL
     * of entry index (the current entry for -1) is returned for the caller to load; an
     * out-of-range index gives null. Example: three entries, current 1, index -1 returns the URL
     * of entry 1.
     */
    public final String restoreFromState(int index) {
        if (pendingState != null && !isRestoring) {
            isRestoring = true;
            navigationSource = Browser.NavigationSource.Reload;
            WebView wv = this.webView;
            NavigationHistory history = pendingState;
            Bundle bundle = BrowserSettingsUtils.getImpl().saveState(history);
            if (bundle == null || wv.restoreState(bundle) == null || wv.copyBackForwardList() == null) {
                try {
                    isRestoring = false;
                    BackForwardHistoryTracker tracker = this.historyTracker;
                    tracker.entries.clear();
                    tracker.currentIndex = -1;
                    if (index == -1) {
                        index = pendingState.getCurrentIndex();
                    }
                    if (index < 0 || index >= pendingState.getCount()) {
                        return null;
                    }
                    return pendingState.getEntry(index).getUrl();
                } finally {
                    pendingState = null;
                }
            }
        }
        return null;
    }

    @Override
    public void findNext() {
        webView.findNext(true);
    }

    public View getContentView(ViewGroup container) {
        return this.webView;
    }

    /**
     * Subclasses may override this; the constructor calls it before a subclass's own fields are
     * assigned, so an override must not rely on them.
     */
    public BrowserScrollView createWebView(Context context) {
        if (WebviewUtils.modernWebView) {
            return new OverscrollWebView(context, this);
        }
        return new PlainScrollView(context, this);
    }

    @Override
    public boolean isShowingSavedPage() {
        return this.urlState.savedPageOnlineUrl != null;
    }

    public View getWebView() {
        return this.webView;
    }

    public void injectTurboScript(String url) {
        if (this.type == Browser.RenderProfile.WebviewTurbo) {
            webView.executeJs(xhrMarkerScript.get());
        }
    }

    /**
     * Rebuilds the shared user agent, keeping the current mode, when the spoofing decision for
     * this URL differs from the cached one or the WebView's string changed, and sets it before
     * loading. The URL then goes to the client's interceptors; only when none of them handles it
     * does the WebView load it, with the extra headers when given.
     */
    public final void loadUrlWithAgent(String url, Map<String, String> headers) {
        String newUserAgent = this.webView.getSettings().getUserAgentString();
        if (lastUserAgent == null || lastUserAgent.spoofed != AppContext.userAgentFactory().isSpoofingDomain(url)
                || !newUserAgent.equals(lastUserAgentString)) {
            lastUserAgentString = newUserAgent;
            lastUserAgent = AppContext.userAgentFactory().buildUserAgent(newUserAgent, lastUserAgent.type, url);
            this.webView.getSettings().setUserAgentString(lastUserAgent.description);
            UserAgent.refresh();
        }
        UrlInterceptingClient client = this.webClient;
        WebView wv = this.webView;
        if (!client.loadUrlWithInterceptors(wv, url, interception -> UrlInterceptingClient.matches(url, interception), headers)) {
            if (headers == null) {
                wv.loadUrl(url);
            } else {
                wv.loadUrl(url, headers);
            }
        }
    }

    /**
     * A zero-velocity fling halts any fling in progress.
     */
    public void stopFling() {
        webView.flingScroll(0, 0);
    }

    @Override
    public void goBackOrForward(int steps) {
        prepareHistoryMove(steps);
        webView.goBackOrForward(steps);
    }

    /**
     * Receives tracker progress on a 0 to 10000 scale. Internal and saved-page loads are skipped
     * because they were reported complete already. The first time a timed load reaches 10000, the
     * client moves to turbo stage 1, injects the marker script and posts the perceived load time.
     */
    public final void onProgress(int progress) {
        if (this.isLocalLoad) {
            return;
        }
        if (this.urlState.showingSavedPage) {
            return;
        }
        if (progress == 10000) {
            WebClient client = this.webClient;
            if (client.turboStage == 0 && client.progressTimestamp > 0L) {
                client.turboStage = 1;
                injectTurboScript(client.startedUrl);
                EventBus.post(new TurboPageLoadInfoEvent(TurboPageLoadInfoEvent.PageLoadStage.Perceived,
                        SystemClock.uptimeMillis() - this.webClient.progressTimestamp));
            }
        }
        this.browserCallback.onProgress(progress, 10000);
    }

    /**
     * Attaching applies any pending restored history, shows the view and resumes a paused WebView.
     * Detaching hides it; if a navigation or saved-page load is still pending the WebView keeps
     * running with active set, so it is paused once idle, and otherwise it is paused at once.
     */
    @Override
    public void setAttached(boolean attach) {
        BuildInfo.onBrowserChanged(this, attach);
        if (attach) {
            restoreFromPendingState();
        }
        setVisible(attach);
        if (attach) {
            this.active = false;
            if (this.paused) {
                this.paused = false;
                this.webView.onResume();
            }
        } else if (isPendingNavigation()) {
            this.active = true;
        } else {
            pauseWebView();
        }
        this.attached = attach;
    }

    /**
     * Runs after each finished page: below API 19 a script read once from resources is loaded as a
     * javascript: URL; WebviewTurbo pages get the XHR marker; when the upload hook is on and the
     * page is not internal, its script is read once and run; pages under the two matching
     * user-agent versions get the fullscreen script; and the password filler is told the URL.
     */
    public void onPageLoadedScripts(String url) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            if (exploitFixScript == null) {
                exploitFixScript = ResourceUtils.readRaw(this.webView.getContext(), R.raw.exploit_fix);
            }
            loadUrlWithAgent(StringUtils.builder("javascript:").append(exploitFixScript).toString(), null);
        }
        if (type == Browser.RenderProfile.WebviewTurbo) {
            this.webView.executeJs(xhrMarkerScript.get());
        }
        FileUploadHook hook = uploadHook;
        if (FileUploadHook.hookEnabled) {
            BrowserScrollView hookView = hook.browserView.webView;
            if (!UrlUtils.isInternalUrl(hookView.getUrl())) {
                MainThread.check();
                if (FileUploadHook.script == null) {
                    FileUploadHook.script = ResourceUtils.readRaw(hookView.getContext(), R.raw.file_upload_hook);
                }
                hookView.executeJs(FileUploadHook.script);
            }
        }
        if (hasChromiumFixVersion()) {
            this.webView.executeJs(fullscreenFixScript.get());
        }
        if (turboController != null && this.webView.getUrl() != null) {
            turboController.onPageLoaded(this.webView.getUrl());
        }
    }

    public final void showUrlInBar(String url) {
        String displayUrl = webClient.rewriteUrl(url);
        String decoded = WebviewUtils.decode(displayUrl);
        if (decoded == null) {
            URL parsed = AppUtils.parseUrl(displayUrl);
            if (parsed != null && parsed.getPort() == 443 && "http".equals(parsed.getProtocol())) {
                return;
            }
        }
        browserCallback.setDisplayUrl(decoded != null ? decoded : displayUrl);
    }

    /**
     * Keeps only the current entry in the pending history and the tracker, then clears the
     * WebView. The tracker is rebuilt as one entry at key 0 that keeps its id, unless it has no
     * current entry or already is exactly that. Example: keys 0 to 4 with current 2 leave entry 2
     * alone at key 0.
     */
    @Override
    public void clearHistory() {
        NavigationHistory state = pendingState;
        if (state != null) {
            state.keepCurrentOnly();
        }
        BackForwardHistoryTracker history = historyTracker;
        int current = history.currentIndex;
        if (current >= 0 && (current != 0 || history.entries.size() != 1)) {
            BackForwardHistoryTracker.HistoryEntry entry = history.entries.get(history.currentIndex);
            history.entries.clear();
            history.entries.append(0, entry);
            history.currentIndex = 0;
        }
        webView.clearHistory();
    }

    /**
     * True while the client reports loading or a saved page is showing; a pending view is never
     * idle-paused.
     */
    public boolean isPendingNavigation() {
        return webClient.loadingState || urlState.showingSavedPage;
    }

    public void onReload() {
    }

    @Override
    public Browser.BrowsingMode getMode() {
        return this.mode;
    }

    @Override
    public void goForward() {
        prepareHistoryMove(1);
        webView.goForward();
    }

    @Override
    public void stop() {
        stopLoading();
    }

    @Override
    public boolean isLoading() {
        return this.progressTracker.running;
    }

    @Override
    public boolean isPrivate() {
        return this.mode == Browser.BrowsingMode.Private;
    }

    @Override
    public boolean isReady() {
        return this.webView.getUrl() != null;
    }

    @Override
    public boolean isSuspended() {
        return this.paused;
    }

    /** The page's own progress, 0 to 100, which the tracker smooths. */
    @Override
    public void setProgress(int progress) {
        this.progressTracker.progress = progress;
    }

    @Override
    public void setTitle(String title) {
        this.browserCallback.setTitle(title);
    }

    @Override
    public void setUrl(String url) {
        this.browserCallback.setDisplayUrl(url);
    }

    @Override
    public void showUi() {
        setVisible(true);
    }

    @Override
    public void hideUi() {
        setVisible(false);
    }

    @Override
    public void addCloseListener(Browser.CloseCallback closeCallback) {
        this.closeListeners.add(closeCallback);
    }

    @Override
    public void close() {
    }

    /** A web page has no feed below it to jump to; the reader view has. */
    @Override
    public boolean isPrivate2() {
        return false;
    }

    @Override
    public void onContextMenuClosed(ContextMenu2 menu) {
    }

    /** The web view draws by itself, so the render is done at once. */
    @Override
    public void forceRender(Browser.CloseCallback closeCallback) {
        closeCallback.onClose();
    }

    /** The web view does not count the bytes of a page. */
    @Override
    public long getPageSize() {
        return 0L;
    }

    @Override
    public void setPendingUrl(String url) {
    }

    @Override
    public boolean canBookmark() {
        return this.mode != Browser.BrowsingMode.Private && this.webView.getUrl() != null;
    }

    /**
     * A page opened from the saved-pages folder cannot be saved again, and nothing is savable
     * before the first URL.
     */
    @Override
    public boolean isSavable() {
        return this.webView.getUrl() != null && !isShowingSavedPage();
    }

    @Override
    public void onHidden() {
    }

    @Override
    public void setSearchQuery(String query) {
    }

    @Override
    public boolean canNavigate() {
        return BrowserControllers.canNavigate(this);
    }

    @Override
    public PageContent getPageContent() {
        return null;
    }

    @Override
    public boolean countLongActiveLinkAsSingleTap() {
        return false;
    }

    /** The web view takes no insets. */
    @Override
    public void setBottomInsets(int bottomInset, int keyboardHeight, boolean keyboardVisible) {
    }

    @Override
    public Browser.RenderProfile getType() {
        return this.type;
    }

    /**
     * Subclass hook run by loadUrl after the old load stops and before any new state is set.
     */
    public void onBeforeLoad() {
    }

    /** Told when a page has finished loading. */
    public void onPageReady() {
    }

    /**
     * JSONObject.quote escapes the id into a JavaScript string literal, so quotes inside it cannot
     * end the statement.
     */
    public void setUserId(String userId) {
        this.jsBridge.evaluate("window.sessionStorage.USERID=" + JSONObject.quote(userId));
    }

    @Override
    public BrowserController.BrowserCallbacks getCallbacks() {
        return browserCallback;
    }

    /**
     * Before API 23 there is no commit callback, so content counts as committed at once.
     */
    public boolean isContentCommitted() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || this.pageCommitted;
    }

    public boolean isCustomLoad() {
        return false;
    }

    /**
     * Starts a navigation chosen by the tab. It clears media links, tells the tab, resets the
     * error, stops the current load and applies pending history, then records the expected start,
     * the typed URL, the source and a new load-time report. Internal URLs load encoded with
     * progress complete; saved pages open through the saved-page loader; other URLs get an http
     * scheme if missing, a Save-Data header when allowed, and start the progress tracker.
     */
    @Override
    public void loadUrl(String url, String referrer, Browser.NavigationSource source) {
        mediaLinks.clear();
        EventBus.post(new MediaLinksChangedEvent(browserCallback.getTab()));
        browserCallback.onLoadUrl(url, referrer, source);
        lastErrorCode = 0;
        pageCommitted = false;
        stopLoading();
        onBeforeLoad();
        boolean local = UrlUtils.isInternalUrl(url);
        // true expects a remote start and false an internal one; onPageStarted ignores a start of
        // the other kind. The referrer waits until a start is accepted.
        this.webClient.pendingLocal = !local;
        this.webClient.pendingReferrer = referrer;
        // A pending restored history is applied first, so the new load follows the restored
        // entries.
        restoreFromPendingState();
        this.typedUrl = source == Browser.NavigationSource.Typed ? url : null;
        this.urlState.reset(url);
        this.navigationSource = source;
        int nextInt = random.nextInt();
        this.loadTimeTracker = new PageLoadTimeTracker(url, nextInt);
        this.turboRequestTime = -1L;
        this.isLocalLoad = local;
        if (local) {
            browserCallback.onProgress(100, 100);
        }
        // The tracking id is the one given to the new load-time tracker, and
        // BusEventHandler.onTurboRequestSent matches the proxy's request id against that tracker's
        // report.
        configureTurbo(UrlUtils.addHttpIfMissing(url), source, nextInt);
        if (this.isLocalLoad) {
            // lastUri stays null for pages not loaded over the network, so proxy resource
            // reporting skips them and SSL handling falls back to the WebView's URL.
            this.webClient.lastUri = null;
            loadUrlWithAgent(WebviewUtils.encode(url), null);
        } else if (isSavedPageUrl(url)) {
            this.webClient.lastUri = null;
            // A previous saved-page load is cancelled before this one starts.
            Disposable disposable = this.savePageDisposable;
            if (disposable != null) {
                disposable.dispose();
                this.savePageDisposable = null;
            }
            PageSource item = AppContext.getFavoriteManager().findPage(url);
            if (item == null) {
                StringUtils.logError("Can't find SavedPageItem for url");
            } else {
                // With no loader the file URL is loaded as is. Otherwise progress drops to 0 on
                // subscribe and again at the end, each update goes to onSavedPageLoaded and errors
                // to onSavedPageError.
                BaseViewHolder2<TaskEntry> loader = (BaseViewHolder2<TaskEntry>) AppContext.savedPageLoader().loadPage(item);
                if (loader == null) {
                    loadUrlWithAgent(url, null);
                } else {
                    Consumer<Disposable> onSubscribe = (Consumer<Disposable>) pe -> setProgressPercent(0.0F);
                    CompletableAction onDispose = Functions.EMPTY_ACTION;
                    ObjectHelper.requireNonNull(onSubscribe, "onSubscribe is null");
                    ObjectHelper.requireNonNull(onDispose, "onDispose is null");
                    this.savePageDisposable = new ObservableDoOnLifecycle<>(loader, onSubscribe, onDispose)
                            .doFinally(() -> setProgressPercent(0.0F))
                            .subscribe(this::onSavedPageLoaded, error -> onSavedPageError(item, error),
                                    Functions.EMPTY_ACTION, Functions.EMPTY_CONSUMER);
                }
            }
            showUrlInBar(url);
        } else {
            String addHttp = UrlUtils.addHttpIfMissing(url);
            this.webClient.lastUri = Uri.parse(addHttp);
            SettingsManager.CompressionMode backend = PreferenceStore2.getSettingsManager().getCompressionMode();
            // Save-Data is sent only in OBML or TURBO compression mode and only for URLs that
            // UrlUtils.supportsSaveData accepts; all other loads carry no extra header.
            if (backend != SettingsManager.CompressionMode.OBML && backend != SettingsManager.CompressionMode.TURBO
                    || !UrlUtils.supportsSaveData(addHttp)) {
                loadUrlWithAgent(addHttp, null);
            } else {
                HashMap<String, String> additionalHttpHeaders = new HashMap<>(1);
                additionalHttpHeaders.put("Save-Data", "on");
                loadUrlWithAgent(addHttp, additionalHttpHeaders);
            }
            this.progressTracker.start();
        }
    }

    @Override
    public boolean canGoBack() {
        return this.webView.canGoBack();
    }

    @Override
    public void clearFind() {
        webView.clearMatches();
        setFindIsUp(webView, false);
    }

    @Override
    public boolean canGoForward() {
        return this.webView.canGoForward();
    }

    public void onResetBeforeReload() {
    }

    public CommentActionListener getCommentListener() {
        return this.commentListener;
    }

    /**
     * Assumes a FrameLayout parent; an IllegalArgumentException from the removal is ignored.
     */
    public void removeFromParent() {
        FrameLayout parent = (FrameLayout) getWebView().getParent();
        if (parent != null) {
            try {
                parent.removeView(getWebView());
            } catch (IllegalArgumentException ignored) {
            }
        }
    }

    public long getNativeHandle() {
        return 0L;
    }

    /**
     * Only an attached view reacts; an open fullscreen view is ended through the tab before the
     * WebView is paused.
     */
    @Override
    public void onPause() {
        if (!this.attached) {
            return;
        }
        if (this.customView != null) {
            this.browserCallback.setFullscreen(false);
        }
        pauseWebView();
    }

    @Override
    public void onResume() {
        if (!this.attached) {
            return;
        }
        this.active = false;
        if (this.paused) {
            this.paused = false;
            this.webView.onResume();
        }
    }

    public boolean isNative() {
        return false;
    }

    @Override
    public LoadObserver openNavigationRequest(LoadObserver.LoadObserverCallback callback, ContextMenuRequest request) {
        return null;
    }

    /**
     * Tears down in order: leave the parent, unhook the password filler, swap in blank clients so
     * no callback reaches this instance, unregister events, stop loading, cancel waiting
     * callbacks, run the close listeners once and leave the save registry.
     */
    @Override
    public void remove() {
        removeFromParent();
        this.removed = true;
        PasswordFiller filler = this.turboController;
        if (filler != null) {
            EventBus.unregisterQuietly(filler.busSubscriber);
        }
        this.webView.setWebViewClient(EMPTY_WEB_VIEW_CLIENT);
        this.webView.setWebChromeClient(EMPTY_CHROME_CLIENT);
        EventBus.unregisterQuietly(this.eventSubscriber);
        stopLoading();
        for (PendingCallbackTask task : this.pendingCallbacks) {
            this.webView.removeCallbacks(task);
        }
        this.pendingCallbacks.clear();
        for (Browser.CloseCallback closeCallback : this.closeListeners) {
            closeCallback.onClose();
        }
        this.closeListeners.clear();
        ListenerRegistry registry = BuildInfo.getInstance().saveListeners;
        registry.listeners.remove(saveListener);
        // The WebView is destroyed from a task posted to the main thread, after its child views
        // are removed.
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                WebviewBrowserView view = WebviewBrowserView.this;
                view.active = false;
                view.webView.removeAllViews();
                WebviewBrowserView.this.webView.destroy();
            }
        });
    }

    public void onCreateWindowHook(WebView view) {
    }

    /**
     * Queues a download with no user agent and no known size; the file name comes from the URL and
     * MIME type, or is empty.
     */
    @Override
    public void saveURL(String url, String mimeType, String referrer) {
        PendingRequests requests = PendingRequests.INSTANCE;
        String fileName = DownloadUtils.getFileNameFromHeader(null, url, mimeType);
        if (fileName == null) {
            fileName = "";
        }
        boolean isAttachment = !TextUtils.isEmpty(null);
        AbstractFile targetFile = DownloadUtils.createDownloadFile(fileName);
        requests.submit(this, new DownloadEntry(url, fileName, referrer, isAttachment, null, 0L, mimeType, targetFile, null));
    }

    /**
     * Restricted tabs cannot open windows from script; a null callback counts as unrestricted.
     */
    @Override
    public void setCallbacks(BrowserController.BrowserCallbacks callback) {
        this.browserCallback = callback;
        boolean restricted = callback != null && callback.isRestricted();
        this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(!restricted);
    }

    /**
     * Returns the pending restored history untouched when there is one. Otherwise it builds the
     * history from the tracker and the WebView's list; with includeState the WebView's saved state
     * is decoded into one byte array per entry, and if saveState yields nothing the plain list is
     * used and every array stays null.
     */
    @Override
    public NavigationHistory getNavigationHistory(boolean includeState) {
        NavigationHistory history = pendingState;
        if (history != null) {
            return history;
        }
        Bundle state = null;
        if (includeState) {
            WebView wv = this.webView;
            Bundle currentStateContainer = new Bundle();
            WebBackForwardList list = wv.saveState(currentStateContainer);
            if (list == null) {
                list = wv.copyBackForwardList();
            } else {
                state = currentStateContainer;
            }
            int size = list.getSize();
            int currentIndex = list.getCurrentIndex();
            byte[][] array = new byte[size][];
            if (state != null) {
                BrowserSettingsUtils.getImpl().decodeState(state, currentIndex, array);
            }
            return historyTracker.buildHistory(list, array);
        }
        return historyTracker.buildHistory(this.webView.copyBackForwardList(), null);
    }

    /**
     * Draws the WebView into a new RGB_565 bitmap on the main thread and gives the result to the
     * callback; the result is released right after the callback returns. A detached view that
     * never loaded answers null at once. The canvas is shifted by the scroll offset, plus the top
     * offset for PlainScrollView, so the visible area lands at the origin, and the overlay is
     * hidden while drawing; any failure answers null.
     */
    @Override
    public void takeScreenshot(Browser.ScreenshotCallback callback, int width, int height) {
        if (lastLoadedUrl == null && !this.attached) {
            callback.onScreenshot(null);
            return;
        }
        // A detached view is drawn after 200 ms, an attached one on the next main-thread turn.
        int delay = this.attached ? 0 : 200;
        MainThread.postDelayed(new Runnable() {
            @Override
            public void run() {
                BitmapAllocator bitmap = BitmapAllocator.allocate(width, height, Bitmap.Config.RGB_565, -1, "browser");
                CachedBitmap result = null;
                if (bitmap == null) {
                    callback.onScreenshot(null);
                    return;
                }
                WebviewBrowserView view = WebviewBrowserView.this;
                try {
                    Canvas canvas = new Canvas(bitmap.bitmap);
                    if (view.webView instanceof PlainScrollView) {
                        canvas.translate(-view.webView.getScrollX(),
                                -view.webView.getScrollY() - ((PlainScrollView) view.webView).topOffset);
                    } else {
                        canvas.translate(-view.webView.getScrollX(), -view.webView.getScrollY());
                    }
                    BrowserScrollView scrollView = view.webView;
                    try {
                        scrollView.overlayHidden = true;
                        scrollView.draw(canvas);
                    } finally {
                        scrollView.overlayHidden = false;
                    }
                    result = CachedBitmap.create(bitmap);
                } catch (Throwable ignored) {
                }
                callback.onScreenshot(result);
                if (result != null) {
                    result.release();
                }
                bitmap.release();
            }
        }, delay);
    }

    /**
     * Posts the pause check 400 ms later; the task checks again, so a navigation that starts in
     * between keeps the WebView running.
     */
    public void scheduleIdlePause() {
        if (!isPendingNavigation() && active) {
            this.webView.postDelayed(idlePauseTask, 400L);
        }
    }

    /**
     * Queues the callback; it runs 200 ms later when content is already committed (or the API has
     * no commit callback), otherwise when onPageCommitVisible posts every waiting task.
     */
    public void postWhenCommitted(Browser.ReadyCallback callback) {
        PendingCallbackTask pendingCallbackTask = new PendingCallbackTask(callback);
        pendingCallbacks.add(pendingCallbackTask);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || pageCommitted) {
            this.webView.postDelayed(pendingCallbackTask, 200L);
        }
    }

    @Override
    public TrackInfo getTrackInfo() {
        return this.viewHelper;
    }

    /**
     * Keeps one entry per URL, only for http and https and only when collection is enabled.
     */
    public void addMediaLink(String url, int mediaKind, String poster) {
        if (!isMediaDownloadsEnabled()) {
            return;
        }
        if (!UrlUtils.isHttpOrHttps(url)) {
            return;
        }
        if (!AppUtils.anyMatch(mediaLinks, lp -> lp.url.equals(url))) {
            mediaLinks.add(new MediaLinkEntry(url, "", mediaKind, poster));
            // The change event is posted only when the list goes from empty to one, the moment
            // hasMediaLinks turns true.
            if (mediaLinks.size() == 1) {
                EventBus.post(new MediaLinksChangedEvent(this.browserCallback.getTab()));
            }
        }
    }

    public void onContextMenu(ContextMenuInfo menu) {
    }

    /**
     * Every update sets progress; state ordinal 2 loads the resulting file by its file: URL,
     * ordinal 3 offers the online copy, and other states only update progress.
     */
    public final void onSavedPageLoaded(TaskEntry vw) {
        setProgressPercent(vw.progress);
        int ordinal = vw.state.ordinal();
        if (ordinal != 2) {
            if (ordinal == 3) {
                showSavedPageDialog(vw.owner);
            }
        } else {
            FileWithFlag result = vw.request;
            if (result != null) {
                loadUrlWithAgent(StringUtils.builder("file://").append(result.file.getPath()).toString(), null);
            } else {
                StringUtils.logError("Saved page decompressed, no result");
            }
        }
    }

    public void onScrolled(int oldY) {
    }

    /**
     * The conditions are checked again when the task runs, because loading may have started since
     * it was posted.
     */
    public class IdlePauseTask implements Runnable {
        @Override
        public void run() {
            if (!isPendingNavigation() && active) {
                pauseWebView();
            }
        }
    }

    /**
     * Subscribed on the event bus from construction until remove.
     */
    public class BusEventHandler {
        @RuntimeMethodAnnotation
        public void onFullscreenChanged(FullscreenModeChangedEvent event) {
            // Leaving fullscreen from elsewhere also closes the page's custom view.
            if (!event.fullscreen) {
                chromeClient.onHideCustomView();
            }
        }

        @RuntimeMethodAnnotation
        public void onTurboRequestSent(TurboProxy.TurboRequestSentEvent event) {
            PageLoadTimeTracker plt = loadTimeTracker;
            // Only the proxy request of the current load, matched by its id, sets the send time.
            if (plt != null && plt.report.tabId == event.requestId) {
                turboRequestTime = event.sentTime;
            }
        }
    }

    /**
     * Lets the password filler reach the WebView, put work in the view's pendingTouchAction slot
     * (cleared again by onUnsupportedUrl) and show dialogs through the tab.
     */
    public class HostCallbacks implements PasswordFiller.Host {
        @Override
        public JsAwareWebView getWebView() {
            return webView;
        }

        @Override
        public void addPageLoadCallback(Runnable task) {
            webView.pendingTouchAction = task;
        }

        @Override
        public void showDialog(RememberPasswordDialog dialog) {
            browserCallback.showDialog(dialog);
        }

        @Override
        public void onUnsupportedUrl() {
            webView.pendingTouchAction = null;
        }
    }

    public class JsBridgeCallbacks implements DefaultBrowserBridge.BrowserCallback {
        public final WebviewBrowserView outer = WebviewBrowserView.this;
    }

    /**
     * Per-view WebView client that also keeps the state of the current load: pendingLocal and
     * pendingReferrer hold what loadUrl expects, startedUrl and progressTimestamp mark the first
     * start and its time, turboStage counts reported load stages, and lastUri is the page URL used
     * for mixed-content, SSL and ad-filter decisions. shouldInterceptRequest runs on the WebView's
     * request thread, which is why lastUri and captureEnabled are volatile and the ad counter is
     * locked.
     */
    public class WebClient extends UrlInterceptingClient {
        public boolean loadingState;
        /**
         * null accepts the next page start; true or false accepts only a remote or an internal
         * start.
         */
        public Boolean pendingLocal;
        public String startedUrl;
        /**
         * Uptime at which the timed load started; 0 means the load is not timed.
         */
        public long progressTimestamp;
        /**
         * 0 after a page start, 1 after the perceived-load event, 2 after the actual-load event;
         * each stage event is posted at most once per load.
         */
        public int turboStage;
        /**
         * Set at most once per client, below API 19, by the first start that is not user-initiated
         * while the tab has a load pending; that start skips setLoading(true).
         */
        public boolean turboFallback;
        /**
         * Set by the first accepted page start; before it, onPageFinished ignores finishes while
         * the tab has a load pending.
         */
        public boolean inPageLoad;
        public volatile Uri lastUri;
        /**
         * Watch-time state: lastWatchUrl suppresses repeated URL-change events, watchPlaying
         * follows the last playing report, and watchActive with its start and last-activity times
         * spans one reported viewing session.
         */
        public String lastWatchUrl;
        public boolean watchPlaying;
        public boolean watchActive;
        public long watchStartTime;
        public long watchLastTime;
        public String pendingReferrer;
        /**
         * Referrer of the started page; downloads use it, or the page URL when it is null and the
         * load was not typed.
         */
        public String referrer;
        /**
         * Set after the first cache-miss prompt of a load so a load asks once; cleared at every
         * accepted start.
         */
        public boolean errorRetry;
        public volatile boolean captureEnabled;
        /**
         * Set on a child view made for a new window; its first start takes the WebView's URL, or
         * about:blank, as the page URL instead of the reported one.
         */
        public boolean reloadAfterCreate;
        /**
         * False for loads onPageFinished must not time; reset to true whenever a page finishes.
         */
        public boolean trackLoadTime = true;
        /**
         * URLs whose resubmission the user already confirmed after a cache miss;
         * onFormResubmission resends each one once without asking.
         */
        public final HashSet<String> resubmitUrlSet = new HashSet<>(1);
        public final AdsBlockedCounter adsBlockedCounter = new AdsBlockedCounter();
        public final Runnable watchTask = () -> checkWatchTime(false);
        /**
         * Id passed with navigation requests; the constructor takes it from its proxyPort
         * argument.
         */
        public final int tabId;
        /** Set while a page load must not go on; read and written under this client's lock. */
        public boolean loadBlocked;

        public WebClient(ForwardingConfig config, int proxyPort) {
            super("WebviewBrowserView", config);
            this.tabId = proxyPort;
        }

        public synchronized void setLoadBlocked(boolean blocked) {
            loadBlocked = blocked;
        }

        @Override
        public boolean isAppUrl(String url) {
            return isSavedPageUrl(url);
        }

        /**
         * Each history update resyncs the tab and tells the notification bar about qualifying
         * pages outside private tabs. Video-site URLs (isYoutubeUrl) post a URL-change event
         * unless they match the previous one; any other URL forgets the previous one.
         */
        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            updateNavigationState(WebviewBrowserView.this, false);
            if (UrlUtils.isFacebookUrl(url)) {
                if (!FacebookNotifications.isPrivateTab(browserCallback.getTab())) {
                    AppContext.getFacebookNotificationBar().onFacebookPageLoaded(AppContext.context, url);
                }
            }
            if (UrlUtils.isYoutubeUrl(url)) {
                String previous = lastWatchUrl;
                if (previous != null && UrlUtils.urlsMatch(previous, url)) {
                    return;
                }
                lastWatchUrl = url;
                EventBus.post(new YoutubeEvent(YoutubeEvent.Kind.URL_CHANGE, getTurboMode(), -1L));
            } else {
                lastWatchUrl = null;
            }
        }

        /**
         * Ends the open session when forced or when no playing report came within
         * WATCH_INTERVAL_MS; otherwise it re-posts itself for the remaining time. Example: last
         * report 45 s ago schedules the next check in 15 s.
         */
        public void checkWatchTime(boolean force) {
            MainThread.check();
            if (!watchActive) {
                return;
            }
            long now = SystemClock.uptimeMillis();
            long elapsed = now - watchLastTime;
            if (!force) {
                long interval = WATCH_INTERVAL_MS;
                if (elapsed < interval) {
                    MainThread.postDelayed(this.watchTask, interval - elapsed);
                    return;
                }
            }
            stopVideoWatch(now);
        }

        /**
         * Handles a main-frame load failure. A cache miss asks the user once per load whether to
         * resubmit; errors for URLs that just started a download are dropped; a timed load with a
         * known reason posts a failed-load event; an unsupported scheme in an empty tab goes to
         * external handlers; network failures under the proxy may show the problems popup; and the
         * listed codes are recorded in lastErrorCode and reported as a failed finish.
         */
        public final void handleLoadError(WebView view, int errorCode, String description, String failingUrl) {
            // A confirmed resubmission remembers the URL, so onFormResubmission resends it without
            // a second prompt after the reload.
            if (errorCode == WebViewClient.ERROR_UNKNOWN && "net::ERR_CACHE_MISS".equals(description)) {
                if (errorRetry) {
                    return;
                }
                errorRetry = true;
                confirmResubmit(new ConfirmDialogProvider.Listener() {
                    @Override
                    public void onResult(ConfirmDialogProvider.ButtonResult result) {
                        if (result == ConfirmDialogProvider.ButtonResult.POSITIVE) {
                            WebClient.this.resubmitUrlSet.add(failingUrl);
                            view.reload();
                        }
                    }
                });
                return;
            }
            if (recentDownloads.remove(failingUrl)) {
                return;
            }
            // Only loads with a start timestamp count as navigated for failure events and the
            // popup; the timestamp is then cleared.
            boolean navigated = progressTimestamp > 0L;
            LoadFailureReason reason;
            switch (errorCode) {
                case WebViewClient.ERROR_FAILED_SSL_HANDSHAKE:
                    reason = LoadFailureReason.SSL_HANDSHAKE;
                    break;
                case WebViewClient.ERROR_HOST_LOOKUP:
                    reason = LoadFailureReason.HOST_LOOKUP;
                    break;
                case WebViewClient.ERROR_REDIRECT_LOOP:
                    reason = LoadFailureReason.REDIRECT_LOOP;
                    break;
                case WebViewClient.ERROR_TIMEOUT:
                case WebViewClient.ERROR_CONNECT:
                    reason = LoadFailureReason.CONNECTION;
                    break;
                case WebViewClient.ERROR_IO:
                    reason = LoadFailureReason.IO;
                    break;
                default:
                    reason = null;
                    break;
            }
            if (reason != null && navigated) {
                PageLoadTimeTracker plt = loadTimeTracker;
                int loadId = plt != null ? plt.report.tabId : 0;
                Tab tab = browserCallback.getTab();
                IntValueEnum3 loadMode = BuildInfo.isTurboActive() ? IntValueEnum3.TWO : IntValueEnum3.THREE;
                EventBus.post(new FailedPageLoadEvent(tab, failingUrl, loadMode, reason, loadId, null));
            }
            progressTimestamp = 0L;
            // Applies only to a tab with no back history whose current URL is null or the failing
            // one; if a handler takes the URL the tab is closed, and a URL it hands back is loaded
            // with the current source, or External.
            if (errorCode == WebViewClient.ERROR_UNSUPPORTED_SCHEME && failingUrl != null && view != null
                    && !view.canGoBack() && (view.getUrl() == null || failingUrl.equals(view.getUrl()))
                    && ExternalUrlHandler2.shouldOpenExternally(failingUrl)) {
                Tab tab = browserCallback.getTab();
                WebviewBrowserView owner = WebviewBrowserView.this;
                if (ProtocolsHandler.dispatchUrl(failingUrl, null, true, tab,
                        url -> owner.loadUrl(url, null, owner.navigationSource != null
                                ? owner.navigationSource : Browser.NavigationSource.External))) {
                    browserCallback.close();
                }
                return;
            }
            // The problems popup is considered only for timed loads under the proxy that fail with
            // IO, connect or proxy-authentication errors.
            if (navigated && BuildInfo.isTurboActive()
                    && (errorCode == WebViewClient.ERROR_IO
                    || errorCode == WebViewClient.ERROR_CONNECT
                    || errorCode == WebViewClient.ERROR_PROXY_AUTHENTICATION)) {
                problemsHolder.problemsManager.showPopupIfNeeded(WebviewBrowserView.this, failingUrl, false);
            }
            // Other codes, such as SSL or redirect failures, leave lastErrorCode and the problems
            // manager untouched here.
            if (errorCode == WebViewClient.ERROR_FILE_NOT_FOUND || errorCode == WebViewClient.ERROR_BAD_URL
                    || errorCode == WebViewClient.ERROR_TIMEOUT || errorCode == WebViewClient.ERROR_IO
                    || errorCode == WebViewClient.ERROR_CONNECT || errorCode == WebViewClient.ERROR_PROXY_AUTHENTICATION
                    || errorCode == WebViewClient.ERROR_HOST_LOOKUP || errorCode == WebViewClient.ERROR_UNKNOWN) {
                lastErrorCode = errorCode;
                problemsHolder.problemsManager.onLoadFinished(WebviewBrowserView.this, true);
            }
        }

        public final SettingsManager.CompressionMode getTurboMode() {
            return BuildInfo.isTurboActive() ? SettingsManager.CompressionMode.TURBO
                    : SettingsManager.CompressionMode.NO_COMPRESSION;
        }

        /**
         * Runs on the request thread for each video-site request; only the watch-time stats path
         * matters. A playing state opens a session or refreshes the open one's last-activity time,
         * any other state closes an open one. The session work is posted to the main thread with
         * the request's timestamp, while watchPlaying is written here.
         */
        public final void handleWatchTime(Uri uri) {
            if (!"/api/stats/watchtime".equals(uri.getPath())) {
                return;
            }
            String state = UrlUtils.getQueryParameter(uri, "state");
            long time = SystemClock.uptimeMillis();
            if ("playing".equals(state)) {
                boolean started = !watchPlaying;
                watchPlaying = true;
                MainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        if (started) {
                            WebClient.this.startVideoWatch(time);
                        } else {
                            WebClient client = WebClient.this;
                            MainThread.check();
                            if (!client.watchActive) {
                                client.startVideoWatch(time);
                            } else {
                                client.watchLastTime = time;
                            }
                        }
                    }
                });
            } else {
                if (!watchPlaying) {
                    return;
                }
                watchPlaying = false;
                MainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        WebClient.this.stopVideoWatch(time);
                    }
                });
            }
        }

        /**
         * URLs confirmed after a cache miss are resent at once; otherwise the user chooses, and
         * the matching message is sent.
         */
        @Override
        public void onFormResubmission(WebView view, Message dontResend, Message resend) {
            if (resubmitUrlSet.remove(view.getUrl())) {
                resend.sendToTarget();
                return;
            }
            confirmResubmit(new ConfirmDialogProvider.Listener() {
                @Override
                public void onResult(ConfirmDialogProvider.ButtonResult result) {
                    if (result == ConfirmDialogProvider.ButtonResult.POSITIVE) {
                        resend.sendToTarget();
                    } else {
                        dontResend.sendToTarget();
                    }
                }
            });
        }

        /**
         * Tracks subresources: a saved-page file marks the saved-page state, the page's own URL is
         * skipped, and the first resource on an HTTPS page that is not HTTPS, data: or about:
         * records that page in httpsMixedHosts.
         */
        @Override
        public void onLoadResource(WebView view, String url) {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            if (isSavedPageUrl(url)) {
                urlState.setSavedPage(true, url);
                return;
            }
            Uri uri = lastUri;
            if (uri != null && url.equals(uri.toString())) {
                return;
            }
            String origin = view.getUrl();
            // The security state is recomputed at once only when lastUri is null; otherwise the
            // next updateSecurityState sees the entry.
            if (URLUtil.isHttpsUrl(origin) && !httpsMixedHosts.contains(origin) && !URLUtil.isHttpsUrl(url)
                    && !URLUtil.isDataUrl(url) && !URLUtil.isAboutUrl(url)) {
                httpsMixedHosts.add(origin);
                if (uri == null) {
                    updateSecurityState(WebviewBrowserView.this, view);
                }
            }
        }

        /**
         * Commit of the first content on API 23 and later: reports the finish, marks content
         * committed and posts every waiting callback; each task removes itself as it runs.
         */
        @Override
        public void onPageCommitVisible(WebView view, String url) {
            problemsHolder.problemsManager.onLoadFinished(WebviewBrowserView.this, lastErrorCode != 0);
            pageCommitted = true;
            for (PendingCallbackTask task : pendingCallbacks) {
                webView.post(task);
            }
        }

        /**
         * Runs page scripts and posts the load-time stage events, then decides the outcome: a
         * blocked load reloads under WebviewDirect and shows the problems popup otherwise; an
         * unblocked timed load logs its time to the proxy and completes the load-time report,
         * unless turbo is on without a connected proxy. After that it resets the load state, moves
         * the saved-page path to lastSavedPagePath, resyncs history, loading and security, and
         * finishes progress.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            // Before the first accepted start, a finish while the tab has a load pending is
            // ignored.
            if (!inPageLoad && browserCallback.isLoadPending()) {
                return;
            }
            onPageLoadedScripts(url);
            onPageReady();
            if (progressTimestamp > 0L) {
                WebClient client = webClient;
                if (client.turboStage < 2) {
                    client.turboStage = 2;
                    EventBus.post(new TurboPageLoadInfoEvent(TurboPageLoadInfoEvent.PageLoadStage.Actual,
                            SystemClock.uptimeMillis() - webClient.progressTimestamp));
                }
                EventBus.post(new TurboPageLoadInfoEvent(TurboPageLoadInfoEvent.PageLoadStage.Finished,
                        SystemClock.uptimeMillis() - progressTimestamp));
            }
            boolean blocked;
            synchronized (this) {
                blocked = this.loadBlocked;
            }
            boolean startTurbo;
            // The labelled block lets the disconnected-proxy case leave with no report while the
            // shared cleanup below still runs.
            report: {
                if (blocked) {
                    if (type == Browser.RenderProfile.WebviewDirect) {
                        startTurbo = true;
                    } else {
                        problemsHolder.problemsManager.showPopupIfNeeded(WebviewBrowserView.this, webView.getUrl(), false);
                        startTurbo = false;
                    }
                } else if (webView.getUrl() != null && trackLoadTime && progressTimestamp > 0L) {
                    long currentTime = SystemClock.uptimeMillis();
                    String pageUrl = webView.getUrl();
                    long loadTime = currentTime - progressTimestamp;
                    boolean turbo = BuildInfo.isTurboActive();
                    TurboProxy proxy = BuildInfo.getProxy();
                    String serverName;
                    if (proxy != null) {
                        int loadTimeMs = (int) loadTime;
                        Uri uri = Uri.parse(pageUrl);
                        if (TurboProxy.isProxiable(uri)) {
                            // Stat line: PAGE_LOAD, 1 or 0 for turbo, load time in ms and host;
                            // example: "PAGE_LOAD 1 850 a.com".
                            proxy.logStat("PAGE_LOAD " + (turbo ? 1 : 0) + " " + loadTimeMs + " " + uri.getHost());
                        }
                        if (turbo && !proxy.connected.get()) {
                            startTurbo = false;
                            break report;
                        }
                        serverName = turbo ? proxy.serverName : null;
                    } else {
                        serverName = null;
                    }
                    PageLoadTimeTracker tracker = loadTimeTracker;
                    if (tracker != null) {
                        tracker.updateReport(pageUrl, turbo ? IntValueEnum3.TWO : IntValueEnum3.THREE, serverName,
                                turboRequestTime, -1L, loadTime, null);
                        loadTimeTracker = null;
                        turboRequestTime = -1L;
                    }
                    startTurbo = false;
                } else {
                    startTurbo = false;
                }
            }
            // Timing is switched back on for the next load, and navigationSource and the tracker
            // are cleared.
            resetLoadState(true);
            NavigationState state = urlState;
            state.lastSavedPagePath = state.savedPagePath;
            state.setSavedPage(false, null);
            // When the favorite list is not loaded yet, a NavigationStateTask for this state is
            // scheduled through FeatureFlags2.
            if (state.lastSavedPagePath != null && !AppContext.getFavoriteManager().loaded) {
                FeatureFlags2.runWhenFlagsSet(new NavigationStateTask(state), 32768);
            }
            updateNavigationState(WebviewBrowserView.this, false);
            setLoading(false);
            updateSecurityState(WebviewBrowserView.this, view);
            progressTracker.finish();
            // The WebviewDirect outcome reloads the page; every other outcome reports the finish
            // to the problems manager.
            if (startTurbo) {
                WebviewBrowserView.this.reload();
            } else {
                problemsHolder.problemsManager.onLoadFinished(WebviewBrowserView.this, lastErrorCode != 0);
            }
        }

        /**
         * Accepts a page start and sets up per-load state. It clears media links and the error,
         * drops a start whose kind does not match pendingLocal, takes the pending referrer,
         * finishes a history restore, times the load, reports the main-frame URL to the proxy,
         * marks non-HTTPS pages insecure, updates the bar and loading flags and starts the
         * problems check. The first start of a load also starts the progress tracker.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap icon) {
            Browser.NavigationSource linkSource = Browser.NavigationSource.Link;
            setLoadBlocked(false);
            lastErrorCode = 0;
            mediaLinks.clear();
            EventBus.post(new MediaLinksChangedEvent(browserCallback.getTab()));
            // Remote means the URL is neither an encoded internal URL nor an internal one.
            boolean isRemote = WebviewUtils.decode(url) == null && !UrlUtils.isInternalUrl(url);
            Boolean expected = pendingLocal;
            // A mismatch returns before any other state is touched; media links and the error are
            // already cleared.
            if (expected != null && expected.booleanValue() != isRemote) {
                return;
            }
            pendingLocal = null;
            referrer = pendingReferrer;
            pendingReferrer = null;
            inPageLoad = true;
            errorRetry = false;
            // Finishing a restore: when the list size matches the tracker, stored ids are kept and
            // only URLs refreshed, otherwise the tracker is rebuilt from the list. The reload
            // event carries the current entry id, then the restore state is cleared.
            if (isRestoring) {
                WebBackForwardList list = view.copyBackForwardList();
                BackForwardHistoryTracker tracker = historyTracker;
                if (list.getSize() == tracker.entries.size()) {
                    for (int i = 0; i < list.getSize(); i++) {
                        BackForwardHistoryTracker.HistoryEntry entry = tracker.entries.get(i);
                        if (entry != null) {
                            entry.url = list.getItemAtIndex(i).getUrl();
                        }
                    }
                } else {
                    tracker.entries.clear();
                    for (int i = 0; i < list.getSize(); i++) {
                        tracker.createEntry(list.getItemAtIndex(i), i);
                    }
                }
                if (list.getSize() > 0) {
                    EventBus.post(new Browser.NavigationHistoryReloadedEvent(historyTracker.getCurrentEntryId(list)));
                }
                isRestoring = false;
                pendingState = null;
            }
            if (!problemsHolder.paused) {
                CookieSyncManager.getInstance().resetSync();
            }
            checkWatchTime(true);
            // Assignment inside the test: isLocalLoad becomes true for a non-remote start, which
            // is reported complete at once.
            if (isLocalLoad = !isRemote) {
                browserCallback.onProgress(100, 100);
            }
            NavigationState state = urlState;
            state.lastSavedPagePath = null;
            if (isSavedPageUrl(url)) {
                state.setSavedPage(true, state.savedPagePath);
            }
            // startedUrl is null until the first start of a load, so redirects do not restart the
            // tracker.
            boolean firstStart = this.startedUrl == null;
            if (firstStart) {
                progressTracker.start();
            }
            if (loadTimeTracker == null) {
                loadTimeTracker = new PageLoadTimeTracker(url, random.nextInt());
            }
            configureTurbo(url, navigationSource, loadTimeTracker.report.tabId);
            // A user reload is timed from here, but trackLoadTime is cleared so onPageFinished
            // does not report its load time; other loads are timed only from their first remote
            // start.
            if (userInitiatedNext) {
                trackLoadTime = false;
                progressTimestamp = SystemClock.uptimeMillis();
            } else if (firstStart && trackLoadTime && isRemote) {
                progressTimestamp = SystemClock.uptimeMillis();
            }
            turboStage = 0;
            if (!URLUtil.isHttpsUrl(url)) {
                browserCallback.setSecurityState(BrowserController.SecurityState.UNSECURE);
            }
            boolean wasUserInitiated = userInitiatedNext;
            userInitiatedNext = false;
            if (this.startedUrl == null) {
                this.startedUrl = url;
            }
            String url2;
            // A child window's first start uses the URL the WebView holds, since the reported one
            // may differ; the flag is then cleared.
            if (reloadAfterCreate) {
                url2 = view.getUrl() != null ? view.getUrl() : "about:blank";
                reloadAfterCreate = false;
            } else {
                url2 = url;
            }
            // With no back or forward entry, lastUri is taken from the start URL.
            if (!view.canGoBack() && !view.canGoForward()) {
                lastUri = Uri.parse(url2);
            }
            browserCallback.onPageStarted();
            // Starts from links or from the page itself leave the bar to updateNavigationState.
            if (navigationSource != null && navigationSource != linkSource) {
                showUrlInBar(url2);
            }
            browserCallback.clearPageState();
            // Below API 19, the first start that is not user-initiated while the tab has a load
            // pending only sets turboFallback and does not flag loading.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT && !turboFallback && browserCallback.isLoadPending() && !wasUserInitiated) {
                turboFallback = true;
            } else {
                setLoading(true);
            }
            webView.onNavigationStarted();
            problemsHolder.problemsManager.startCheck(url, !isRemote || isSavedPageUrl(url));
            if (turboController != null && navigationSource == null) {
                turboController.onNavigationStarted();
            }
            // Visits are reported only for attached tabs and for starts from links or from the
            // page itself, never for user reloads.
            if (attached && !wasUserInitiated && (navigationSource == linkSource || navigationSource == null)) {
                sendPageLink(url2);
            }
        }

        /**
         * Older callback, invoked by the platform for main-frame errors only; both paths end in
         * handleLoadError.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            handleLoadError(view, errorCode, description, failingUrl);
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        @TargetApi(Build.VERSION_CODES.M)
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // The newer callback fires for every resource, so only a main-frame request for the
            // page's original URL counts as a load failure.
            if (request.isForMainFrame()
                    && TextUtils.equals(request.getUrl().toString(), view.getOriginalUrl())) {
                handleLoadError(view, error.getErrorCode(), error.getDescription().toString(),
                        request.getUrl().toString());
            }
            super.onReceivedError(view, request, error);
        }

        /**
         * Shows the URL that asked, marks loading, refreshes security and covers the tab content
         * before asking. The last dialog argument is false in private mode.
         */
        @Override
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
            if (lastUri != null) {
                showUrlInBar(lastUri.toString());
            }
            setLoading(true);
            updateSecurityState(WebviewBrowserView.this, view);
            EventBus.post(new TabCoverContentEvent(browserCallback.getTab()));
            AuthenticationDialog.Callback callback = new AuthenticationDialog.Callback() {
                @Override
                public void onCredentials(String username, String password) {
                    // Credentials are stored for the host without its port, a.com:8080 becoming
                    // a.com, and then sent; cancel aborts the request.
                    int indexOf = host.indexOf(":");
                    DownloadUtils.saveHttpAuth(indexOf != -1 ? host.substring(0, indexOf) : host,
                            username, password);
                    handler.proceed(username, password);
                }

                @Override
                public void onCancel() {
                    handler.cancel();
                }
            };
            browserCallback.showDialog(new AuthenticationDialog(host, realm, null, callback,
                    mode != Browser.BrowsingMode.Private));
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError err) {
            Uri uri = lastUri;
            String baseUrl;
            if (uri != null) {
                baseUrl = uri.toString();
            } else {
                baseUrl = null;
            }
            if (baseUrl == null) {
                baseUrl = view.getUrl();
            }
            if (baseUrl == null) {
                baseUrl = startedUrl;
            }
            boolean cancelAll = true;
            if (baseUrl == null || !URLUtil.isHttpUrl(baseUrl)) {
                String errorUrl = err.getUrl();
                if (baseUrl == null || errorUrl == null || UrlUtils.urlsMatch(errorUrl, baseUrl)) {
                    cancelAll = false;
                }
            }
            EventBus.post(new CertificateErrorEvent(browserCallback.getTab()));
            if (cancelAll) {
                handler.cancel();
            } else {
                browserCallback.showSheet(SecurityWarningSheet.create(new SslErrorCallback(view, handler), err));
            }
            SslCertificate certificate = err.getCertificate();
            String inetName = certificate.getIssuedTo().getCName();
            certErrorHosts.add(inetName);
            browserCallback.setSecurityState(BrowserController.SecurityState.UNSECURE);
        }

        @Override
        public void onScaleChanged(WebView view, float oldScale, float newScale) {
            pageScale = newScale;
        }

        /**
         * Clears per-load timing and source after a finish or before a history move; trackTime
         * decides whether the next load is timed.
         */
        public final void resetLoadState(boolean trackTime) {
            trackLoadTime = trackTime;
            startedUrl = null;
            progressTimestamp = 0L;
            navigationSource = null;
            loadTimeTracker = null;
            turboRequestTime = -1L;
        }

        /**
         * Only real changes are passed on; each schedules an idle-pause check, which pauses a
         * detached WebView once loading stops.
         */
        public void setLoading(boolean loading) {
            if (this.loadingState != loading) {
                this.loadingState = loading;
                browserCallback.setLoading(loading);
                scheduleIdlePause();
            }
        }

        /**
         * Runs on the request thread; for WebviewTurbo loads with a page URI it reports each
         * resource URL together with the page URL stripped of its query.
         */
        public final void sendTurboRequest(String url) {
            Uri uri = lastUri;
            if (uri == null) {
                return;
            }
            if (type != Browser.RenderProfile.WebviewTurbo) {
                return;
            }
            BuildInfo manager = BuildInfo.INSTANCE.get();
            TurboProxy proxy;
            if (manager != null) {
                proxy = manager.proxyRef.get();
            } else {
                proxy = null;
            }
            if (proxy != null) {
                proxy.reportResource(url, UrlUtils.stripQuery(uri.toString()));
            }
        }

        /**
         * Decides whether the WebView must not load a URL itself. Order: tell the tab, ask the
         * subclass hook, then restricted tabs allow only plain web URLs and claim FTP, external
         * and known download types. Otherwise protocol handlers, external apps and the tab's own
         * handler may claim it; unclaimed URLs update lastUri and load normally.
         */
        public final boolean handleUrlOverride(WebView view, Uri uri) {
            if (uri == null) {
                return false;
            }
            browserCallback.onNavigationRequest(uri.toString(), tabId);
            if (shouldOverrideNavigation(uri, view)) {
                return true;
            }
            String currentUrl = view.getUrl();
            String url = uri.toString();
            if (browserCallback.isRestricted()) {
                if (!UrlUtils.isFtpUrl(url) && !ExternalUrlHandler2.shouldOpenExternally(url)
                        && !ContentTypes.instance().isKnownType(url, null)
                        && !ContentTypes.instance().isKnownFileType(url, null)) {
                    updateUrlState(url);
                    return false;
                }
                return true;
            }
            if (ProtocolsHandler.handleUrl(url, currentUrl, browserCallback.getTab())) {
                return true;
            }
            // When an external app takes the URL, the WebView stops and goes back; the URL is
            // claimed either way.
            if (ExternalUrlHandler2.shouldOpenExternally(url)) {
                Tab tab = browserCallback.getTab();
                WebviewBrowserView owner = WebviewBrowserView.this;
                if (ProtocolsHandler.dispatchUrl(url, currentUrl, true, tab,
                        externalUrl -> owner.loadUrl(externalUrl, null, owner.navigationSource != null
                                ? owner.navigationSource : Browser.NavigationSource.External))) {
                    view.stopLoading();
                    view.goBack();
                }
                return true;
            }
            if (browserCallback.handleUrl(url, currentUrl, true, true, false, true)) {
                return true;
            }
            updateUrlState(url);
            return false;
        }

        /**
         * Called on the WebView's request thread for each request. It feeds watch-time and proxy
         * reporting, classifies the request by its Accept header and, when capture is on and the
         * load is not an ad navigation, runs it through the filter: a whitelist match allows,
         * otherwise a blacklist match blocks. Blocked requests are counted and answered locally;
         * allowed ones go to the superclass.
         */
        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            Uri uri = request.getUrl();
            if (UrlUtils.isYoutubeUri(uri)) {
                handleWatchTime(uri);
            }
            sendTurboRequest(uri.toString());
            String accept = request.getRequestHeaders().get("Accept");
            boolean allowed = false;
            int streamType;
            if (accept != null) {
                if (accept.startsWith("text/css")) {
                    streamType = 8;
                } else if (accept.startsWith("image/")) {
                    streamType = 4;
                } else if (accept.startsWith("video/") || accept.startsWith("audio/")) {
                    streamType = 16384;
                } else if (accept.startsWith("text/html")) {
                    streamType = 32;
                } else if (accept.equals("*/*") && uri.getPath() != null && uri.getPath().endsWith(".js")) {
                    streamType = 2;
                } else {
                    streamType = 0;
                }
            } else {
                streamType = 0;
            }
            // The filter context from parser.contextHolder is filled in field by field for this
            // request.
            if (captureEnabled && navigationSource != Browser.NavigationSource.Ad) {
                FilterParser parser = filterParser.get();
                Uri pageUri = lastUri;
                FilterParser.RequestContext info = parser.contextHolder.get();
                info.type = streamType;
                String urlString = uri.toString();
                // URLs are cut to 2048 characters before matching, and the Uri is parsed again
                // from the cut string.
                if (urlString.length() > 2048) {
                    urlString = urlString.substring(0, 2048);
                    uri = Uri.parse(urlString);
                }
                // A URL with no host gets no context and is allowed.
                if (TextUtils.isEmpty(uri.getHost())) {
                    info = null;
                } else {
                    info.url = new ByteString(urlString);
                    String host = uri.getHost();
                    int indexOf = urlString.indexOf(host);
                    if (indexOf != -1) {
                        urlString = urlString.substring(host.length() + indexOf);
                    }
                    ByteString path;
                    if (urlString.startsWith(":")) {
                        // Skip the port number
                        int i;
                        for (i = 1; i < urlString.length(); i++) {
                            char charAt = urlString.charAt(i);
                            if (charAt < '0' || charAt > '9') {
                                break;
                            }
                        }
                        path = new ByteString(urlString.substring(i));
                    } else {
                        path = new ByteString(urlString);
                    }
                    info.origin = path;
                    String requestHost = uri.getHost().toLowerCase(Locale.US);
                    ByteString requestHostBytes = new ByteString(requestHost);
                    FilterParser.splitDomains(info.domains, requestHostBytes, false);
                    if (pageUri != null && !TextUtils.isEmpty(pageUri.getHost())) {
                        String pageHost = pageUri.getHost().toLowerCase(Locale.US);
                        boolean thirdParty;
                        if (!pageHost.equals(requestHost)) {
                            if (pageHost.indexOf(46) != -1 && requestHost.indexOf(46) != -1
                                    && !UrlUtils.isIpAddress(pageHost) && !UrlUtils.isIpAddress(requestHost)) {
                                Context context = AppContext.context;
                                String pageDomain = FilterParser.simplifyName(context, pageHost);
                                String requestDomain = FilterParser.simplifyName(context, requestHost);
                                if (pageDomain.startsWith("www.") && pageHost.length() == pageDomain.length()) {
                                    pageDomain = pageDomain.substring(4);
                                }
                                if (requestDomain.startsWith("www.") && requestHost.length() == requestDomain.length()) {
                                    requestDomain = requestDomain.substring(4);
                                }
                                if (requestDomain.equals(pageDomain)
                                        || (requestDomain.length() >= pageDomain.length()
                                        ? requestDomain.endsWith("." + pageDomain)
                                        : pageDomain.endsWith("." + requestDomain))) {
                                    thirdParty = false;
                                } else {
                                    thirdParty = true;
                                }
                            } else {
                                thirdParty = true;
                            }
                        } else {
                            thirdParty = false;
                        }
                        info.thirdParty = thirdParty;
                        FilterParser.splitDomains(info.documentDomains, new ByteString(pageHost), false);
                    } else {
                        info.thirdParty = false;
                        info.documentDomains.clear();
                        info.documentDomains.addAll(info.domains);
                    }
                    info.thirdPartyOrigins.clear();
                    for (ByteString part : info.documentDomains) {
                        // Same domain prefixed with '~', as used by negated domain options
                        HashSet<ByteString> negated = info.thirdPartyOrigins;
                        byte[] bytes = part.data;
                        byte[] prefixed = new byte[bytes.length + 1];
                        prefixed[0] = 126;
                        System.arraycopy(bytes, 0, prefixed, 1, bytes.length);
                        negated.add(new ByteString(prefixed));
                    }
                    // The wildcard joins both domain sets after the negated set is built, so it
                    // gets no negated form.
                    info.documentDomains.add(FilterParser.wildcard);
                    info.domains.add(FilterParser.wildcard);
                    FilterParser.extractTokens(info.types, info.url);
                    FilterParser.extractTokens(info.originDomains, info.origin);
                    // Exception rules, when loaded, are matched with the request's excluded-domain
                    // split and the result kept in info.glob.
                    if (parser.exceptionRules != null) {
                        FilterParser.splitDomains(info.excludedDomains, requestHostBytes, true);
                        info.glob = parser.exceptionRules.matches(info);
                    } else {
                        info.glob = false;
                    }
                }
                if (info != null) {
                    boolean whitelisted;
                    // Checks in order: plain whitelist, glob whitelist, plain blacklist, glob
                    // blacklist; a missing list counts as no match.
                    FilterParser.RequestMatcher whitePlain = parser.listMatchers.get(FilterParser.ListType.WHITE_PLAIN);
                    if (whitePlain == null || !whitePlain.matches(info)) {
                        FilterParser.RequestMatcher whiteGlob = parser.listMatchers.get(FilterParser.ListType.WHITE_GLOB);
                        whitelisted = whiteGlob != null && whiteGlob.matches(info);
                    } else {
                        whitelisted = true;
                    }
                    if (!whitelisted) {
                        boolean blacklisted;
                        FilterParser.RequestMatcher blackPlain = parser.listMatchers.get(FilterParser.ListType.BLACK_PLAIN);
                        if (blackPlain == null || !blackPlain.matches(info)) {
                            FilterParser.RequestMatcher blackGlob = parser.listMatchers.get(FilterParser.ListType.BLACK_GLOB);
                            blacklisted = blackGlob != null && blackGlob.matches(info);
                        } else {
                            blacklisted = true;
                        }
                        if (!blacklisted) {
                            allowed = true;
                        }
                    } else {
                        allowed = true;
                    }
                } else {
                    allowed = true;
                }
                if (!allowed) {
                    AdsBlockedCounter counter = adsBlockedCounter;
                    // Blocks are batched across threads: the first block after a flush posts the
                    // counter to the main thread and later ones only raise the count until it
                    // runs. Example: three blocks before it runs mean one post reporting 3.
                    synchronized (counter) {
                        if (counter.pendingAdsCount == 0) {
                            MainThread.post(counter);
                        }
                        counter.pendingAdsCount++;
                    }
                    // Image requests, type bit 4, get WEBP_PIXEL as image/webp; all others get the
                    // empty text body.
                    if ((streamType & 4) == 4) {
                        return new WebResourceResponse("image/webp", null, new ByteArrayInputStream(WEBP_PIXEL));
                    }
                    return EMPTY_RESPONSE;
                }
            }
            return super.shouldInterceptRequest(view, request);
        }

        /**
         * Older callback with the same watch-time and proxy hooks; no ad filtering is done on this
         * path.
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            if (UrlUtils.isYoutubeUrl(url)) {
                handleWatchTime(Uri.parse(url));
            }
            sendTurboRequest(url);
            return super.shouldInterceptRequest(view, url);
        }

        /**
         * The interceptor superclass decides first; handleUrlOverride runs only when it declines.
         */
        @Override
        @TargetApi(Build.VERSION_CODES.N)
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request) || handleUrlOverride(view, request.getUrl());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url) || handleUrlOverride(view, Uri.parse(url));
        }

        public final void confirmResubmit(ConfirmDialogProvider.Listener listener) {
            browserCallback.showDialog(new ConfirmDialogProvider(
                    R.string.dialog_confirm_form_resubmission_title,
                    R.string.dialog_confirm_form_resubmission_description,
                    R.string.continue_button, R.string.general_button_cancel, listener));
        }

        /**
         * Opens a session at the given time, posts the start event and schedules the first check
         * WATCH_INTERVAL_MS later; a start while a session is open does nothing.
         */
        public final void startVideoWatch(long time) {
            MainThread.check();
            if (watchActive) {
                return;
            }
            watchActive = true;
            watchStartTime = time;
            watchLastTime = time;
            EventBus.post(new YoutubeEvent(YoutubeEvent.Kind.VIDEO_START, getTurboMode(), -1L));
            MainThread.postDelayed(watchTask, WATCH_INTERVAL_MS);
        }

        /**
         * Closes an open session and posts its length from the start time; example: started at
         * 10000 ms and stopped at 70000 ms reports 60000 ms.
         */
        public final void stopVideoWatch(long time) {
            MainThread.check();
            if (!watchActive) {
                return;
            }
            watchActive = false;
            SettingsManager.CompressionMode compressionMode = getTurboMode();
            long watchTime = time - watchStartTime;
            EventBus.post(new YoutubeEvent(YoutubeEvent.Kind.VIDEO_STOP, compressionMode, watchTime));
        }

        /**
         * Internal URLs, which WebviewUtils can decode, clear lastUri; any other URL sets it, and
         * null leaves it null.
         */
        public final void updateUrlState(String url) {
            String decoded = WebviewUtils.decode(url);
            Uri uri = null;
            if (decoded == null) {
                lastUri = url != null ? Uri.parse(url) : uri;
            } else {
                lastUri = null;
            }
        }
    }

    /**
     * Runs on the main thread: takes and zeroes the pending count under the lock, adds it to the
     * stored total and posts the batch for this tab. Example: 10 stored and 3 pending store 13 and
     * post 3.
     */
    public class AdsBlockedCounter implements Runnable {
        public int pendingAdsCount;

        @Override
        public void run() {
            int adsBlockedSnapshot;
            synchronized (this) {
                adsBlockedSnapshot = pendingAdsCount;
                pendingAdsCount = 0;
            }
            AdBlockCounter counter = AdBlockCounter.getInstance();
            int result = counter.getAdsBlockedCount() + adsBlockedSnapshot;
            MainThread.check();
            counter.prefs.edit().putInt("ads_blocked", result).apply();
            EventBus.post(new AdsBlockedEvent(browserCallback.getTab(), adsBlockedSnapshot));
        }
    }

    public class ChromeClient extends WebChromeClient {
        /**
         * Inflated on first use and reused for every later video load.
         */
        public View loadingView;

        public final void uploadFiles(ValueCallback<Uri> callback, String acceptTypes, boolean capture) {
            chooseFiles(TextUtils.isEmpty(acceptTypes) ? FilePicker.DEFAULT_TYPES : acceptTypes.split(","),
                    capture, new UploadCallback(callback));
        }

        public final String originOf(String url) {
            if (url == null) {
                return "";
            }
            int pos = url.indexOf("//");
            int end = url.indexOf('/', pos >= 0 ? pos + 2 : pos);
            if (end >= 0) {
                end++;
                url = url.substring(0, end);
            }
            return url;
        }

        /**
         * Asks the tab about the media resources the request names; the tab grants a chosen subset
         * or denies, and cancelling also denies. The plain allow() is not used in this flow and
         * throws.
         */
        @TargetApi(Build.VERSION_CODES.M)
        public final void requestMediaPermission(PermissionRequest request) {
            PermissionPrompt.Callback callback = new PermissionPrompt.Callback() {
                @Override
                public void allow() {
                    throw new IllegalStateException("Unexpected method call");
                }

                @Override
                public void allowResources(String[] resources) {
                    request.grant(resources);
                }

                @Override
                public void deny() {
                    request.deny();
                }

                @Override
                public void cancel() {
                    request.deny();
                }
            };
            browserCallback.requestPermission(PermissionPrompt.PermissionType.UserMediaPermission,
                    request.getOrigin().toString(), callback, request.getResources());
        }

        /**
         * Before the picker opens, dialogs left by the upload hook are removed and the hook is
         * switched off.
         */
        public final void chooseFiles(String[] acceptTypes, boolean capture, FilePicker.Callback callback) {
            if (FileUploadHook.hookEnabled) {
                for (FileUploadHook.UploadDialogProvider dialog : FileUploadHook.pendingDialogs) {
                    EventBus.post(new RemoveDialogRequestOperation(dialog));
                }
                FileUploadHook.pendingDialogs.clear();
                FileUploadHook.hookEnabled = Boolean.FALSE;
            }
            browserCallback.showFilePicker(acceptTypes, capture, callback);
        }

        /**
         * Saves focus and orientation, adds the page's view full size over the whole window with a
         * black background, clickable so touches stop at it, applies the requested orientation and
         * enters fullscreen.
         */
        public final void showCustomView(View view, int requestedOrientation,
                                         WebChromeClient.CustomViewCallback callback) {
            savedFocus = activity.getWindow().getCurrentFocus();
            savedOrientation = activity.getRequestedOrientation();
            customView = view;
            customViewCallback = callback;
            view.setBackgroundColor(Color.BLACK);
            customView.setClickable(true);
            ((FrameLayout) activity.getWindow().getDecorView())
                    .addView(customView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
            activity.setRequestedOrientation(requestedOrientation);
            browserCallback.setFullscreen(true);
        }

        @Override
        public View getVideoLoadingProgressView() {
            if (loadingView == null) {
                loadingView = LayoutInflater.from(webView.getContext())
                        .inflate(R.layout.webview_video_loading_progress, null);
            }
            return loadingView;
        }

        /**
         * Only a close request for this view's own WebView closes the tab.
         */
        @Override
        public void onCloseWindow(WebView window) {
            if (webView == window) {
                browserCallback.close();
            }
        }

        /**
         * Makes a child tab for a window the page opens; restricted tabs never get one. The child
         * has the same profile and mode, is marked to take its first URL from the WebView, and its
         * WebView goes back to the opener through the transport message.
         */
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            onCreateWindowHook(view);
            if (browserCallback.isRestricted()) {
                return false;
            }
            UserAgentInfo2 userAgent = lastUserAgent;
            int version = userAgent != null ? userAgent.chromeVersion : -1;
            // With popup blocking on, a window without a user gesture is refused when the user
            // agent's major version is under 72 or unknown (-1).
            if (PreferenceStore2.getSettingsManager().getIntSetting("block_popups") != 0 && !isUserGesture && version < 72) {
                return false;
            }
            WebviewBrowserView child = (WebviewBrowserView) problemsHolder.createView(type, mode);
            browserCallback.openChildTab(child, true);
            child.webClient.reloadAfterCreate = true;
            BrowserScrollView childView = child.webView;
            ((WebView.WebViewTransport) resultMsg.obj).setWebView(childView);
            resultMsg.sendToTarget();
            return true;
        }

        /**
         * Answers are never retained (third argument false), so the page is asked about again next
         * time.
         */
        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            PermissionPrompt.Callback permissionCallback = new PermissionPrompt.Callback() {
                @Override
                public void allow() {
                    callback.invoke(origin, true, false);
                }

                @Override
                public void allowResources(String[] resources) {
                    PermissionDefaults.allowResources(this, resources);
                }

                @Override
                public void deny() {
                    callback.invoke(origin, false, false);
                }

                @Override
                public void cancel() {
                    callback.invoke(origin, false, false);
                }
            };
            browserCallback.requestPermission(PermissionPrompt.PermissionType.GeolocationPermission, origin,
                    permissionCallback, null);
        }

        /**
         * Undoes showCustomView: removes the view, tells the WebView it was hidden, restores
         * orientation, leaves fullscreen and refocuses; a second call finds no view and returns.
         */
        @Override
        @SuppressLint("WrongConstant")
        public void onHideCustomView() {
            View view = customView;
            if (view == null) {
                return;
            }
            view.setVisibility(View.GONE);
            ((FrameLayout) activity.getWindow().getDecorView()).removeView(customView);
            customView = null;
            customViewCallback.onCustomViewHidden();
            customViewCallback = null;
            activity.setRequestedOrientation(savedOrientation);
            browserCallback.setFullscreen(false);
            View focus = savedFocus;
            if (focus != null) {
                focus.requestFocus();
            }
        }

        /**
         * The dialog shows the page origin rather than the full URL; the return value tells the
         * WebView whether the tab shows its own dialog.
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            AlertCallback callback = new AlertCallback(result);
            return browserCallback.showAlert(callback, originOf(url), message);
        }

        /**
         * userInitiatedNext is passed to the tab and consumed only when the tab shows the dialog.
         */
        @Override
        public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
            AlertCallback callback = new AlertCallback(result);
            if (browserCallback.showBeforeUnload(callback, message, userInitiatedNext)) {
                userInitiatedNext = false;
                return true;
            }
            return false;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            AlertCallback callback = new AlertCallback(result);
            return browserCallback.showConfirm(callback, originOf(url), message);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
                                  JsPromptResult result) {
            PromptCallback callback = new PromptCallback(result);
            return browserCallback.showPrompt(callback, originOf(url), message, defaultValue);
        }

        /**
         * On API 23 and later the prompt is posted to the main thread; on API 21 and 22 the
         * default handling applies, which denies.
         */
        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public void onPermissionRequest(PermissionRequest request) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                MainThread.post(() -> requestMediaPermission(request));
            } else {
                super.onPermissionRequest(request);
            }
        }

        /**
         * Feeds the problems manager, cookie syncing, the load-time stages and the progress
         * tracker from the WebView's 0 to 100 progress.
         */
        @Override
        public void onProgressChanged(WebView view, int progress) {
            BrowserProblemsManager problemsManager = problemsHolder.problemsManager;
            boolean hasError = lastErrorCode != 0;
            // Below API 23, progress past 70 is reported to the problems manager as a finish.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && progress > 70) {
                problemsManager.onLoadFinished(WebviewBrowserView.this, hasError);
            }
            // At 100 on older WebViews cookies are flushed, to CookieHelper's store while the host
            // is paused and by sync otherwise.
            if (progress == 100 && !WebviewUtils.modernWebView) {
                if (problemsHolder.paused) {
                    CookieHelper.ensureStore();
                    CookieHelper.store.flush2();
                } else {
                    CookieSyncManager.getInstance().sync();
                }
            }
            if (progress == 100) {
                WebClient client = webClient;
                if (client.turboStage < 2 && client.progressTimestamp > 0L) {
                    client.turboStage = 2;
                    EventBus.post(new TurboPageLoadInfoEvent(TurboPageLoadInfoEvent.PageLoadStage.Actual,
                            SystemClock.uptimeMillis() - webClient.progressTimestamp));
                }
            }
            // Inactive tabs stop here; their tracker is not updated.
            if (!browserCallback.isActive()) {
                return;
            }
            ProgressTracker tracker = progressTracker;
            tracker.progress = progress;
            // 80 or more counts as complete, so the tracker is set to 100 and finished.
            if (progress >= 80) {
                tracker.progress = 100;
                tracker.finish();
            }
        }

        /**
         * Titles during a restore are ignored; otherwise history and title are synced.
         */
        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (isRestoring) {
                return;
            }
            updateNavigationState(WebviewBrowserView.this, true);
        }

        @Override
        public void onShowCustomView(View view, int requestedOrientation, WebChromeClient.CustomViewCallback callback) {
            showCustomView(view, requestedOrientation, callback);
        }

        /**
         * The older overload keeps the activity's current orientation.
         */
        @Override
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
            showCustomView(view, activity.getRequestedOrientation(), callback);
        }

        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         WebChromeClient.FileChooserParams fileChooserParams) {
            FileChooserCallback ch = new FileChooserCallback(filePathCallback, fileChooserParams);
            String[] acceptTypes = ch.params.getAcceptTypes();
            chooseFiles(acceptTypes != null && acceptTypes.length == 1
                            ? acceptTypes[0].split(",") : acceptTypes,
                    ch.params.isCaptureEnabled(), ch);
            return true;
        }

        public void openFileChooser(ValueCallback<Uri> callback) {
            uploadFiles(callback, "", false);
        }

        public void openFileChooser(ValueCallback<Uri> callback, String acceptType) {
            uploadFiles(callback, acceptType, false);
        }

        /**
         * Capture is on for any non-empty value other than "filesystem"; example: "camera" gives
         * true.
         */
        public void openFileChooser(ValueCallback<Uri> callback, String acceptType, String capture) {
            uploadFiles(callback, acceptType, TextUtils.isEmpty(capture) ? false : !capture.equals("filesystem"));
        }

        /**
         * Links a tab prompt to the script's prompt: input confirms with the typed text, cancel
         * cancels.
         */
        public class PromptCallback implements BrowserController.ConfirmListener {
            public final JsPromptResult promptResult;

            public PromptCallback(JsPromptResult promptResult) {
                this.promptResult = promptResult;
            }

            @Override
            public void onCancel() {
                this.promptResult.cancel();
            }

            @Override
            public boolean isConfirmed() {
                return true;
            }

            @Override
            public void onInput(String value) {
                this.promptResult.confirm(value);
            }
        }

        /**
         * Links a tab alert or confirm to the script: any input confirms and its value is ignored,
         * cancel cancels.
         */
        public class AlertCallback implements BrowserController.ConfirmListener {
            public final JsResult jsResult;

            public AlertCallback(JsResult jsResult) {
                this.jsResult = jsResult;
            }

            @Override
            public void onCancel() {
                this.jsResult.cancel();
            }

            @Override
            public boolean isConfirmed() {
                return true;
            }

            @Override
            public void onInput(String value) {
                this.jsResult.confirm();
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static final class FileChooserCallback implements FilePicker.Callback {
        public final ValueCallback<Uri[]> callback;
        public final WebChromeClient.FileChooserParams params;

        public FileChooserCallback(ValueCallback<Uri[]> callback, WebChromeClient.FileChooserParams params) {
            this.callback = callback;
            this.params = params;
        }

        /**
         * The WebView's callback is always answered, with null when the pick failed or gave no
         * file.
         */
        @Override
        public void onResult(boolean success, String filename) {
            if (success && filename != null) {
                this.callback.onReceiveValue(new Uri[]{Uri.parse(filename)});
            } else {
                this.callback.onReceiveValue(null);
            }
        }
    }

    /**
     * The page and the handler of an SSL error that a security warning sheet asks the user about:
     * the sheet proceeds or cancels the load through the handler.
     */
    public static class SslErrorCallback implements SecurityWarningSheet.SecurityWarningCallback {
        public final WebView webView;
        public final SslErrorHandler sslErrorHandler;

        public SslErrorCallback(WebView webView, SslErrorHandler sslErrorHandler) {
            this.webView = webView;
            this.sslErrorHandler = sslErrorHandler;
        }
    }

    public final class PendingCallbackTask implements Runnable {
        public final Browser.ReadyCallback callback;

        public PendingCallbackTask(Browser.ReadyCallback cb) {
            this.callback = cb;
        }

        @Override
        public void run() {
            // remove returns false once the task has run or the list was cleared, so the callback
            // fires at most once even when posted twice.
            if (WebviewBrowserView.this.pendingCallbacks.remove(this)) {
                callback.onReady();
            }
        }
    }

    public static class UploadCallback implements FilePicker.Callback, MediaScannerConnection.OnScanCompletedListener {
        public final ValueCallback<Uri> callback;

        public UploadCallback(ValueCallback<Uri> cb) {
            this.callback = cb;
        }

        @Override
        public void onResult(boolean success, String result) {
            if (success && result != null) {
                this.callback.onReceiveValue(Uri.parse(result));
                return;
            }
            this.callback.onReceiveValue(null);
        }

        /**
         * A scan without a content URI answers with a file URI of the scanned path.
         */
        @Override
        public void onScanCompleted(String path, Uri uri) {
            Uri result = uri == null ? Uri.fromFile(new File(path)) : uri;
            this.callback.onReceiveValue(result);
        }
    }

    /**
     * Saved-page state of the current page: showingSavedPage and savedPagePath while one loads,
     * lastSavedPagePath for the page that just finished, and savedPageOnlineUrl, non-null only
     * while a matched saved page is shown.
     */
    public class NavigationState {
        public boolean showingSavedPage;
        public String savedPagePath;
        public String lastSavedPagePath;
        public String savedPageOnlineUrl;

        /**
         * Resets from a target URL: a saved-page URL sets showing with no path, any other clears
         * it.
         */
        public void reset(String url) {
            setSavedPage(isSavedPageUrl(url), null);
        }

        /**
         * Showing a saved page reports full progress at once; every change schedules an idle-pause
         * check.
         */
        public final void setSavedPage(boolean showing, String path) {
            showingSavedPage = showing;
            savedPagePath = path;
            if (showing) {
                WebviewBrowserView.this.browserCallback.onProgress(100, 100);
            }
            WebviewBrowserView.this.scheduleIdlePause();
        }
    }

    public static class SaveRequestListener implements SaveCallback {
        public final WebviewBrowserView owner;

        public SaveRequestListener(WebviewBrowserView owner) {
            this.owner = owner;
        }

        /**
         * Accepts a save request only when it belongs to this view: source ordinal 0 needs the URL
         * to equal the started URL, ordinal 1 the current page URL, ordinal 2 a referrer equal to
         * the current page URL; anything else is declined. Accepted requests are queued as POST
         * downloads named from the headers, or with an empty name.
         */
        @Override
        public boolean onSaveRequest(String url, String referrer, String userAgent, long contentLength,
                                     String mimeType, String contentDisposition, SaveCallback.Source source) {
            int ordinal = source.ordinal();
            String fileName = "";
            if (ordinal != 0) {
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        return false;
                    }
                    if (referrer == null || !referrer.equals(owner.webView.getUrl())) {
                        return false;
                    }
                } else if (!url.equals(owner.webView.getUrl())) {
                    return false;
                }
            } else {
                String startedUrl = owner.webClient.startedUrl;
                if (!(startedUrl == null ? "" : startedUrl).equals(url)) {
                    return false;
                }
            }
            String name = DownloadUtils.getFileNameFromHeader(contentDisposition, url, mimeType);
            if (name != null) {
                fileName = name;
            }
            boolean isAttachment = !TextUtils.isEmpty(contentDisposition);
            AbstractFile targetFile = DownloadUtils.createDownloadFile(fileName);
            DownloadEntry entry = new DownloadEntry(url, fileName, referrer, isAttachment, userAgent, contentLength,
                    mimeType, targetFile, null);
            entry.method = DownloadItem.HttpMethod.POST;
            PendingRequests.INSTANCE.submit(owner, entry);
            return true;
        }
    }

    /**
     * blob: URLs are read by a script in the page instead of being downloaded here. Other URLs are
     * recorded and queued with the start referrer, or the page URL when that is null and the load
     * was not typed.
     */
    public class DownloadStartListener implements DownloadListener {
        @Override
        public void onDownloadStart(String downloadUrl, String userAgent, String contentDisposition,
                                    String mimeType, long contentLength) {
            if (downloadUrl.startsWith("blob:")) {
                BlobDownloadHook hook = blobHook;
                hook.webView.executeJs(BlobDownloadHook.script.get());
                hook.webView.executeJs("getBlobData(" + JSONObject.quote(downloadUrl) + ");");
                return;
            }
            // Newest first, at most three: adding a fourth URL drops the oldest.
            recentDownloads.add(0, downloadUrl);
            int size = recentDownloads.size();
            if (size > 3) {
                size--;
                recentDownloads.remove(size);
            }
            String startedReferrer = webClient.referrer;
            String referrer = startedReferrer == null && navigationSource != Browser.NavigationSource.Typed
                    ? webView.getUrl() : startedReferrer;
            String fileName = DownloadUtils.getFileNameFromHeader(contentDisposition, downloadUrl, mimeType);
            if (fileName == null) {
                fileName = "";
            }
            boolean isAttachment = !TextUtils.isEmpty(contentDisposition);
            AbstractFile targetFile = DownloadUtils.createDownloadFile(fileName);
            DownloadEntry entry = new DownloadEntry(downloadUrl, fileName, referrer, isAttachment, userAgent,
                    contentLength, mimeType, targetFile, null);
            PendingRequests.INSTANCE.submit(WebviewBrowserView.this, entry);
        }
    }

    /**
     * Posted once per counter flush with the tab and the number of blocks in that batch.
     */
    public static class AdsBlockedEvent {
        public final Tab tab;
        public final int count;

        public AdsBlockedEvent(Tab tab, int count) {
            this.tab = tab;
            this.count = count;
        }
    }
}
