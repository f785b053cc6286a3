/*
 * Declares what tabs expect from a browser: navigation and history, loading state, UI visibility,
 * lifecycle, progress and title, plus small callback interfaces it reports through. Its nested
 * enums describe a page. BrowsingMode gives each mode a fixed integer code, and RenderProfile
 * pairs each profile with a rendering backend and a page type. NavigationSource names where a load
 * came from and maps it to a numeric tracking code. NavigationHistoryReloadedEvent carries only a
 * history position.
 */
package com.opera.android.browser;

import com.opera.android.custom_views.PullSpinner;

import unnamed.CachedBitmap;
import unnamed.ContextMenuRequest;
import unnamed.IntCodeEnum2;
import unnamed.LoadObserver;

public interface Browser {

    public interface CloseCallback {
        void onClose();
    }

    /** Watches a browser; see {@code Tab.addObserver}. */
    public interface Observer {
    }

    public interface ResultCallback {
        void onResult(CachedBitmap cachedBitmap);
    }

    /**
     * Receives a screenshot of the page, or null when none could be taken.
     */
    public interface ScreenshotCallback {
        void onScreenshot(CachedBitmap screenshot);
    }

    /**
     * Told when the page is ready to be shown.
     */
    public interface ReadyCallback {
        void onReady();
    }

    /**
     * The code is an explicit field (0, 1, 2), so it does not change if constants are reordered,
     * unlike ordinal().
     */
    public enum BrowsingMode {
        Default(0),
        Private(1),
        OperaSync(2);
        
        public final int code;

        BrowsingMode(int code) {
            this.code = code;
        }
    }

    public enum RenderBackend {
        OBML,
        Webview
    }

    /**
     * Several profiles share values: WebviewDirect and the last two profiles all use Webview with
     * IntCodeEnum2.THREE, so backend and page type alone cannot tell these three apart.
     */
    public enum RenderProfile {
        OBML(RenderBackend.OBML, IntCodeEnum2.ONE),
        WebviewTurbo(RenderBackend.Webview, IntCodeEnum2.TWO),
        WebviewDirect(RenderBackend.Webview, IntCodeEnum2.THREE),
        Reader(RenderBackend.Webview, IntCodeEnum2.FOUR),
        GoogleTagSdkOperaAdPageWebview(RenderBackend.Webview, IntCodeEnum2.THREE),
        FacebookTagOperaAdPageWebview(RenderBackend.Webview, IntCodeEnum2.THREE);
        
        public final RenderBackend backend;
        public final IntCodeEnum2 pageType;

        RenderProfile(RenderBackend renderBackend, IntCodeEnum2 pageType) {
            this.backend = renderBackend;
            this.pageType = pageType;
        }
    }

    public static class NavigationHistoryReloadedEvent {
        public final int position;

        public NavigationHistoryReloadedEvent(int position) {
            this.position = position;
        }
    }

    void addCloseListener(CloseCallback closeCallback);

    boolean canGoBack();

    boolean canGoForward();

    void clearHistory();

    BrowsingMode getMode();

    RenderProfile getType();

    void goBack();

    void goForward();

    void hideUi();

    boolean isLoading();

    boolean isPrivate();

    boolean isReady();

    boolean isSuspended();

    void loadUrl(String urlString, String referrer, NavigationSource source);

    LoadObserver openNavigationRequest(LoadObserver.LoadObserverCallback loadObserverCallback, ContextMenuRequest contextMenuRequest);

    void reload();

    void remove();

    void setProgress(int i);

    void setPullSpinner(PullSpinner pullSpinner);

    void setTitle(String title);

    void setUrl(String url);

    void showUi();

    void stop();

    void onPause();

    void onResume();

    /**
     * Declaration order matters: getTrackingCode switches on ordinal(), so inserting, removing or
     * reordering constants changes the code returned for every later constant.
     */
    public enum NavigationSource {
        Typed,
        SearchQuery,
        SearchSuggestion,
        ErrorPage,
        History,
        SavedPage,
        Link,
        UiLink,
        NewsExternal,
        NewsInternal,
        PartnerFavorite,
        UserFavorite,
        PartnerFavoriteAutoComplete,
        UserFavoriteAutoComplete,
        Bookmark,
        SyncedFavorite,
        SyncedTab,
        External,
        Reload,
        CaptivePortal,
        CoolDialSnow,
        CoolDialHistory,
        Headless,
        Ad,
        ExpiredDownloadRevival,
        CompressionModeChange,
        ObmlPopup,
        PartnerFavoriteSuggestion,
        UserFavoriteSuggestion,
        OtherSuggestion;

        /**
         * Returns 0 for null and for each source without a case: ErrorPage (ordinal 3), UiLink
         * (7), CaptivePortal (19), CoolDialSnow (20), CoolDialHistory (21), Ad (23) and ObmlPopup
         * (26). For example Typed is ordinal 0 and gives 101, and Headless is ordinal 22 and gives
         * 110.
         */
        public static int getTrackingCode(NavigationSource source) {
            if (source == null) {
                return 0;
            }
            switch (source.ordinal()) {
                case 0:
                    return 101;
                case 1:
                    return 115;
                case 2:
                    return 103;
                case 4:
                    return 104;
                case 5:
                    return 107;
                case 6:
                    return 99;
                // Both news sources share 78, and the four favorite sources (10 to 13) share 100.
                case 8:
                case 9:
                    return 78;
                case 10:
                case 11:
                case 12:
                case 13:
                    return 100;
                case 14:
                    return 98;
                case 15:
                    return 83;
                case 16:
                    return 84;
                case 17:
                    return 120;
                case 18:
                    return 114;
                case 22:
                    return 110;
                case 24:
                    return 88;
                case 25:
                    return 67;
                // The three suggestion sources reuse 101, the same code as Typed.
                case 27:
                case 28:
                case 29:
                    return 101;
                default:
                    return 0;
            }
        }
    }
}
