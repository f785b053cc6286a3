/*
 * Stands in for a browser tab with no page behind it. Each query gives a fixed answer (false,
 * zero, null, an empty string or one constant) apart from those TabDefaults decides, and each
 * command returns without effect, so holders see a tab that never loads, navigates, closes or
 * changes state. Several methods forward to a sibling in this class, such as getLoadProgress to
 * getProgress, setProperty and getProperty to setTag and getTag, and pause and resume to onPause
 * and onResume, so a subclass overriding the target changes both answers. Only getRootTab and
 * isActiveTab, with isActive through it, take their answers from TabDefaults.
 */
package unnamed;

import android.content.Context;

import com.opera.android.LoadingView;
import com.opera.android.browser.Browser;
import com.opera.android.custom_views.PullSpinner;

public class BrowserTabStub implements Tab {
    public final Context context;
    /**
     * Gallery dimensions supplied by the creator, stored as given and exposed as a public final
     * field.
     */
    public final TabGalleryRenderer.Dimensions host;
    /**
     * Starts null; any value is assigned from outside, by whoever holds the stub.
     */
    public CachedBitmap tabGroup;

    /**
     * Only stores the two arguments; no tab state is built, so every answer below is fixed from
     * construction on.
     */
    public BrowserTabStub(Context context, TabGalleryRenderer.Dimensions dimensions) {
        this.context = context;
        this.host = dimensions;
    }

    @Override
    public LoadParams getLoadParams() {
        // Null, since the loadUrl overloads keep nothing; callers reading load parameters from
        // this tab must handle null.
        return null;
    }

    public void onShown() {
    }

    @Override
    public void setPullSpinner(PullSpinner pullSpinner) {
    }

    /**
     * Zero progress; getLoadProgress forwards here, so a subclass overriding this changes both
     * answers.
     */
    public int getProgress() {
        return 0;
    }

    @Override
    public boolean isLoading() {
        // False, like isReady and isLoaded, so the tab is never reported as loading, ready or
        // loaded.
        return false;
    }

    @Override
    public boolean isCrashed() {
        return false;
    }

    @Override
    public String getOriginalUrl() {
        // Null here, while getUrl and getDisplayUrl give an empty string, so URL checks must
        // accept both forms.
        return null;
    }

    /**
     * Discards the pair; getTag returns null for every key, and setProperty and getProperty route
     * through these two.
     */
    public void setTag(int key, Object tag) {
    }

    public boolean isAudible() {
        return false;
    }

    public void onHidden() {
    }

    public boolean isMuted() {
        return false;
    }

    public void stopLoading() {
    }

    public void loadUrl(String url) {
    }

    @Override
    public void setTitle(String title) {
    }

    @Override
    public String getDisplayUrl() {
        // Empty rather than null, as getUrl is, so string operations on it need no null check.
        return "";
    }

    @Override
    public String getFaviconUrl() {
        return null;
    }

    @Override
    public boolean canGoBack() {
        // With no navigation history, canGoBack, canGoForward and canGoBackOrForward all answer
        // false, and goBack, goForward and goBackOrForward do nothing.
        return false;
    }

    public boolean canGoBackOrForward(int i) {
        return false;
    }

    @Override
    public void reload() {
    }

    public void goBackOrForward(int i) {
    }

    public int getThemeColor() {
        // Zero, which as an Android ARGB color int is fully transparent black.
        return 0;
    }

    @Override
    public boolean canGoForward() {
        return false;
    }

    @Override
    public void setActive(boolean active) {
    }

    @Override
    public boolean isReaderModeAvailable() {
        return false;
    }

    @Override
    public void goBack() {
    }

    @Override
    public boolean isBlank() {
        // False, although the URL getters are empty or null; blankness is not derived from them.
        return false;
    }

    @Override
    public String getReferrer() {
        return null;
    }

    @Override
    public void goForward() {
    }

    public void activate() {
    }

    public int getHistoryIndex() {
        return 0;
    }

    public void deactivate() {
    }

    public BrowserTab getBrowserTab() {
        // No browser tab stands behind this stub, so callers get null.
        return null;
    }

    @Override
    public Browser.RenderProfile resolveRenderProfile(String url, String referrer, Browser.NavigationSource navigationSource) {
        // Null whatever URL, referrer and source are passed, as are getRenderProfile and
        // getPreferredRenderProfile.
        return null;
    }

    @Override
    public boolean isPrivate() {
        return false;
    }

    @Override
    public void setLoadingView(LoadingView loadingView) {
    }

    @Override
    public void onPriority(Notifier.Priority priority, boolean z, boolean z2) {
    }

    public BrowserController.SecurityState getSecurityState() {
        // Fixed at SECURE, whereas getSecurityLevel answers 0.
        return BrowserController.SecurityState.SECURE;
    }

    public Tab getRootTab() {
        // Answered by TabDefaults with this stub as the argument, so the result depends on that
        // helper rather than on any state here.
        return TabDefaults.getRootTab(this);
    }

    @Override
    public String getSearchQuery() {
        return null;
    }

    @Override
    public boolean isClosed() {
        // Never closed: close, remove, destroy and finish are empty, so isClosed and isDestroyed
        // stay false after them.
        return false;
    }

    @Override
    public boolean isFullscreen() {
        return false;
    }

    @Override
    public void close() {
    }

    @Override
    public boolean isPaused() {
        return false;
    }

    @Override
    public boolean hasOpener() {
        return false;
    }

    @Override
    public boolean isReady() {
        return false;
    }

    public void setIndex(int i) {
    }

    @Override
    public void setVisible(boolean visible) {
    }

    public void focus() {
    }

    @Override
    public boolean isDesktopMode() {
        return false;
    }

    public String getSiteName() {
        return null;
    }

    @Override
    public boolean isVisible() {
        return false;
    }

    @Override
    public boolean isSuspended() {
        return false;
    }

    @Override
    public int getId() {
        return 0;
    }

    @Override
    public Browser.BrowsingMode getMode() {
        // Fixed at Private; setMode drops its argument, so this answer never changes.
        return Browser.BrowsingMode.Private;
    }

    @Override
    public Tab.TabState getState() {
        // Null, as is getNavigationState; there is no tab state to report.
        return null;
    }

    @Override
    public String getTitle() {
        // Null; setTitle keeps nothing, so this stays null after it.
        return null;
    }

    @Override
    public Browser.RenderProfile getType() {
        // Fixed at OBML, although the render-profile getters return null.
        return Browser.RenderProfile.OBML;
    }

    @Override
    public String getUrl() {
        return "";
    }

    public BrowserController getController() {
        // No controller is attached; getNavigationController and getDelegate likewise return null.
        return null;
    }

    public void findInPage(String text) {
    }

    public SearchUrlMatcher getSearchUrlMatcher() {
        return null;
    }

    public boolean isPlaceholder() {
        // True, as is isDetached; every other boolean query here returns false or is decided by
        // TabDefaults.
        return true;
    }

    @Override
    public void loadUrl(String url, String referrer, Browser.NavigationSource navigationSource) {
    }

    @Override
    public void navigate(String url, boolean replace, Tab.TabOrigin origin) {
    }

    /**
     * False for the stub's whole life; no method here changes it.
     */
    public boolean isInitialized() {
        return false;
    }

    public void evaluateScript(String script, boolean z, android.webkit.ValueCallback<String> listener) {
    }

    @Override
    public void clearHistory() {
    }

    public boolean hasFocus() {
        return false;
    }

    public boolean isActiveTab() {
        // Decided by TabDefaults with this stub passed in; isActive forwards here.
        return TabDefaults.isActiveTab(this);
    }

    @Override
    public PageSnapshot getSnapshot() {
        return null;
    }

    @Override
    public void loadUrl(String url, String referrer, Browser.NavigationSource navigationSource, LoadParams loadParams) {
    }

    @Override
    public long getLastActiveTime() {
        // Zero, so in an ascending sort by last activity this stub comes first.
        return 0;
    }

    public void onLowMemory() {
    }

    public String getPendingUrl() {
        return null;
    }

    public boolean isRestored() {
        return false;
    }

    public void pauseMedia() {
    }

    public void resumeMedia() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    public boolean isBookmarkable() {
        return false;
    }

    public String getLastCommittedUrl() {
        return null;
    }

    public boolean canHandleUrl(String url) {
        return false;
    }

    public void addResultCallback(Browser.ResultCallback resultCallback) {
    }

    public boolean isDetached() {
        // True, matching isPlaceholder.
        return true;
    }

    public boolean isInReaderMode() {
        return false;
    }

    public void setMode(Browser.BrowsingMode browsingMode) {
    }

    public boolean isTranslated() {
        return false;
    }

    public LoadObserver createLoadObserver(LoadObserver.LoadObserverCallback loadObserverCallback, ContextMenuRequest contextMenuRequest) {
        // No observer is created; openNavigationRequest also returns null for the same arguments.
        return null;
    }

    @Override
    public void remove() {
    }

    @Override
    public String getUserAgent() {
        return null;
    }

    public void invalidate() {
    }

    public void addCloseCallback(Browser.CloseCallback closeCallback) {
    }

    public Browser.RenderProfile getPreferredRenderProfile() {
        return null;
    }

    public Object getTag(int i) {
        return null;
    }

    @Override
    public NavigationHistory getNavigationHistory() {
        return null;
    }

    @Override
    public boolean isSameUrl(String url) {
        return false;
    }

    @Override
    public void setProgress(int i) {
    }

    public int getIndex() {
        return 0;
    }

    public boolean isOverlay() {
        return false;
    }

    @Override
    public int getLoadProgress() {
        // Forwards to getProgress, so both give 0 unless getProgress is overridden.
        return getProgress();
    }

    @Override
    public void setProperty(int key, Object value) {
        // Forwards to setTag, which drops the value, so getProperty later returns null for the
        // key.
        setTag(key, value);
    }

    @Override
    public boolean supportsFeature(int feature) {
        return false;
    }

    @Override
    public boolean isSaved() {
        return false;
    }

    @Override
    public boolean isShowingError() {
        return false;
    }

    @Override
    public void freeze() {
    }

    @Override
    public int getSecurityLevel() {
        return 0;
    }

    @Override
    public NavigationHistory getHistory() {
        return null;
    }

    @Override
    public Tab.TabState getNavigationState() {
        return null;
    }

    @Override
    public boolean isActive() {
        // Forwards to isActiveTab, so both answers come from TabDefaults.
        return isActiveTab();
    }

    @Override
    public void stop() {
        // Forwards to stopLoading, which does nothing.
        stopLoading();
    }

    @Override
    public boolean jsDialogsDisabled() {
        return false;
    }

    @Override
    public boolean supportsCustomHtml() {
        return false;
    }

    @Override
    public void setPaused(boolean paused) {
    }

    @Override
    public void resume() {
        // Forwards to onResume; pause likewise forwards to onPause, and both targets are empty.
        onResume();
    }

    @Override
    public String getHost() {
        return null;
    }

    @Override
    public BrowserController getNavigationController() {
        return null;
    }

    @Override
    public PageInfo getPageInfo() {
        return null;
    }

    @Override
    public TabThumbnail getThumbnail() {
        return null;
    }

    @Override
    public void pruneNavigationHistory() {
    }

    @Override
    public String getPageId() {
        return null;
    }

    @Override
    public void focusRenderSurface() {
    }

    @Override
    public void removeNavigationHistoryListeners() {
    }

    @Override
    public String getEditableUrl() {
        return null;
    }

    @Override
    public boolean canHandle(String url) {
        // Forwards to canHandleUrl, which answers false for every URL.
        return canHandleUrl(url);
    }

    @Override
    public void addObserver(Browser.Observer observer) {
    }

    @Override
    public boolean isBackgroundTab() {
        return false;
    }

    @Override
    public void addNavigationListener(Browser.BrowsingMode mode) {
    }

    @Override
    public void finish() {
    }

    @Override
    public Browser.RenderProfile getRenderProfile() {
        // Forwards to getPreferredRenderProfile, so this is null even though getType reports OBML.
        return getPreferredRenderProfile();
    }

    @Override
    public Object getProperty(int key) {
        return getTag(key);
    }

    @Override
    public BrowserController.BrowserCallbacks getDelegate() {
        return null;
    }

    @Override
    public void setPriority(int priority) {
    }

    @Override
    public void addCloseListener(Browser.CloseCallback closeCallback) {
    }

    @Override
    public void hideUi() {
    }

    @Override
    public Tab getTab() {
        // Returns this stub itself, not a wrapped tab.
        return this;
    }

    @Override
    public boolean shouldConfirmExternal() {
        return false;
    }

    @Override
    public void showUi() {
    }

    @Override
    public void setUrl(String url) {
    }

    @Override
    public LoadObserver openNavigationRequest(LoadObserver.LoadObserverCallback loadObserverCallback, ContextMenuRequest contextMenuRequest) {
        return null;
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public boolean showSavedPages() {
        return false;
    }

    @Override
    public void pause() {
        onPause();
    }

    @Override
    public void destroy() {
    }

    @Override
    public boolean isDestroyed() {
        return false;
    }

    @Override
    public boolean isBusy() {
        return false;
    }

    @Override
    public boolean isBlocked() {
        return false;
    }

    @Override
    public boolean isHome() {
        return false;
    }

    @Override
    public boolean isLoaded() {
        return false;
    }

    @Override
    public boolean isShowingStartPage() {
        return false;
    }

    @Override
    public boolean isTemporary() {
        return false;
    }

    @Override
    public boolean isRestorable() {
        return false;
    }

    @Override
    public boolean isSuspended2() {
        return false;
    }

    @Override
    public boolean isShowingNewsArticle() {
        return false;
    }

    @Override
    public boolean isDirty() {
        return false;
    }

    @Override
    public boolean isSecureTab() {
        return false;
    }

    @Override
    public boolean isSystemTab() {
        return false;
    }

    @Override
    public boolean isSystemPage() {
        return false;
    }

    @Override
    public boolean isNewsPage() {
        return false;
    }

    @Override
    public boolean isArticle() {
        return false;
    }

    @Override
    public boolean isPreview() {
        return false;
    }

    @Override
    public void exitPreview() {
    }

    @Override
    public boolean hasWebContent() {
        return false;
    }

    @Override
    public boolean hasMediaLinks() {
        return false;
    }

    @Override
    public boolean isAdBlockExempt() {
        return false;
    }

    @Override
    public boolean canBeBookmarked() {
        // Forwards to isBookmarkable, so both answer false.
        return isBookmarkable();
    }

    @Override
    public boolean canUseReaderMode() {
        return false;
    }

    @Override
    public boolean isReaderModeSupported() {
        return false;
    }

    @Override
    public boolean isReaderModeActive() {
        // Forwards to isInReaderMode; both are false, as is every other reader-mode query.
        return isInReaderMode();
    }

    @Override
    public boolean canExitReaderMode() {
        return false;
    }

    @Override
    public void enterReaderMode() {
    }

    @Override
    public void switchToReaderMode() {
    }

    @Override
    public void prepareForNavigation() {
    }

    @Override
    public void reloadOriginal() {
    }

    @Override
    public String getPageUrl() {
        return null;
    }

    @Override
    public String getPreviousUrl() {
        return null;
    }

    @Override
    public String getNavigationUrl() {
        return null;
    }

    @Override
    public String getFallbackUrl() {
        return null;
    }

    @Override
    public String getCanonicalUrl() {
        return null;
    }

    @Override
    public String getHostName() {
        return null;
    }

    @Override
    public String getNewsId() {
        return null;
    }

    @Override
    public String getEntryId() {
        return null;
    }

    @Override
    public long getSavedBytes() {
        // Zero, like the other numeric getters here, including ids, priority and last active time.
        return 0;
    }

    @Override
    public int getNativeId() {
        return 0;
    }

    @Override
    public void setNativeId(int nativeId) {
    }

    @Override
    public boolean isCommitted() {
        return false;
    }

    @Override
    public String getArticleUrl() {
        return null;
    }

    @Override
    public ReaderModeInfo getReaderModeInfo() {
        return null;
    }

    @Override
    public void setReadable(boolean readable) {
    }

    @Override
    public FavoriteChangeListener getFavoritesListener() {
        return null;
    }
}
