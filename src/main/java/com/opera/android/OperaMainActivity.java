package com.opera.android;

import android.app.Activity;
import android.content.Context;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;

import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.opera.android.custom_views.sheet.WebViewPanel;
import com.opera.android.startpage.events.ShowWebViewPanelOperation;
import com.opera.android.news.newsfeed.SwitchLocalNewsCityOperation;
import com.opera.android.ui.UiDialogFragment;
import com.opera.android.startpage_v2.status_bar.view.StatusBarView;
import com.opera.android.bar.ActionBar;
import com.opera.android.bar.TopToolbarContainer;
import com.opera.android.browser.Browser;
import com.opera.android.browser.BrowserFragment;
import com.opera.android.browser.BrowserGotoOperation;
import com.opera.android.bookmarks.ShowAddToBookmarksFragmentOperation;
import com.opera.android.bookmarks.SimpleBookmarkItem;
import com.opera.android.downloads.DownloadsFragment;
import com.opera.android.hints.Hint;
import com.opera.android.search.SearchOperation;
import com.opera.android.tabui.TabGalleryContainer;
import com.opera.android.tabui.TabGalleryController;
import com.opera.android.utilities.ShortcutManagerHelper;
import com.opera.android.utilities.TrackedFragmentActivity;
import com.opera.mini.pro.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

import unnamed.Activity3;
import unnamed.ActivityHost;
import unnamed.ActivityProvider;
import unnamed.AppContext;
import unnamed.BaseChangeNotifier;
import unnamed.BaseDialogFragment;
import unnamed.BookmarkEditFragment;
import unnamed.BookmarkEditFragment2;
import unnamed.BookmarksFragment;
import unnamed.ActivityResultCallback;
import unnamed.ActionBarHost;
import unnamed.BlinkingBottomNavigationBar;
import unnamed.BrowserTab;
import unnamed.GridDragLayout;
import unnamed.PageRefreshListener;
import unnamed.ServiceHolder2;
import unnamed.VisibilityHandler;
import unnamed.DimmerRegistry;
import unnamed.DownloadItem;
import unnamed.EventBus;
import unnamed.ExternalUrlHandler2;
import unnamed.FullscreenController;
import unnamed.GridItemFactory;
import unnamed.ImageLoader;
import unnamed.IntentRouter;
import unnamed.MainActivityBase;
import unnamed.MenuPresenter;
import unnamed.NewsfeedProvider;
import unnamed.NotificationHelper;
import unnamed.OfflineReadingFragment;
import unnamed.PrefixedString;
import unnamed.RuntimeMethodAnnotation;
import unnamed.SheetController;
import unnamed.DialogQueue;
import unnamed.SwitchCityDialog;
import unnamed.FragmentManager2;
import unnamed.OperaDialog;
import unnamed.OrientationTracker;
import unnamed.SheetFragmentHost;
import unnamed.SheetHost;
import unnamed.SheetRequestController;
import unnamed.SoftInputModeController;
import unnamed.StartPageHolder;
import unnamed.Tab;
import unnamed.TabList;
import unnamed.TabManager;
import unnamed.TabMenuListener;
import unnamed.TitledBitmapCallback;
import unnamed.UrlUtils;
import unnamed.WebSnapShareFragment;
import unnamed.WebSnapSource;

/**
 * The activity that starts the program (the launcher activity of the manifest). It builds the main
 * window from R.layout.opera_main_activity, holds the browser's tab list and the views and
 * controllers of the main UI (omnibar, action bar, dimmer, bottom bar, fullscreen view), and
 * carries out the operations the UI hands it: opening, switching and closing tabs, searching,
 * reloading, showing fragments, settings and downloads.
 */
public class OperaMainActivity extends TrackedFragmentActivity implements OmniBar.ActivityHost,
        TabBar.TabHost, OperaMenu.MenuHost,
        MenuPresenter.MenuHost, TabMenuListener.MenuHost, TabGalleryContainer.ToolbarHost,
        TabGalleryContainer.Host, ActivityHost, MainActivityBase, DialogQueue.Callback,
        SheetFragmentHost.FragmentManagerProvider, unnamed.SyncLoginFragment.LoginCallbacks {

    /** The start page's URL. */
    public static final String START_PAGE_URL = "operaui://startpage";

    /** The tag of the fragment that the tabs' browsers run on. */
    public static final String BROWSER_FRAGMENT_TAG = "browser_fragment";

    /** Preferences of the main activity: whether the last run ended cleanly, and its settings. */
    public static final String PREFS_NAME = "main_activity";
    public static final String KEY_RUNNING = "running";
    public static final String KEY_LOADING_SCREEN = "loading_screen";

    public final ActivityLifecycle activityLifecycle = new ActivityLifecycle();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final SoftInputModeController softInputModeController = new SoftInputModeController();
    /** The same controller, under the name the browser items use. */
    public final SoftInputModeController uiHandler = softInputModeController;
    public final DimmerRegistry dimmerRegistry = new DimmerRegistry();
    public final TabManager tabManager = new TabManager();
    /** The same tab list, under the name the menu uses. */
    public final TabList tabList = tabManager;
    public final SavingsInfo savingsInfo = new SavingsInfo();
    public final OmniBarObserver omniBarObserver = new OmniBarObserver();
    public final UiCoordinator uiCoordinator = new UiCoordinator();
    public final ResultLauncher resultLauncher = new ResultLauncher();
    public final LoadingScreenSetting loadingScreenSetting = new LoadingScreenSetting();
    public final MainActivityProvider activityProvider = new MainActivityProvider(this);
    public final NavbarActionHandler navbarActionHandler = new NavbarActionHandler(this);
    public final IntentRouter intentRouter = new IntentRouter();
    public unnamed.ViewModelFactory4 viewModels;

    /** Tapping the dimmed area ends the omnibar's editing. */
    public final Dimmer.TapListener dimOwner = new Dimmer.TapListener() {
        @Override
        public void onTap(Dimmer dimmer) {
            if (omnibar != null) {
                omnibar.clearFocus();
            }
        }
    };

    public View rootView;
    /** Shows popups over the main UI; handed out as the popup shower service. */
    public unnamed.ViewGroupBackHandler popupShower;
    public OmniBar omnibar;
    public ActionBar actionBar;
    public TopToolbarContainer topToolbarContainer;
    public Dimmer dimmer;
    public View fullscreenView;
    public View focusableView;
    public BottomBar bottomBar;
    public unnamed.SessionTimeTracker sessionTimeTracker;
    public OmniBarController omniBarController;
    public FindInPage findInPage;
    public OperaMenu operaMenu;
    public FullscreenController fullscreenController;
    public SheetController sheetController;
    public final OrientationTracker orientationTracker = new OrientationTracker();
    public UiManager uiManager;
    public DialogManager dialogManager;
    public StartPageHolder startPageHolder;
    /** The start page's session while the current tab shows it, else null. */
    public BrowserTab startPageSession;
    public final StartPageUi startPageUi = new StartPageUi();
    /** Shows the start page once the main library has loaded the favorites (flags as BackgroundInitTask's). */
    public final Runnable favoritesLoadedTask = () -> handler.post(this::updateStartPage);
    public TabGalleryController tabGalleryController;
    /** The search engine menu's owner; its callback is set while the menu shows. */
    public final unnamed.SearchEngineMenuHost searchEngineMenuHost = new unnamed.SearchEngineMenuHost();
    public unnamed.SearchEngineMenu.SearchEngineMenuPopup searchEngineMenu;
    public BrowserFragment.ViewType viewType;
    public NavigationSession navigationSession;
    public NavigationSession pageVisitObserver;

    /** The menu or overlay that is open over the page, if any. */
    public Object activeMenu;
    public Object activeOverlay;
    public Hint activeHint;
    public Object commentTarget;
    public View editCommentView;

    /** A task that waits for the user's answer in a dialog; it runs once the dialog is accepted. */
    public Runnable pendingTask;
    public boolean dialogAccepted;

    public StartupTask startupTask;
    public long createTime;
    public boolean coldStart = true;
    public boolean uiReady;
    public final EventListener eventListener = new EventListener();
    /** Hears the bus's operations that the router names; see MainActivityRouter. */
    public final MainActivityRouter router = new MainActivityRouter(this);
    /** The web view engine's host: it clears the web data (cookies, passwords) that the settings ask to. */
    public unnamed.TurboBrowserHost webviewHost;
    /** The OBML engine's host (extreme data savings): its pages show on the GL view of the OBML container. */
    public unnamed.BrowserObmlController obmlHost;
    public unnamed.NightModeController nightModeController;
    private unnamed.PermissionHost permissionHost;

    // ---- lifecycle ----

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The UI builds its fragments again (the start page's pages take their feed in their
        // constructors, which a fragment restored from saved state would lack).
        super.onCreate(null);
        createTime = SystemClock.elapsedRealtime();

        // A launcher intent that reaches a second instance of the task only brings the running
        // one to the front: this one ends without building its UI.
        if (!isTaskRoot() && getIntent() != null && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)
                && Intent.ACTION_MAIN.equals(getIntent().getAction())) {
            finish();
            return;
        }
        AppContext.tabManager = tabManager;
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(AppContext.getUiNavigator(), false);
        // The tabs' browsers run on a fragment without a view of its own.
        BrowserFragment browserFragment =
                (BrowserFragment) getSupportFragmentManager().findFragmentByTag(BROWSER_FRAGMENT_TAG);
        if (browserFragment == null) {
            browserFragment = new BrowserFragment();
            getSupportFragmentManager().beginTransaction().add(browserFragment, BROWSER_FRAGMENT_TAG).commitNow();
        }
        tabManager.host = new BrowserFragment.Host(browserFragment);

        SharedPreferences prefs = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Still marked running: the last process ended without going through onStop.
        if (prefs.getBoolean(KEY_RUNNING, false)) {
            EventBus.post(new UnexpectedTerminationEvent());
        }

        setContentView(R.layout.opera_main_activity);
        rootView = findViewById(R.id.main_ui);
        // No url forwarding config: the web views it makes then rewrite no urls.
        webviewHost = new unnamed.TurboBrowserHost(browserFragment.problemsManager, this, null);
        webviewHost.setup();
        obmlHost = new unnamed.BrowserObmlController((com.opera.android.browser.obml.MiniGLView)
                ((ViewGroup) findViewById(R.id.obml_container_view)).getChildAt(0), browserFragment, this);
        obmlHost.hostState.toolbar = (TopToolbarContainer) findViewById(R.id.top_toolbar_container);
        obmlHost.initViews();
        nightModeController = new unnamed.NightModeController(this);
        popupShower = new unnamed.ViewGroupBackHandler((ViewGroup) rootView);
        omnibar = (OmniBar) findViewById(R.id.omni_bar);
        actionBar = (ActionBar) findViewById(R.id.action_bar);
        actionBar.tabHolder = tabList;
        ((com.opera.android.custom_views.TabCountButton) findViewById(R.id.tab_count_button)).setTabCountSource(tabList);
        viewModels = new unnamed.ViewModelFactory4(this, createViewModelFactory(prefs));
        bindStatusBar();
        topToolbarContainer = (TopToolbarContainer) findViewById(R.id.top_toolbar_container);
        actionBar.tabBar = (TabBar) findViewById(R.id.tab_bar);
        actionBar.tabBar.host = this;
        // The tablet layout (the stored app layout) shows the tab bar over the action bar.
        actionBar.tabBar.setVisibility(TopToolbarContainer.isTabletLayout() ? View.VISIBLE : View.GONE);
        operaMenu = (OperaMenu) findViewById(R.id.opera_menu);
        operaMenu.host = this;
        operaMenu.tabManager = tabList;
        operaMenu.activityRef = activityProvider;
        operaMenu.applyMenuMode();
        // The night mode button shows the stored state (binding the buttons marks it on).
        OperaMenu.updateNightModeEnabled(operaMenu);
        // The free-music row opens the free-music screen; it is shown while the free-music feed is on.
        operaMenu.updateController = new unnamed.MenuUpdateController(AppContext.getUpdateManager(),
                () -> showFragment(new unnamed.FreeMusicFragment()), () -> EventBus.post(new OperaMenu.HideRequest()));
        AppContext.getFreeMusicTracker().enabled.observe(this, operaMenu::setFreeMusicBadge);
        operaMenu.updateHypeVisibility();
        // The ads fetch their config and preload while the activity is started.
        AppContext.getBrowserContext().setLifecycle(getLifecycle());
        dimmer = (Dimmer) findViewById(R.id.dimmer);
        fullscreenView = findViewById(R.id.fullscreen_view);
        focusableView = findViewById(R.id.focusable_view);
        // The bottom bar container holds the navigation bar, made here, and the comment toolbar;
        // the tab gallery's bar state switches between them.
        com.opera.android.bar.BottomToolBarContainer bottomToolBarContainer =
                (com.opera.android.bar.BottomToolBarContainer) findViewById(R.id.bottom_toolbar_container);
        unnamed.BlinkingBottomNavigationBar navigationBar = new unnamed.BlinkingBottomNavigationBar(this);
        navigationBar.setId(R.id.bottom_navigation_bar);
        navigationBar.presenter = viewModels.get(unnamed.NavigationButtonsViewModel.class);
        navigationBar.presenter.backButton.observe(this, navigationBar::updateBackButton);
        navigationBar.presenter.forwardButton.observe(this, navigationBar::updateForwardButton);
        navigationBar.presenter.homeButtonState.observe(this, navigationBar::updateHomeButton);
        // The bar is as high as the tab gallery's bar state counts it (getBarHeight).
        bottomToolBarContainer.addView(navigationBar, 0, new android.widget.FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.bottom_navigation_bar_height)));
        bottomBar = new BottomBar(navigationBar);
        omniBarController = new OmniBarController(bottomBar);
        if (omnibar != null) {
            omnibar.host = this;
        }
        // Text typed in the address field lists its suggestions below the bar.
        omniBarObserver.suggestions = new unnamed.SuggestionsPresenter(new unnamed.MainSuggestionHost(this));
        omniBarObserver.suggestions.container = (ViewGroup) findViewById(R.id.suggestion_container);
        if (dimmer != null) {
            dimmerRegistry.dimmers.add(dimmer);
        }

        sheetController = new SheetController(this, new SheetListener(), this, this,
                (ViewGroup) getWindow().getDecorView(), orientationTracker);
        omnibar.completionSource = sheetController;
        // One queue holds the sheets and the dialogs that wait for their tab.
        uiCoordinator.attach(sheetController);
        uiManager = new UiManager(uiCoordinator.eventQueue);
        dialogManager = new DialogManager(uiCoordinator.eventQueue);
        softInputModeController.window = getWindow();
        tabGalleryController = new TabGalleryController(new unnamed.TabGalleryState(bottomToolBarContainer,
                bottomToolBarContainer, orientationTracker, softInputModeController), topToolbarContainer,
                sheetController);
        // The tablet layout's action bar has its own back, forward, tabs and menu: no bottom navigation bar.
        tabGalleryController.host.navigationEnabled = !TopToolbarContainer.isTabletLayout();
        // The controllers keep no reference to their host.
        fullscreenController = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT
                ? new FullscreenController.ImmersiveFullscreenController(null)
                : new FullscreenController.LegacyFullscreenController(null);
        fullscreenController.window = getWindow();
        // The status bar colours and the external url handler work on this activity.
        unnamed.StatusBarColorManager.window = getWindow();
        com.opera.android.browser.ProtocolsHandler.externalHandler = this;
        // The rate prompt shows on this activity once the rate manager's navigations call for it.
        unnamed.RateAppManager.context = this;
        unnamed.RateAppManager.ensureLoaded();
        permissionHost = new unnamed.PermissionHost(this);
        AppContext.getPermissionManager().listener = permissionHost;
        tabManager.listeners.add(startPageUi);
        // The private-tabs notification shows while private tabs are open.
        tabManager.listeners.add(new unnamed.PrivateTabsServiceController(this));
        ((ViewGroup) findViewById(R.id.main_fragment_container)).setOnHierarchyChangeListener(startPageUi);
        unnamed.FeatureFlags2.runWhenFlagsSet(favoritesLoadedTask, 529);

        EventBus.register(eventListener);
        EventBus.register(router);
        activityLifecycle.stage = ActivityLifecycle.Stage.CREATED;
        restoreSession(prefs);

        EventBus.post(new MainUiInitializedEvent(savedInstanceState != null, false));
        startupTask = new StartupTask(this);
        // Reported once the first frame has been laid out.
        rootView.post(new unnamed.FullyReadyPoster(startupTask));
        handleDeferredAction(getIntent());
    }

    @Override
    public void onStart() {
        super.onStart();
        getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean(KEY_RUNNING, true).apply();
        activityLifecycle.stage = ActivityLifecycle.Stage.STARTED;
        tabManager.sessionSaver.setPhase(unnamed.AppStateSaver.Phase.RUNNING);
    }

    /**
     * The session: its saver keeps its phase in the activity's preferences; the last run's tabs come
     * back from its file, the saved current tab current. A run that ended while running (it never
     * stopped) comes back on the start page.
     */
    public void restoreSession(SharedPreferences prefs) {
        unnamed.AppStateSaver session = tabManager.sessionSaver;
        session.prefs = prefs;
        session.restorePhase = session.getPhase("phase");
        session.tabTitle = START_PAGE_URL;
        session.setPhase(unnamed.AppStateSaver.Phase.DESERIALIZE);
        session.loadState(true, false);
        if (tabManager.pendingTab != null) {
            tabManager.selectTab(tabManager.pendingTab);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        activityLifecycle.stage = ActivityLifecycle.Stage.RESUMED;
        // A session's foreground, browsing and news times run from resume to pause; its end reports them.
        sessionTimeTracker = new unnamed.SessionTimeTracker(
                getSharedPreferences(unnamed.DiscoverSettingsKey.SESSION_TIMES.prefName, Context.MODE_PRIVATE));
        uiCoordinator.setForeground(true);
        // Sheets and queued dialogs show while the activity is resumed.
        sheetController.enabled = false;
        sheetController.sheetHost.setReady(true);
        sheetController.showNext();

        // With no tab left, the start page opens in a new tab.
        boolean startPageForced = false;
        if (tabManager.getTabCount() == 0 && openNewTab(Browser.BrowsingMode.Default, null) != null) {
            EventBus.post(new AutoOpenedStartPageTabEvent());
            startPageForced = true;
        }
        Tab current = tabManager.currentTab;
        boolean startPageShown = startPageForced
                || (current != null && UrlUtils.isStartPageUrl(current.getUrl()));
        long loadTime = coldStart ? SystemClock.elapsedRealtime() - createTime : -1;
        Intent intent = getIntent();
        EventBus.post(new ApplicationResumedEvent(startPageShown, startPageForced, coldStart, loadTime,
                intent != null && intent.getData() != null, intent));
        coldStart = false;
        if (activeHint != null) {
            activeHint.setPaused(false);
        }
        updateStartPage();
        nightModeController.updateOverlay();
    }

    /** The system's answers to permission requests go to the permission manager. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            AppContext.getPermissionManager().finishRequest(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED);
        }
    }

    @Override
    public void onPause() {
        activityLifecycle.stage = ActivityLifecycle.Stage.PAUSED;
        uiCoordinator.setForeground(false);
        sheetController.enabled = true;
        sheetController.sheetHost.setReady(false);
        if (activeHint != null) {
            activeHint.setPaused(true);
        }
        tabManager.saveSession();
        sessionTimeTracker.endSession();
        super.onPause();
    }

    @Override
    public void onStop() {
        activityLifecycle.stage = ActivityLifecycle.Stage.STOPPED;
        getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean(KEY_RUNNING, false).apply();
        tabManager.sessionSaver.setPhase(unnamed.AppStateSaver.Phase.NOT_RUNNING);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        activityLifecycle.stage = ActivityLifecycle.Stage.DESTROYED;
        EventBus.unregisterQuietly(eventListener);
        EventBus.unregisterQuietly(router);
        EventBus.unregisterStage(EventBus.DispatcherHolder.Main);
        if (webviewHost != null) {
            EventBus.unregisterQuietly(webviewHost.subscriber);
            nightModeController.removeOverlay();
        }
        unnamed.FeatureFlags2.cancel(favoritesLoadedTask);
        handler.removeCallbacksAndMessages(null);
        if (startPageHolder != null) {
            startPageHolder.dispose();
        }
        if (activeHint != null) {
            activeHint.detach();
            activeHint = null;
        }
        if (AppContext.tabManager == tabManager) {
            // A save still waiting goes to the file now, while the tabs are there.
            unnamed.AppStateSaver session = tabManager.sessionSaver;
            if (session.scheduledSave != null) {
                unnamed.MainThread.mainHandler.removeCallbacks(session.scheduledSave);
                session.scheduledSave = null;
                unnamed.AppStateSaver.saveState(session.captureState());
            }
            AppContext.tabManager = null;
        }
        if (com.opera.android.browser.ProtocolsHandler.externalHandler == this) {
            com.opera.android.browser.ProtocolsHandler.externalHandler = null;
        }
        if (unnamed.RateAppManager.context == this) {
            unnamed.RateAppManager.context = null;
        }
        if (permissionHost != null && AppContext.getPermissionManager().listener == permissionHost) {
            AppContext.getPermissionManager().listener = null;
        }
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleDeferredAction(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!resultLauncher.dispatch(this, requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // A page's fullscreen video leaves fullscreen first (the page's view hears it and hides the video).
        if (isFullscreen() && fullscreenController.isFullscreen()) {
            fullscreenController.exitFullscreen();
            return;
        }
        // An open sheet closes first.
        unnamed.SlideInPopup.PopupConfig sheet = sheetController.sheetFragmentHost.currentSheet;
        if (sheet != null && sheet.content != null && sheet.content.onBackPressed()) {
            return;
        }
        // The open tab gallery takes Back: its drop-down menu closes, else it goes back to the current tab.
        if (tabGalleryController.isOpen() && tabGalleryController.container.isReady()) {
            return;
        }
        if (dismissOverlays()) {
            return;
        }
        // A screen over the page closes before the page goes back.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.onBackPressed();
            return;
        }
        Tab tab = tabManager.currentTab;
        if (tab != null && tab.canGoBack()) {
            tab.goBack();
            updateStartPage();
            return;
        }
        super.onBackPressed();
    }

    // ---- state the UI asks about ----

    public boolean isReady() {
        return uiReady && !isFinishing();
    }

    /** Whether a prompt may be shown now: resumed, and nothing open over the page. */
    public boolean canShowPrompt() {
        return activityLifecycle.stage == ActivityLifecycle.Stage.RESUMED && !isFinishing()
                && activeMenu == null && activeOverlay == null;
    }

    /** Dialogs are shown only while the activity is resumed and the omnibar is not being edited. */
    public boolean canShowDialog() {
        return activityLifecycle.stage == ActivityLifecycle.Stage.RESUMED && !isFinishing()
                && (omnibar == null || !omnibar.hasFocus());
    }

    public boolean isPageLoading() {
        Tab tab = tabManager.currentTab;
        return tab != null && tab.isLoading();
    }

    public boolean isHomeScreenSupported() {
        return ShortcutManagerCompat.isRequestPinShortcutSupported(this);
    }

    // ---- tabs and navigation ----

    public Tab openNewTab(Browser.BrowsingMode mode, Tab opener) {
        return openNewTab(mode, opener, START_PAGE_URL, Browser.NavigationSource.UiLink);
    }

    public Tab openNewTab(Browser.BrowsingMode mode, Tab opener, String url, Browser.NavigationSource source) {
        return tabManager.createTab(mode, opener, true, url, source, null);
    }

    /** Opens a tab in the background, behind the current one. */
    public Tab openTab(Browser.BrowsingMode mode, Tab opener, String url, Browser.NavigationSource source) {
        return tabManager.createTab(mode, opener, false, url, source, null);
    }

    /** A new tab for the tab gallery, opened after the given tab, on the start page. */
    public Tab createTab(Browser.BrowsingMode mode, Tab after) {
        return openNewTab(mode, after);
    }

    public void switchToTab(Tab tab) {
        if (tab != null && tab != tabManager.currentTab) {
            tabManager.selectTab(tab);
        }
    }

    /** Switches to a tab in its own browsing mode. */
    public void activateTab(Browser.BrowsingMode mode, Tab tab) {
        switchToTab(tab);
    }

    public void closeTab(Tab tab) {
        if (tab != null) {
            tabManager.closeTab(tab, false);
        }
    }

    /**
     * Closes the tabs of the current tab's kind (normal or private), or all of them but the current
     * one; closing every normal tab leaves a new one on the start page.
     */
    public void closeAllTabs(CloseAllTabsOperation.TabCloseScope scope) {
        Tab current = tabManager.currentTab;
        boolean all = scope == CloseAllTabsOperation.TabCloseScope.AllInCategory;
        if (all && current.isPrivate()) {
            tabManager.closeAllPrivateTabs();
            return;
        }
        if (all) {
            openNewTab(Browser.BrowsingMode.Default, null);
        }
        for (Tab tab : new java.util.ArrayList<>(tabManager.tabs)) {
            if (tab.isPrivate() == current.isPrivate() && tab != tabManager.currentTab) {
                closeTab(tab);
            }
        }
    }

    public void reloadPage() {
        Tab tab = tabManager.currentTab;
        if (tab != null) {
            tab.reload();
        }
    }

    public void stopPage() {
        Tab tab = tabManager.currentTab;
        if (tab != null) {
            tab.stop();
        }
    }

    /** Opens a URL typed or picked in the omnibar in the current tab. */
    public void openUrl(String url, Browser.NavigationSource source) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        navigationSession = new NavigationSession(url, source, SystemClock.elapsedRealtime());
        pageVisitObserver = navigationSession;
        savingsInfo.value++;
        EventBus.post(new OmnibarNavigationEvent(url, source != Browser.NavigationSource.Typed));
        BrowserGotoOperation.Builder builder = BrowserGotoOperation.forUrl(url);
        builder.setSource(source);
        // A private tab's address opens in that tab, not in a new normal one.
        builder.modeTarget = BrowserGotoOperation.ModeTarget.SAME_AS_LAST_ACTIVE;
        builder.post();
        if (omnibar != null) {
            omnibar.clearFocus();
        }
    }

    /** Searches the query with the engine picked in the search engine menu, else the default one. */
    public void search(String query) {
        if (TextUtils.isEmpty(query)) {
            return;
        }
        String url = NotificationHelper.buildSearchUrl(query,
                com.opera.android.search.SearchEngineManager.instance.activeEngine).toString();
        openUrl(url, Browser.NavigationSource.SearchQuery);
    }

    /** A scanned QR code that holds a URL opens it; any other text is searched. */
    public void onQrCodeScanned(PrefixedString result) {
        if (result == null || TextUtils.isEmpty(result.value)) {
            return;
        }
        if (URLUtil.isNetworkUrl(result.value)) {
            openUrl(result.value, Browser.NavigationSource.Typed);
        } else {
            search(result.value);
        }
    }

    /**
     * Opens the start page in the current tab; onOpened runs when it opens, onCancelled when there
     * is no tab to open it in.
     */
    public static void openStartPage(OperaMainActivity activity, BrowserGotoOperation.ReloadPolicy policy,
            Runnable onOpened, Runnable onCancelled) {
        if (activity.tabManager.currentTab == null) {
            if (onCancelled != null) {
                onCancelled.run();
            }
            return;
        }
        BrowserGotoOperation.Builder builder = BrowserGotoOperation.forUrl(START_PAGE_URL);
        builder.setSource(Browser.NavigationSource.UiLink);
        builder.setReloadPolicy(policy == BrowserGotoOperation.ReloadPolicy.YES);
        builder.post();
        if (activity.activeMenu == null && activity.activeOverlay == null) {
            EventBus.post(new StartPageActivatedWithCleanUiEvent());
        }
        if (onOpened != null) {
            onOpened.run();
        }
    }

    /**
     * Routes the intent that started or reached the activity (a null intent means the activity's
     * own one) through the intent router, and runs the action it resolves to.
     */
    public void handleDeferredAction(Intent intent) {
        if (intent == null) {
            intent = getIntent();
        }
        IntentRouter.IntentAction action = intentRouter.resolveIntent(intent, this);
        if (action != null) {
            action.execute();
        }
    }

    /**
     * Returns true when the intent was taken: a VIEW intent with a web URL opens in a new tab, any
     * other starts the app that handles it, marked so that the router leaves it if it comes back.
     */
    public boolean handleExternalIntent(Intent intent, boolean explicitIntent) {
        String url = intent.getDataString();
        if (Intent.ACTION_VIEW.equals(intent.getAction()) && URLUtil.isNetworkUrl(url)) {
            openNewTab(Browser.BrowsingMode.Default, tabManager.currentTab, url,
                    explicitIntent ? Browser.NavigationSource.External : Browser.NavigationSource.Link);
            return true;
        }
        ExternalUrlHandler2.markExternallyHandled(intent);
        try {
            startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    // ---- fragments, menus and overlays ----

    /**
     * The program's factory of the bars' view models: the navigation bar's buttons (their actions go
     * to this activity's tabs and action handler) and the status bar. No screen here asks it for the
     * action view model, so that one gets no close or reset action.
     */
    public unnamed.ViewModelFactory3 createViewModelFactory(SharedPreferences prefs) {
        unnamed.NavigationBarState navigationState = new unnamed.NavigationBarState();
        navigationState.tabManager = tabManager;
        navigationState.activity = this;
        navigationState.actionHandler = navbarActionHandler;
        return new unnamed.ViewModelFactory3(AppContext.getUpdateManager(), navigationState, new unnamed.CustomButtonPrefs(prefs),
                new unnamed.ActionPolicy(), new unnamed.NavbarActionMapping(), null, null, new unnamed.NavbarNotifications(),
                OperaMenu::openDataSavingsOverview,
                (unnamed.WelcomeMessagesConfig) unnamed.GlobalKoinContext.app.koin.rootScope.get(
                        kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(unnamed.WelcomeMessagesConfig.class), null, null),
                new unnamed.DataSavingsText(this), new unnamed.DynamicConfigStatusBarItems(unnamed.PushChannel.STATUS_BAR_ITEMS.get()),
                unnamed.RecentItemStore.INSTANCE, new unnamed.StatisticsModel(), AppContext.getUserProfileStorage());
    }

    /** The status bar over the extended omnibar: welcome message, status items and notifications. */
    public void bindStatusBar() {
        StatusBarView statusBar = (StatusBarView) findViewById(R.id.status_bar);
        unnamed.StatusBarItemsViewModel model = viewModels.get(unnamed.StatusBarItemsViewModel.class);
        statusBar.bind(model, this);
    }

    /** Shows a fragment over the browser, on the back stack. */
    /** The sign-in page (SyncLoginFragment) tells its activity when it loads and when it leaves; the
     * sources give the activity nothing to do then. */
    @Override
    public void onLoginUrlReady(String providerId) {
    }

    @Override
    public void onLoginDone() {
    }

    /** UiDialogFragment asks the activity for the dialog queue, sheets for the sheet queue, popups for
     * the popup shower. */
    @Override
    public Object getSystemService(String name) {
        if ("com.opera.android.ui.DIALOG_QUEUE_SERVICE".equals(name) && sheetController != null) {
            return sheetController.dialogQueue;
        }
        if ("com.opera.android.ui.SHEET_QUEUE_SERVICE".equals(name) && sheetController != null) {
            return sheetController.pendingSheets;
        }
        if ("com.opera.android.ui.POPUP_SHOWER_SERVICE".equals(name) && popupShower != null) {
            return popupShower;
        }
        return super.getSystemService(name);
    }

    @Override
    public void onConfigurationChanged(android.content.res.Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        orientationTracker.onConfigurationChanged(newConfig);
    }

    @Override
    public Context getDialogContext() {
        return this;
    }

    @Override
    public void showDialog(OperaDialog dialog) {
        if (dialog instanceof UiDialogFragment) {
            ((UiDialogFragment) dialog).show2(this);
            return;
        }
        ((android.app.Dialog) dialog).show();
    }

    /** The sheets' fragments are added to the container that their operation names, under its tag. */
    public class SheetListener implements SheetHost.Listener {
        @Override
        public void onAction(FragmentManager2.Action action) {
        }

        @Override
        public void onShowFragment(ShowFragmentOperation operation) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                    .add(operation.containerId, operation.fragment, operation.tag);
            if (operation.addToBackStack) {
                transaction.addToBackStack(null);
            }
            transaction.commitAllowingStateLoss();
        }
    }

    public void showFragment(Fragment fragment) {
        // A screen opened from a menu row covers the menu: it closes, so that Back closes the screen.
        setActiveMenu(null);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.main_fragment_container, fragment);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    public void showSettings() {
        showFragment(new com.opera.android.settings.SettingsFragment());
    }

    /**
     * Shows the downloads: with a download, that download is selected; otherwise the storage
     * warning or the delete mode opens when asked for.
     */
    public void showDownloads(DownloadItem download, boolean storageWarning, boolean deleteMode) {
        ShowDownloadsOperation.Section section = ShowDownloadsOperation.Section.NONE;
        if (download != null) {
            section = ShowDownloadsOperation.Section.SELECT_DOWNLOAD;
        } else if (storageWarning) {
            section = ShowDownloadsOperation.Section.EXPAND_STORAGE_WARNING;
        } else if (deleteMode) {
            section = ShowDownloadsOperation.Section.SHOW_DELETE_MODE;
        }
        EventBus.post(new ShowDownloadsOperation(download, section));
    }

    /** A menu that is replaced or cleared is hidden. */
    public void setActiveMenu(Object menu) {
        if (activeMenu instanceof View && activeMenu != menu) {
            ((View) activeMenu).setVisibility(View.GONE);
        }
        activeMenu = menu;
    }

    public void setActiveOverlay(Object overlay) {
        activeOverlay = overlay;
    }

    /** Closes the open menu, find-in-page and the omnibar's editing; returns whether any was open. */
    public boolean dismissOverlays() {
        boolean dismissed = activeMenu != null || activeOverlay != null;
        setActiveMenu(null);
        activeOverlay = null;
        if (findInPage != null && findInPage.getVisibility() == View.VISIBLE) {
            findInPage.closeFind();
            dismissed = true;
        }
        if (omnibar != null && omnibar.hasFocus()) {
            omnibar.clearFocus();
            dismissed = true;
        }
        return dismissed;
    }

    /** The tab menu opens over the page: what else is open closes first. */
    public void prepareTabMenu() {
        dismissOverlays();
    }

    public void onOmniBarActivated() {
        dismissOverlays();
        softInputModeController.cancelPending();
    }

    public void showHint(Hint hint) {
        if (activeHint != null && activeHint != hint) {
            activeHint.detach();
        }
        activeHint = hint;
        hint.attach(this);
    }

    public void setCommentTarget(Object target) {
        commentTarget = target;
    }

    public void hideEditComment() {
        if (editCommentView != null) {
            editCommentView.setVisibility(View.GONE);
        }
    }

    /** Shows the start page in the page frame while the current tab is on it, else takes it out. */
    public void updateStartPage() {
        Tab tab = tabManager.currentTab;
        ViewGroup frame = (ViewGroup) findViewById(R.id.main_frame);
        if (frame == null) {
            return;
        }
        if (tab != null && UrlUtils.isStartPageUrl(tab.getUrl()) && createStartPage()) {
            if (startPageSession == null) {
                startPageSession = startPageHolder.open(Uri.parse(tab.getUrl()), tab.getUrl(), tab.isPrivate());
                startPageSession.attachTo(frame);
            }
            startPageSession.show();
        } else if (startPageSession != null) {
            startPageSession.hide();
            startPageSession.detach();
            startPageSession = null;
            // The bars the news fullscreen hid come back with the other page.
            startPageUi.setFullscreen(false);
        }
    }

    /**
     * The start page holder is made once, when it is first shown and the favorites (its speed
     * dial) are loaded; returns whether there is one.
     */
    public boolean createStartPage() {
        if (startPageHolder == null
                && ((unnamed.SavedPageHolder) AppContext.getFavoriteManager()).speedDialFolder != null) {
            BaseChangeNotifier plusButtonGate = new BaseChangeNotifier() {};
            plusButtonGate.enabled = true;
            ServiceHolder2 services = new ServiceHolder2(tabManager);
            startPageHolder = new StartPageHolder(this, (GridDragLayout) findViewById(R.id.drag_area),
                    services, dimmerRegistry, plusButtonGate, startPageUi, sheetController,
                    startPageUi, java.util.Arrays.asList(new NewsfeedProvider(services)), startPageUi);
        }
        return startPageHolder != null;
    }

    // ---- fullscreen ----

    public boolean isFullscreen() {
        Tab tab = tabManager.currentTab;
        return tab != null && tab.isFullscreen();
    }

    /** The window follows the current tab's fullscreen state, unless the omnibar is edited. */
    public void updateFullscreen() {
        boolean fullscreen = isFullscreen() && (omnibar == null || !omnibar.hasFocus());
        if (fullscreen) {
            fullscreenController.setSystemUiFlags(getWindow(), fullscreenController.getFullscreenFlags());
        } else {
            fullscreenController.clearFullscreenFlags(getWindow());
        }
    }

    public void exitFullscreen() {
        fullscreenController.clearFullscreenFlags(getWindow());
        if (fullscreenView != null) {
            fullscreenView.setVisibility(View.GONE);
        }
        if (bottomBar != null) {
            bottomBar.setShown(true);
        }
    }

    // ---- web snaps and home screen shortcuts ----

    public void openWebSnap() {
        takeWebSnap(WebSnapSource.THREE_DOT_MENU);
    }

    /**
     * Saves a picture of the main UI, lets the user edit it in the image editor, and opens the
     * share sheet for the edited picture; the source and the editor's stats go to the web snap stats.
     */
    public void takeWebSnap(WebSnapSource source) {
        View view = rootView;
        if (view == null || view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File(getCacheDir(), "websnap.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return;
        } finally {
            bitmap.recycle();
        }
        Tab tab = tabManager.currentTab;
        String title = tab != null && tab.getTitle() != null ? tab.getTitle() : "";
        String url = tab != null && tab.getUrl() != null ? tab.getUrl() : "";
        Uri edited = Uri.fromFile(new File(getCacheDir(), "websnap_edited.png"));
        Intent editor = new Intent(this, com.opera.hype.image.editor.ImageEditorActivity.class)
                .putExtra("input", Uri.fromFile(file))
                .putExtra("output", edited);
        resultLauncher.start(editor, (owner, resultCode, resolver, data) -> {
            if (resultCode == RESULT_OK && data != null) {
                com.opera.android.hype.stats.HypeWebSnapStatsModel.recordSource(source,
                        unnamed.ImageEditorStatsReader.instance.getImageEditorStats(data));
                showFragment(WebSnapShareFragment.newInstance(edited, title, url));
            }
        }, -1);
    }

    /** Pins a home screen shortcut to the URL with the loaded icon. */
    public static void handleIconLoaded(OperaMainActivity activity, String title, String url, Bitmap icon) {
        requestShortcut(activity, title, url, icon);
    }

    /** Without an icon the shortcut gets the title's first letter on a plain background. */
    public static void handleIconMissing(OperaMainActivity activity, String title, String url) {
        int size = activity.getResources().getDimensionPixelSize(android.R.dimen.app_icon_size);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.DKGRAY);
        if (!TextUtils.isEmpty(title)) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.WHITE);
            paint.setTextSize(size / 2f);
            paint.setTextAlign(Paint.Align.CENTER);
            String letter = title.substring(0, 1).toUpperCase();
            canvas.drawText(letter, size / 2f, size / 2f - (paint.descent() + paint.ascent()) / 2, paint);
        }
        requestShortcut(activity, title, url, bitmap);
    }

    /** The shortcut starts the launcher with ACTIVATE_SHORTCUT, which opens the URL in a tab. */
    public static void requestShortcut(OperaMainActivity activity, String title, String url, Bitmap icon) {
        ShortcutManagerHelper.addShortcutWithBitmap(activity, "opr_shortcut", url, Uri.parse(url),
                TextUtils.isEmpty(title) ? url : title, icon, true);
    }

    // ---- tasks waiting for a dialog ----

    /** Records the user's answer; an accepted dialog lets the waiting task run. */
    public static void setDialogAccepted(OperaMainActivity activity, boolean accepted) {
        activity.dialogAccepted = accepted;
        if (accepted) {
            activity.handler.post(new unnamed.MainActivityTask(activity));
        }
    }

    /** Runs the waiting task once, if the dialog was accepted. */
    public static void runPendingTask(OperaMainActivity activity) {
        Runnable task = activity.pendingTask;
        if (task == null || !activity.dialogAccepted) {
            return;
        }
        activity.pendingTask = null;
        activity.dialogAccepted = false;
        task.run();
    }

    // ---- nested types ----

    /** The stage the activity has reached; onCreate sets CREATED only when it builds the UI. */
    public static class ActivityLifecycle {
        public enum Stage {
            INITIAL,
            CREATED,
            STARTED,
            RESUMED,
            PAUSED,
            STOPPED,
            DESTROYED
        }

        public Stage stage = Stage.INITIAL;
    }

    /** Hands the main activity out while it lives, without keeping it alive. */
    public static class MainActivityProvider implements ActivityProvider {
        public final WeakReference<Activity3> activityRef;

        public MainActivityProvider(Activity3 activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public Activity getActivity() {
            return activityRef.get();
        }
    }

    /** Reports, once the first frame is up, that the main activity is fully ready. */
    public static class StartupTask {
        public final OperaMainActivity activity;
        public boolean state;

        public StartupTask(OperaMainActivity activity) {
            this.activity = activity;
            this.state = true;
            activity.uiReady = true;
        }
    }

    /** What the navigation bar's home button asks of the activity. */
    public static class NavbarActionHandler {
        public final OperaMainActivity activity;

        public NavbarActionHandler(OperaMainActivity activity) {
            this.activity = activity;
        }

        /** The start page is already shown: it reloads in place. */
        public void refreshStartPage() {
            activity.reloadPage();
        }

        public void onHomeOpened() {
            activity.dismissOverlays();
        }

        public void onHomeCancelled() {
            activity.openNewTab(Browser.BrowsingMode.Default, null);
        }
    }

    /**
     * What the start page asks of the main UI: the action bar follows its scroll and fullscreen
     * state, the bottom bar hides while the news is fullscreen, and the navigation bar's reload
     * spins while the news refreshes. A switch of tabs shows or hides it; the page frame under it
     * hides while the fragment container over it holds a fragment.
     */
    public class StartPageUi implements ActionBarHost, VisibilityHandler, PageRefreshListener, TabList.Callbacks,
            ViewGroup.OnHierarchyChangeListener {
        @Override
        public void onChildViewAdded(View parent, View child) {
            findViewById(R.id.main_frame).setVisibility(View.INVISIBLE);
        }

        @Override
        public void onChildViewRemoved(View parent, View child) {
            if (((ViewGroup) parent).getChildCount() == 0) {
                findViewById(R.id.main_frame).setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageScrolled(int scrollY) {
            actionBar.scrollListener.onScrolled(scrollY);
        }

        @Override
        public void onFullscreenModeChanged(boolean fullscreen) {
            actionBar.scrollListener.onBottomShadeVisibilityChanged(fullscreen);
        }

        @Override
        public void setActionBarVisible(boolean visible) {
            actionBar.scrollListener.onOmniBarShownChanged(visible);
        }

        @Override
        public void setFullscreen(boolean fullscreen) {
            bottomBar.setShown(!fullscreen);
        }

        @Override
        public void onRefreshStarted() {
            ((BlinkingBottomNavigationBar) bottomBar.view).updateReloadAnimation(true);
        }

        @Override
        public void onRefreshFinished() {
            ((BlinkingBottomNavigationBar) bottomBar.view).updateReloadAnimation(false);
        }

        /** Posted: a new tab gets its url after it is selected. */
        @Override
        public void onItemSelected(Tab item) {
            handler.post(OperaMainActivity.this::updateStartPage);
            // The sheets and dialogs queued for the tab show once it is the active one.
            uiManager.sheetManager.sheet = item;
            sheetController.showNext();
            actionBar.tabBar.setCurrentTab(item);
        }

        /** A tab joined the list. */
        @Override
        public void onItemStateChanged(Tab item, int flags, boolean selected) {
            actionBar.tabBar.updateTabs(tabManager.tabs);
        }

        @Override
        public void onItemRemoved(Tab item) {
            actionBar.tabBar.updateTabs(tabManager.tabs);
        }

        @Override
        public void onItemReplaced(Tab newItem, Tab oldItem) {
        }
    }

    /** The number of pages opened in this run, shown in the data savings hint. */
    public static class SavingsInfo {
        public int value;
    }

    /** Whether the loading screen shows while a page loads (on unless turned off). */
    public class LoadingScreenSetting {
        public boolean isEnabled() {
            return getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(KEY_LOADING_SCREEN, true);
        }
    }

    /** One navigation started from the omnibar, reported with the page visits it leads to. */
    public static class NavigationSession {
        public final String url;
        public final Browser.NavigationSource source;
        public final long startTime;

        public NavigationSession(String url, Browser.NavigationSource source, long startTime) {
            this.url = url;
            this.source = source;
            this.startTime = startTime;
        }
    }

    /**
     * Starts activities for a result and hands each result to the handler that asked for it. A
     * negative request code (the system returns no result for those) gets a fresh code of its own.
     */
    public class ResultLauncher {
        public final SparseArray<ActivityResultCallback.ActivityResultHandler> handlers = new SparseArray<>();
        public int nextRequestCode = 0x100;

        public void start(Intent intent, ActivityResultCallback.ActivityResultHandler handler, int requestCode) {
            if (requestCode < 0) {
                requestCode = nextRequestCode++;
            }
            handlers.put(requestCode, handler);
            startActivityForResult(intent, requestCode);
        }

        public boolean dispatch(Activity activity, int requestCode, int resultCode, Intent data) {
            ActivityResultCallback.ActivityResultHandler handler = handlers.get(requestCode);
            if (handler == null) {
                return false;
            }
            handlers.remove(requestCode);
            handler.onActivityResult(activity, resultCode, activity.getContentResolver(), data);
            return true;
        }
    }

    /** The per-tab queue of sheets. */
    public static class UiManager {
        public final SheetRequestController sheetManager;

        public UiManager(SheetRequestController sheetManager) {
            this.sheetManager = sheetManager;
        }
    }

    /** The per-tab queue of dialogs. */
    public static class DialogManager {
        public final SheetRequestController tabDialogs;

        public DialogManager(SheetRequestController tabDialogs) {
            this.tabDialogs = tabDialogs;
        }
    }

    /** The operations the bus hands the main activity. */
    public class EventListener {
        /** Opens the url in the operation's tab or the current one, or in a new tab of its mode. */
        @RuntimeMethodAnnotation
        public void onBrowserGoto(BrowserGotoOperation operation) {
            Tab current = tabManager.currentTab;
            Browser.BrowsingMode mode = operation.getBrowserMode(current);
            Tab tab = operation.tab != null ? operation.tab : current;
            if (operation.newTab || tab == null || tab.getMode() != mode) {
                tab = openNewTab(mode, current, operation.url, operation.source);
            } else if (!operation.url.equals(tab.getUrl()) || operation.shouldLoad(tab)) {
                tab.loadUrl(operation.url, operation.referrer, operation.source);
            }
            if (tab instanceof unnamed.BrowserTab2) {
                ((unnamed.BrowserTab2) tab).newsInfo = operation.newsInfo;
            }
            updateStartPage();
            if (operation.completion != null) {
                operation.completion.onResult(true);
            }
        }

        /**
         * A web or voice search from outside searches its query, once the start-up has set up the
         * search engines (flag 16, as BackgroundInitTask's Bream stage raises it).
         */
        @RuntimeMethodAnnotation
        public void onSearch(SearchOperation operation) {
            unnamed.FeatureFlags2.runWhenFlagsSet(() -> search(operation.query), 16);
        }

        /** The current page's icon is loaded and pinned as a home screen shortcut under the title. */
        @RuntimeMethodAnnotation
        public void onAddToHomeScreen(AddToHomeScreenOperation operation) {
            Tab tab = tabManager.currentTab;
            TitledBitmapCallback callback = new TitledBitmapCallback(OperaMainActivity.this,
                    GridItemFactory.getCornerRadius(OperaMainActivity.this, false), operation.title, tab.getUrl());
            String icon = tab.getFaviconUrl();
            if (TextUtils.isEmpty(icon)) {
                callback.onResult(null, false);
            } else {
                int size = getResources().getDimensionPixelSize(android.R.dimen.app_icon_size);
                ImageLoader.load(OperaMainActivity.this, icon, size, size, 0, callback);
            }
        }

        /** The screens that the menu and the pushed actions ask for by name. */
        @RuntimeMethodAnnotation
        public void onShow(Show show) {
            if (show == Show.DOWNLOADS || show == Show.OPERA_DOWNLOADS) {
                showDownloads(null, false, false);
            } else if (show == Show.SETTINGS || show == Show.OPERA_SETTINGS) {
                showSettings();
            } else if (show == Show.SAVED_PAGES || show == Show.OFFLINE_PAGES || show == Show.OFFLINE_NEWS) {
                showFragment(OfflineReadingFragment.newInstance(show == Show.OFFLINE_NEWS
                        ? OfflineReadingFragment.OfflineReadingTab.OFFLINE_NEWS
                        : OfflineReadingFragment.OfflineReadingTab.SAVED_PAGES));
            } else if (show == Show.BOOKMARKS) {
                showFragment(new BookmarksFragment());
            } else if (show == Show.FAVORITES || show == Show.SPEED_DIAL || show == Show.SAVED_TABS) {
                // The speed dial is on the start page (SAVED_TABS: the widget's more favorites, ShowUiRequest 3).
                openStartPage(OperaMainActivity.this, show.gotoMode, null, null);
            } else if (show == Show.SEARCH || show == Show.STOCKBAR) {
                // STOCKBAR: the widget's search bar (ShowUiRequest 12)
                omnibar.focus();
            } else if (show == Show.PREMIUM_TEAM_INFO) {
                // the widget's barcode button (ShowUiRequest 19): the QR scanner, as the address bar's QR button
                EventBus.post(new com.opera.android.qr.QrScanView.ShowEvent(OperaMainActivity.this::onQrCodeScanned));
            } else if (show == Show.UPDATE_PUSH) {
                // the news bar's settings button (ShowUiRequest 16)
                BaseDialogFragment.showFragment(new unnamed.NewsNotificationSettingsFragment());
            } else if (show == Show.UPDATE_INFOBAR) {
                // the Facebook bar's settings button (ShowUiRequest 15)
                BaseDialogFragment.showFragment(new unnamed.FacebookNotificationBarFragment());
            }
        }

        /** A local-news city switch that asks first shows the switch-city dialog. */
        @RuntimeMethodAnnotation
        public void onSwitchLocalNewsCity(SwitchLocalNewsCityOperation operation) {
            if (operation.prompt) {
                SwitchCityDialog.newInstance(operation.cityId, operation.cityName, operation.logo)
                        .showQueued(OperaMainActivity.this);
            }
        }

        /** An article's comments page (a news page's comments link, the comment bar's count). */
        @RuntimeMethodAnnotation
        public void onShowAllComments(com.opera.android.news.comment.ShowAllCommentsOperation operation) {
            unnamed.CommentsFragment2 fragment = new unnamed.CommentsFragment2();
            Bundle args = new Bundle();
            args.putSerializable("extra_article_operation", operation.comment);
            args.putBoolean("extra_private_mode", tabManager.currentTab.isPrivate());
            fragment.setArguments(args);
            BaseDialogFragment.showFragment(fragment);
        }

        /** The add-bookmark screen, filled with the current tab's page. */
        @RuntimeMethodAnnotation
        public void onShowAddToBookmarks(ShowAddToBookmarksFragmentOperation operation) {
            BookmarkEditFragment2 fragment = new BookmarkEditFragment2();
            BookmarkEditFragment.newInstance(SimpleBookmarkItem.createWithoutId(operation.title,
                    tabManager.currentTab.getUrl()), operation.parentFolder, fragment);
            BaseDialogFragment.showFragment(fragment);
        }

        /** The current tab saves its page for offline reading, under the title given. */
        @RuntimeMethodAnnotation
        public void onSaveForOffline(SaveForOfflineOperation operation) {
            ((unnamed.BrowserTab2) tabManager.currentTab).savePage(operation.title);
        }

        /** A saved page opens from its file in the current tab. */
        @RuntimeMethodAnnotation
        public void onSavedPageItemActivate(com.opera.android.favorites.SavedPageItemActivateOperation operation) {
            BrowserGotoOperation.Builder builder = BrowserGotoOperation.forUrl(
                    Uri.fromFile(new java.io.File(operation.item.getFilePath())).toString());
            builder.setSource(Browser.NavigationSource.SavedPage);
            builder.post();
        }

        /** The downloads open with the download (its place in the list) or the section asked for. */
        @RuntimeMethodAnnotation
        public void onShowDownloads(ShowDownloadsOperation operation) {
            DownloadsFragment fragment = new DownloadsFragment();
            DownloadsFragment.putFocusArguments(fragment, operation.downloads == null ? -1
                    : AppContext.getDownloadManager().getDownloads().indexOf(operation.downloads),
                    operation.section == ShowDownloadsOperation.Section.EXPAND_STORAGE_WARNING,
                    operation.section == ShowDownloadsOperation.Section.SHOW_DELETE_MODE);
            BaseDialogFragment.showFragment(fragment);
        }

        /** A fragment shown in Add mode goes over the current one, which stays under it. */
        @RuntimeMethodAnnotation
        public void onShowFragment(ShowFragmentOperation operation) {
            if (operation.mode == ShowFragmentOperation.Mode.Add) {
                // As showFragment: a screen opened from a menu row (the downloads) closes the menu.
                setActiveMenu(null);
                getSupportFragmentManager().beginTransaction().add(R.id.main_fragment_container, operation.fragment)
                        .addToBackStack(null).commitAllowingStateLoss();
                return;
            }
            showFragment(operation.fragment);
        }

        @RuntimeMethodAnnotation
        public void onShowStartPage(ShowStartPageOperation operation) {
            openStartPage(OperaMainActivity.this, operation.gotoMode, null, null);
        }

        /** The in-app browser opens as a sheet over the page. */
        @RuntimeMethodAnnotation
        public void onShowWebViewPanel(ShowWebViewPanelOperation operation) {
            sheetController.pendingSheets.pending.offer(WebViewPanel.createSheet(operation.url, operation.panelSize));
            sheetController.showNext();
        }

        /** Clearing browsing data empties the browsing history, as the history screen's own clear does. */
        @RuntimeMethodAnnotation
        public void onClearBrowserHistory(com.opera.android.browser.ClearBrowserHistoryOperation operation) {
            AppContext.getSuggestionHost().clearHistory();
        }

        /** The night mode overlay follows the night mode settings, the bars and the menu the app layout. */
        @RuntimeMethodAnnotation
        public void onSettingChanged(com.opera.android.settings.SettingChangedEvent event) {
            if (event.key.startsWith("night_mode")) {
                nightModeController.updateOverlay();
            } else if (event.key.equals("app_layout")) {
                actionBar.tabBar.setVisibility(TopToolbarContainer.isTabletLayout() ? View.VISIBLE : View.GONE);
                tabGalleryController.host.navigationEnabled = !TopToolbarContainer.isTabletLayout();
                tabGalleryController.host.setMode(unnamed.TabGalleryState.resolveMode(tabGalleryController.host,
                        tabManager.currentTab), false);
                operaMenu.applyMenuMode();
                actionBar.omniLayout.updateState(false);
            }
        }

        @RuntimeMethodAnnotation
        public void onExit(ExitOperation operation) {
            finish();
        }

        /** The menu button opens the main menu, or closes it when it is open. */
        @RuntimeMethodAnnotation
        public void onOperaMenu(OperaMenuOperation operation) {
            if (activeMenu == operaMenu) {
                setActiveMenu(null);
                return;
            }
            operaMenu.setVisibility(View.INVISIBLE);
            operaMenu.show();
            setActiveMenu(operaMenu);
            EventBus.post(new OperaMenu.ShownEvent());
        }

        @RuntimeMethodAnnotation
        public void onOperaMenuHide(OperaMenu.HideRequest request) {
            setActiveMenu(null);
        }

        /** A tab opened in the foreground becomes the current one. */
        @RuntimeMethodAnnotation
        public void onChangeTab(ChangeTabOperation operation) {
            switchToTab(operation.tab);
        }

        /** The navigation buttons and the history menu go back or forward in the current tab, to the start page too. */
        @RuntimeMethodAnnotation
        public void onBrowserNavigation(com.opera.android.browser.BrowserNavigationOperation operation) {
            for (int i = 0; i < operation.steps; i++) {
                if (operation.direction == com.opera.android.browser.BrowserNavigationOperation.Direction.BACK) {
                    tabManager.currentTab.goBack();
                } else {
                    tabManager.currentTab.goForward();
                }
            }
            updateStartPage();
        }

        /** The bottom navigation bar follows the current tab's history and whether it shows the start page. */
        @RuntimeMethodAnnotation
        public void onTabActivated(com.opera.android.browser.TabActivatedEvent event) {
            updateNavigationBar(event.tab);
            updateOmniBar(event.tab);
        }

        /** The tab bar labels a tab with its page's title. */
        @RuntimeMethodAnnotation
        public void onTabTitleChanged(com.opera.android.browser.TabTitleChangedEvent event) {
            actionBar.tabBar.container.updateTabTitle(event.tab);
        }

        @RuntimeMethodAnnotation
        public void onTabLoadingStateChanged(com.opera.android.browser.TabLoadingStateChangedEvent event) {
            updateNavigationBar(event.tab);
            updateOmniBar(event.tab);
        }

        /** A page of the tab's history became current, also a kept one shown without a load: the bars follow it. */
        @RuntimeMethodAnnotation
        public void onTabNavigated(com.opera.android.browser.TabNavigatedEvent event) {
            updateNavigationBar(event.tab);
            updateOmniBar(event.tab);
        }

        /** The address field shows the current tab's address; on the start page it is empty. */
        public void updateOmniBar(Tab tab) {
            if (!tab.isActive()) {
                return;
            }
            boolean startPage = unnamed.UrlUtils.isStartPageUrl(tab.getUrl());
            omnibar.setUrl(startPage ? "" : tab.getDisplayUrl(), true, startPage, null, tab.isReaderModeActive());
        }

        public void updateNavigationBar(Tab tab) {
            if (!tab.isActive()) {
                return;
            }
            unnamed.NavigationBarState state = ((BlinkingBottomNavigationBar) bottomBar.view).presenter.navigationState;
            boolean startPage = unnamed.UrlUtils.isStartPageUrl(tab.getUrl());
            // Back acts as the action bar's does: without history it closes the tab, but not on operaui
            // pages or in private tabs. On the start page a slot that can't go back or forward holds
            // its custom action; while the page loads, the forward slot stops it, and once a page has
            // loaded, a forward slot without history reloads it.
            boolean backActs = tab.canGoBack() || !unnamed.UrlUtils.isOperauiUrl(tab.getUrl()) && !tab.isIncognito();
            state.flags.setValue((backActs ? 1 : startPage ? 0x20 : 0) | (tab.canGoForward() ? 2 : startPage ? 0x40
                    : tab.isLoading() ? 0 : 8) | (tab.isLoading() ? 4 : 0));
            state.backEnabled.setValue(startPage);
        }

        /** The back button of a tab with no history closes it. */
        @RuntimeMethodAnnotation
        public void onCloseTab(com.opera.android.browser.CloseTabOperation operation) {
            closeTab(operation.tab);
        }

        /** The search engine button opens the engine menu, or closes it when it shows. */
        @RuntimeMethodAnnotation
        public void onSearchEngineMenu(SearchEngineMenuOperation operation) {
            if (searchEngineMenuHost.controller.menuCallback != null) {
                searchEngineMenu.popup.cancel();
            } else if (operation.action == SearchEngineMenuOperation.Action.TOGGLE) {
                searchEngineMenu = new unnamed.SearchEngineMenu.SearchEngineMenuPopup(OperaMainActivity.this,
                        new unnamed.SearchEngineMenu(searchEngineMenuHost), findViewById(R.id.search_engine_button));
                searchEngineMenu.show();
            }
        }

        /** The tab count button opens the tab gallery, or closes it when it is open. */
        @RuntimeMethodAnnotation
        public void onTabsMenu(TabsMenuOperation operation) {
            if (tabGalleryController.isOpen()) {
                tabGalleryController.hide();
            } else {
                tabGalleryController.show(OperaMainActivity.this);
            }
        }
    }

    // ---- events ----

    /** The previous run ended without the activity stopping. */
    public static class UnexpectedTerminationEvent {
    }

    /** A navigation from the omnibar; fromSuggestion is false for typed text. */
    public static class OmnibarNavigationEvent {
        public final String url;
        public final boolean fromSuggestion;

        public OmnibarNavigationEvent(String url, boolean fromSuggestion) {
            this.url = url;
            this.fromSuggestion = fromSuggestion;
        }
    }

    /** The main UI is built; recreated when it is rebuilt from saved state. */
    public static class MainUiInitializedEvent {
        public final boolean recreated;
        public final boolean uiOnly;

        public MainUiInitializedEvent(boolean recreated, boolean uiOnly) {
            this.recreated = recreated;
            this.uiOnly = uiOnly;
        }
    }

    /** The activity came to the front; loadTime is -1 unless this is the cold start. */
    public static class ApplicationResumedEvent {
        public final boolean startPageShown;
        public final boolean startPageForced;
        public final boolean coldStart;
        public final long loadTime;
        public final boolean launchedWithIntent;
        public final Intent intent;

        public ApplicationResumedEvent(boolean startPageShown, boolean startPageForced, boolean coldStart,
                long loadTime, boolean launchedWithIntent, Intent intent) {
            this.startPageShown = startPageShown;
            this.startPageForced = startPageForced;
            this.coldStart = coldStart;
            this.loadTime = loadTime;
            this.launchedWithIntent = launchedWithIntent;
            this.intent = intent;
        }
    }

    /** A start page tab was opened because no tab was left. */
    public static class AutoOpenedStartPageTabEvent {
    }

    /** The start page opened with no menu or overlay over it. */
    public static class StartPageActivatedWithCleanUiEvent {
    }
}
