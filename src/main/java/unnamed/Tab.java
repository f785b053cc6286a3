package unnamed;

import com.opera.android.LoadingView;
import com.opera.android.browser.Browser;
import com.opera.android.browser.BrowserFragment;

/**
 * A browser tab. It also serves as the host handleUrl consults, so its isActive and confirmation
 * policy govern external launches.
 */
public interface Tab extends Browser, Notifier.Listener, ExternalUrlHandler2.ExternalUrlHandlerHost {

   LoadParams getLoadParams();

   void close();

   int getLoadProgress();

   boolean canGoBack();

   String getOriginalUrl();

   void setProperty(int key, Object value);

   boolean canGoForward();

   String getDisplayUrl();

   String getReferrer();

   boolean isLoading();

   boolean supportsFeature(int feature);

   void setMode(Browser.BrowsingMode mode);

   Browser.BrowsingMode getMode();

   boolean isSaved();

   void setVisible(boolean visible);

   boolean isShowingError();

   String getSearchQuery();

   void freeze();

   int getSecurityLevel();

   NavigationHistory getHistory();

   Browser.RenderProfile resolveRenderProfile(String url, String referrer, Browser.NavigationSource origin);

   void setLoadingView(LoadingView loadingView);

   Tab.TabState getNavigationState();

   String getFaviconUrl();

   /**
    * Redeclared from ExternalUrlHandlerHost. When this is false, handleUrl refuses launches that
    * lack the trusted flag.
    */
   @Override
   boolean isActive();

   boolean isSuspended();

   void stop();

   boolean jsDialogsDisabled();

   boolean supportsCustomHtml();

   boolean isPrivate();

   void setPaused(boolean paused);

   void resume();

   boolean isFullscreen();

   String getHost();

   boolean isReady();

   boolean isCrashed();

   int getId();

   Tab.TabState getState();

   String getTitle();

   String getUrl();

   BrowserController getNavigationController();

   void setTitle(String title);

   PageInfo getPageInfo();

   boolean isClosed();

   /**
    * replace and origin are passed through with the URL; origin takes the TabOrigin values below.
    */
   void navigate(String url, boolean replace, Tab.TabOrigin origin);

   TabThumbnail getThumbnail();

   /**
    * Unlike navigate, this takes a referrer and a Browser.NavigationSource plus load parameters.
    */
   void loadUrl(String url, String referrer, Browser.NavigationSource origin, LoadParams params);

   long getLastActiveTime();

   void pruneNavigationHistory();

   String getPageId();

   boolean isDesktopMode();

   void focusRenderSurface();

   void removeNavigationHistoryListeners();

   boolean isPaused();

   String getEditableUrl();

   boolean canHandle(String url);

   void addObserver(Browser.Observer observer);

   boolean hasOpener();

   boolean isBackgroundTab();

   void addNavigationListener(Browser.BrowsingMode mode);

   boolean isReaderModeAvailable();

   String getUserAgent();

   void finish();

   Browser.RenderProfile getRenderProfile();

   Object getProperty(int key);

   BrowserController.BrowserCallbacks getDelegate();

   boolean isSameUrl(String url);

   void setPriority(int priority);

   int getPriority();

   boolean showSavedPages();

   interface TabState {}

   /**
    * Origins passed to navigate.
    */
   enum TabOrigin {
      SEARCH_QUERY,
      SEARCH_SUGGESTION,
      ERROR_PAGE;

      TabOrigin() {}
   }

   // ---- members the tab's callers use besides the above ----

   /** The same as isPrivate, under the name some callers use. */
   default boolean isIncognito() {
      return isPrivate();
   }

   /** The same as isFullscreen. */
   default boolean isInFullscreen() {
      return isFullscreen();
   }

   /** The same as getUrl. */
   default String getCurrentUrl() {
      return getUrl();
   }

   /** Hands the callback the tab's current page info (null when there is none). */
   default void requestPageInfo(unnamed.ResultCallback<PageInfo> callback) {
      callback.onResult(getPageInfo());
   }

   /** The fragment the tab's pages show in; null for a tab that has none. */
   default BrowserFragment getBrowserView() {
      return null;
   }

   /** Not visible (see setVisible). */
   default boolean isHidden() {
      return !isVisible();
   }

   PageSnapshot getSnapshot();

   void setActive(boolean active);

   void pause();

   void destroy();

   boolean isDestroyed();

   boolean isVisible();

   boolean isBusy();

   boolean isBlocked();

   boolean isBlank();

   boolean isHome();

   boolean isLoaded();

   boolean isShowingStartPage();

   boolean isTemporary();

   boolean isRestorable();

   boolean isSuspended2();

   boolean isShowingNewsArticle();

   boolean isDirty();

   boolean isSecureTab();

   boolean isSystemTab();

   boolean isSystemPage();

   boolean isNewsPage();

   boolean isArticle();

   boolean isPreview();

   void exitPreview();

   boolean hasWebContent();

   boolean hasMediaLinks();

   boolean isAdBlockExempt();

   boolean canBeBookmarked();

   boolean canUseReaderMode();

   boolean isReaderModeSupported();

   boolean isReaderModeActive();

   boolean canExitReaderMode();

   void enterReaderMode();

   void switchToReaderMode();

   void prepareForNavigation();

   void reloadOriginal();

   String getPageUrl();

   String getPreviousUrl();

   String getNavigationUrl();

   String getFallbackUrl();

   String getCanonicalUrl();

   String getHostName();

   String getNewsId();

   String getEntryId();

   long getSavedBytes();

   int getNativeId();

   void setNativeId(int nativeId);

   /** Whether the navigation reached the page, past redirects and the provisional load. */
   boolean isCommitted();

   /** The article this page shows, when it is an article. */
   String getArticleUrl();

   ReaderModeInfo getReaderModeInfo();

   /** Reader mode's verdict on the loaded page. */
   void setReadable(boolean readable);

   /** Told of favorite changes while this tab shows the favorites, else null. */
   FavoriteChangeListener getFavoritesListener();

   NavigationHistory getNavigationHistory();
}
