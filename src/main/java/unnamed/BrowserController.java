package unnamed;

import com.opera.android.browser.Browser;
import com.opera.android.browser.BrowserContextMenuInfo;

/**
 * Browser surface that a tab host drives; events flow back through the BrowserCallbacks set with
 * setCallbacks.
 */
public interface BrowserController extends Browser {

    /**
     * What a browser view reports to and asks of the tab that holds it; the boolean show and
     * handle methods return whether the tab took the request over.
     */
    public interface BrowserCallbacks {
        Tab getTab();

        boolean isActive();

        boolean isClosed();

        boolean isLoadPending();

        boolean isRestricted();

        void close();

        void clearPageState();

        void onPageStarted();

        void onLeaveDocument();

        void setLoading(boolean loading);

        /** Progress as a part of max (100, or 10000 for finer steps). */
        void onProgress(int progress, int max);

        void onScrollPercent(float percent);

        void setDisplayUrl(String url);

        void setTitle(String title);

        void setSecurityState(SecurityState securityState);

        void setFullscreen(boolean fullscreen);

        void onLoadUrl(String url, String referrer, Browser.NavigationSource source);

        /**
         * A history entry became current; displayUrl is null when the view shows the url itself
         * through setDisplayUrl.
         */
        void onNavigated(int historyId, String url, String originalUrl, String typedUrl, String title, boolean internal, String displayUrl);

        void onNavigationRequest(String url, int tabId);

        /** Whether the tab handles the url itself, so that the view does not load it. */
        boolean handleUrl(String url, String referrer, boolean userInitiated, boolean mainFrame, boolean internal, boolean allowExternal);

        void showDialog(DialogFactory dialogFactory);

        void showSheet(SheetView.Request request);

        void onDownloadStarted(SlideInPopup.PopupConfig popup);

        void showFilePicker(String[] acceptTypes, boolean capture, FilePicker.Callback callback);

        /**
         * The ConfirmListener passed in is how the tab reports the user's answer, by input or
         * cancel.
         */
        boolean showAlert(ConfirmListener confirmListener, String origin, String message);

        boolean showConfirm(ConfirmListener confirmListener, String origin, String message);

        boolean showPrompt(ConfirmListener confirmListener, String origin, String message, String defaultValue);

        boolean showBeforeUnload(ConfirmListener confirmListener, String message, boolean userInitiated);

        boolean showContextMenu(BrowserContextMenuInfo browserContextMenuInfo);

        void showContextMenu(ContextMenuRequest contextMenuRequest);

        void openChildTab(BrowserController child, boolean foreground);

        /**
         * Asks the user for a page's permission; resources are the ones the page asked for, or
         * null when the type names them all.
         */
        void requestPermission(PermissionPrompt.PermissionType type, String origin, PermissionPrompt.Callback callback, String[] resources);
    }

    /**
     * Carries a user's reply to a dialog or prompt: onInput for entered text, onCancel for
     * dismissal.
     */
    public interface ConfirmListener {
        void onCancel();

        boolean isConfirmed();

        void onInput(String input);
    }

    /**
     * Only two levels exist, so any page not marked secure is reported as UNSECURE.
     */
    public enum SecurityState {
        UNSECURE,
        SECURE
    }

    void close();

    BrowserCallbacks getCallbacks();

    void setCallbacks(BrowserCallbacks browserCallbacks);

    /** The host of the view's rendering engine. */
    BrowserView getHost();

    TrackInfo getTrackInfo();

    boolean isPrivate2();

    void saveURL(String url, String mimeType, String referrer);

    NavigationHistory getNavigationHistory(boolean includeState);

    void restoreHistory(NavigationHistory navigationHistory, int index);

    void goBackOrForward(int steps);

    void setRenderProfile(Browser.RenderProfile renderProfile);

    void setAttached(boolean attached);

    boolean savePage(String fileName, String url);

    void takeScreenshot(Browser.ScreenshotCallback screenshotCallback, int width, int height);

    void find(String query);

    void findNext();

    void findPrevious();

    void clearFind();

    boolean hasMediaLinks();

    void showMediaDownloads();

    boolean isShowingSavedPage();

    void onContextMenuClosed(ContextMenu2 menu);

    /**
     * Cuts the long-pressed field's text (the context menu's cut). Neither view reads a field's
     * text back, so neither cuts, and no context menu offers it.
     */
    default void cut() {
    }

    // Implemented by the OBML view only so far.
    void forceRender(Browser.CloseCallback closeCallback);

    long getPageSize();

    void setPendingUrl(String url);

    boolean canBookmark();

    boolean isSavable();

    void onHidden();

    void setSearchQuery(String query);

    boolean canNavigate();

    PageContent getPageContent();

    boolean countLongActiveLinkAsSingleTap();

    void setBottomInsets(int bottomInset, int keyboardHeight, boolean keyboardVisible);
}
