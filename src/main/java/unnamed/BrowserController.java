package unnamed;

import com.opera.android.browser.Browser;
import com.opera.android.browser.BrowserContextMenuInfo;

/**
 * Browser surface that a tab host drives; events flow back through the BrowserCallbacks set with
 * setCallbacks.
 */
public interface BrowserController extends Browser {

    /**
     * Receiver for page events; the boolean methods return whether the host handled the prompt or
     * event itself.
     */
    public interface BrowserCallbacks {
        void onContextMenuRequested(int mediaType, String linkUrl, String linkText, String srcUrl, String pageUrl, boolean editable);

        /**
         * The ConfirmListener passed in is how the host reports the user's answer, by input or
         * cancel.
         */
        boolean onAuthPrompt(ConfirmListener confirmListener, String host, String realm, String message);

        boolean onJsDialog(ConfirmListener confirmListener, String url, String message);

        boolean onConfirmAction(ConfirmListener confirmListener, String url, String message);

        boolean onConfirmPrompt(ConfirmListener confirmListener, String message, boolean defaultValue);

        void onLoadingChanged(boolean loading);

        void onLoadProgress(String url, int progress);

        void onPageError(DialogFactory dialogFactory);

        void onPageFinished();

        void onPageShown();

        void onFullscreenChanged(boolean fullscreen);

        void onNavigationRequested(int type, String url, String originalUrl, String referrer, String key, boolean userGesture, String extraHeaders);

        void onTitleChanged(String title);

        void onUrlChanged(String url);

        boolean shouldOverrideUrl();

        void onZoomChanged(float zoom);

        void onTabSwitched(BrowserController browserController, boolean active);

        void onTabClosed();

        boolean onBackPressed();

        void onDownloadStarted(DownloadHandler.Download download);

        void onScrollChanged(int x, int y);

        void onSecurityStateChanged(SecurityState securityState);

        void onSearchRequested(String query, String url, Browser.NavigationSource source);

        /**
         * Called before each navigation, including redirects and subframe loads, as told by the
         * flags.
         */
        boolean onBeforeNavigate(String url, String referrer, boolean isRedirect, boolean isMainFrame, boolean hasUserGesture, boolean isReload);

        void onCertificateError(ContextMenuRequest contextMenuRequest);

        boolean onCreateContextMenu(BrowserContextMenuInfo browserContextMenuInfo);

        void onFileChooser(PermissionPrompt.PermissionType permissionType, String origin, PermissionPrompt.PermissionCallback permissionCallback, String[] acceptTypes);

        void onPermissionsRequested(String[] permissions, boolean userGesture, PermissionRequester.Listener listener);

        Tab getTabState();

        boolean canGoBack();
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

    PageInfo getPageInfo();

    TrackInfo getSecurityInfo();

    BrowserView getToolbar();

    long getTabId();

    boolean isLoading2();

    boolean isPrivate2();

    void setListener(Browser.RenderProfile renderProfile);

    void openTab(NavigationHistory navigationHistory, int animation);

    void reload2();

    void resetState();

    void saveURL(String link, String suggestedName, String mimeType);

    /**
     * Returns the history for a new page, kept apart when incognito is true.
     */
    NavigationHistory createPage(boolean incognito);

    void loadUrl(String url);

    void setCallbacks(BrowserCallbacks browserCallbacks);

    /**
     * Width and height are in the same units the host lays views out in; animate selects a
     * transition.
     */
    void setDimensions(int width, int height, boolean animate);

    void setIncognito(boolean incognito);

    void setSession(ContextMenu2 session);

    void showContextMenu(Browser.ResultCallback resultCallback, int x, int y);

    boolean startSearch(String url, String keyword);
}
