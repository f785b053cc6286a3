package com.opera.android;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.opera.android.bar.NavbarActionEvent;
import com.opera.android.bar.NavigationBarCustomActionEvent;
import com.opera.android.bookmarks.ShowAddToBookmarksFragmentOperation;
import com.opera.android.browser.BackendSwitchEvent;
import com.opera.android.browser.BlacklistedUrlEvent;
import com.opera.android.browser.Browser;
import com.opera.android.browser.BrowserFindOperation;
import com.opera.android.browser.BrowserGotoOperation;
import com.opera.android.browser.BrowserNavigationOperation;
import com.opera.android.browser.BrowserStopLoadOperation;
import com.opera.android.browser.CertificateErrorEvent;
import com.opera.android.browser.CloseTabOperation;
import com.opera.android.browser.FailedPageLoadEvent;
import com.opera.android.browser.ProtocolsHandler;
import com.opera.android.browser.RequestFullscreenModeChangeEvent;
import com.opera.android.browser.TabActivatedEvent;
import com.opera.android.browser.TabCoverContentEvent;
import com.opera.android.browser.TabLoadingStateChangedEvent;
import com.opera.android.browser.TabNavigatedEvent;
import com.opera.android.browser.TabOpenUrlEvent;
import com.opera.android.browser.TabProgressChangedEvent;
import com.opera.android.browser.TabRemovedEvent;
import com.opera.android.browser.TabSecurityLevelChangedEvent;
import com.opera.android.browser.TabVisibleUrlChanged;
import com.opera.android.browser.dialog.BlacklistedUrlSheet;
import com.opera.android.custom_views.PhotoView;
import com.opera.android.custom_views.SplashView;
import com.opera.android.defaultbrowser.ClearDefaultBrowserPopup;
import com.opera.android.defaultbrowser.DefaultBrowserPopup;
import com.opera.android.defaultbrowser.DefaultBrowserSetAlwaysPopup;
import com.opera.android.defaultbrowser.ShowDefaultBrowserPopupOperation;
import com.opera.android.downloads.CloseDownloadTabOperation;
import com.opera.android.downloads.DownloadAddedEvent;
import com.opera.android.downloads.DownloadConfirmedEvent;
import com.opera.android.downloads.DownloadStatusEvent;
import com.opera.android.favorites.FavoriteClickOperation;
import com.opera.android.favorites.FavoriteContainerActivateOperation;
import com.opera.android.favorites.FavoriteFolderOpenEvent;
import com.opera.android.favorites.SavedPageItemActivateOperation;
import com.opera.android.favorites.SyncButtonFavoritePressedEvent;
import com.opera.android.file_sharing.onboarding.OnboardingDialogDismissEvent;
import com.opera.android.hints.Hint;
import com.opera.android.network.captive_portal.CloseCaptivePortalsOperation;
import com.opera.android.network.captive_portal.OpenCaptivePortalOperation;
import com.opera.android.news.comment.ShowAllCommentsOperation;
import com.opera.android.news.newsfeed.ShowMessageAlertSnackEvent;
import com.opera.android.news.newsfeed.SwitchLocalNewsCityOperation;
import com.opera.android.notifications.FacebookNotificationEvent;
import com.opera.android.prompt.InstallDialogEvent;
import com.opera.android.qr.QrScanView;
import com.opera.android.search.AddSearchEngineOperation;
import com.opera.android.search.SearchEngineManager;
import com.opera.android.search.SearchOperation;
import com.opera.android.settings.SettingChangedEvent;
import com.opera.android.startpage.events.NewsCategoryNavigationOperation;
import com.opera.android.startpage.events.NewsSourceChangedEvent;
import com.opera.android.startpage.events.ReadyEvent;
import com.opera.android.startpage.events.ShowNewArticleToast;
import com.opera.android.startpage.events.ShowNewsOfflineSnackEvent;
import com.opera.android.startpage.events.ShowNewsOperation;
import com.opera.android.startpage.events.ShowNonNewsCategoryOperation;
import com.opera.android.startpage.events.ShowWebViewPanelOperation;
import com.opera.android.startpage.layout.feed_specific.NewsPagePopupController;
import com.opera.android.startpage_common.StartPageActivateEvent;
import com.opera.android.startpage_common.StartPageDeactivateEvent;
import com.opera.android.sync.SyncStatusEvent;
import com.opera.android.tabui.GLUIVisibilityChangeEvent;
import com.opera.android.tester.TesterModeEnabledEvent;
import com.opera.android.toasts.Toast;
import com.opera.android.toasts.Toaster;
import com.opera.android.ui.UiDialogFragment;
import com.opera.android.utilities.CameraManager;
import com.opera.android.utilities.FragmentUtils$SurfaceViewVisibilityEvent;
import com.opera.android.utilities.ShortcutManagerHelper;
import com.opera.android.view.ShowContextualMenuOperation;
import com.opera.mini.pro.R;

import unnamed.AppContext;
import unnamed.AppUtils;
import unnamed.BarVisibilityOperation;
import unnamed.EventBus;
import unnamed.EventRouter;
import unnamed.FavoriteContainer;
import unnamed.FavoriteFolderFragment;
import unnamed.FavoriteItem;
import unnamed.MenuPresenter;
import unnamed.PageViewModel;
import unnamed.PageViewModelFactory;
import unnamed.PopupController;
import unnamed.PopupMenu;
import unnamed.SlideInPopup;
import unnamed.Tab;
import unnamed.ToastHelper;
import unnamed.TurboProxy;
import unnamed.UndoBarController;

import java.util.ArrayList;
import java.util.List;

/**
 * The main activity's router: it hears, on the event bus, every operation that EventRouter names,
 * and carries out those of the page menu, the stop buttons, the tab bar's menu, the speed dial,
 * the QR scanner, the UI's reset, the assist gesture, captive portals, toasts (those with a button
 * on the undo bar), the default-browser prompts, activities asked for, a news card's feedback popup,
 * news links, the speed dial's sync tile, a tab opened in the background, a download's tab, a
 * blacklisted url's warning, the news feed's reload and offline toast, an added search engine and
 * the restart; a tab's navigation marks the session for saving. The activity's EventListener hears
 * the others it acts on (search, screens by name, tabs and navigation); the rest are heard elsewhere
 * or not by the main activity.
 */
public class MainActivityRouter extends EventRouter {
    /** The page menu's entries, each known by the string that labels it, in the order they show. */
    public static final int[] PAGE_MENU_ITEMS = {R.string.reload_page_button, R.string.tooltip_stop_button,
            R.string.tooltip_find_in_page, R.string.tooltip_share, R.string.plus_menu_add_to_homescreen,
            R.string.plus_menu_add_to_speeddial, R.string.take_web_snap, R.string.plus_menu_add_to_bookmarks,
            R.string.bookmarks_add_to_saved_pages};

    public final OperaMainActivity activity;
    /** The tabs opened for captive portals' login pages. */
    public final List<Tab> portalTabs = new ArrayList<>();
    /** The toast host's toast with a button, shown on the undo bar (made with the first such toast). */
    public final Toaster toaster = new Toaster();
    public UndoBarController toastBar;

    public MainActivityRouter(OperaMainActivity activity) {
        this.activity = activity;
    }

    /** The address bar's page-menu button opens the page menu; its entries act on the current tab. */
    @Override
    public void onPlusButtonClicked(OmniBar.PlusButtonClickedEvent event) {
        PopupMenu menu = new PopupMenu(activity, new MenuPresenter(activity, activity), false);
        menu.showAt(event.view, Gravity.TOP | Gravity.END);
        for (int item : PAGE_MENU_ITEMS) {
            menu.addItem(item);
        }
        menu.show();
    }

    /** The stop buttons of the address bar and the bottom bar. */
    @Override
    public void onBrowserStopLoad(BrowserStopLoadOperation operation) {
        activity.stopPage();
    }

    @Override
    public void onRecentlyClosedTabsShow(RecentlyClosedTabs.ShowOperation operation) {
        new RecentlyClosedTabs.RecentlyClosedTabsDialog(activity).show();
    }

    /** Opens the url in a new tab of the current tab's mode, behind the current one when asked. */
    @Override
    public void onOpenInNewTab(OpenInNewTabOperation operation) {
        Tab current = activity.tabManager.currentTab;
        activity.tabManager.createTab(current != null ? current.getMode() : Browser.BrowsingMode.Default, current,
                !operation.inBackground, operation.url,
                operation.source != null ? operation.source : Browser.NavigationSource.UiLink, null);
    }

    /** A speed dial entry for the url is appended to the speed dial. */
    @Override
    public void onAddToSpeedDial(AddToSpeedDialOperation operation) {
        AppContext.getFavoriteManager().insertFavorite(
                TextUtils.isEmpty(operation.title) ? operation.url : operation.title, operation.url, null);
    }

    /** The QR scanner opens over the window once the camera may be used. */
    @Override
    public void onQrScanViewShow(QrScanView.ShowEvent event) {
        CameraManager.runWithCameraPermission(() -> {
            QrScanView view = (QrScanView) activity.getLayoutInflater().inflate(R.layout.qr_scan_view, null);
            view.resultListener = event.listener;
            view.attach(activity.getWindowManager());
        });
    }

    /** A speed dial opens its site, in a background tab when asked; a folder opens its contents. */
    @Override
    public void onFavoriteClick(FavoriteClickOperation operation) {
        FavoriteItem item = operation.item;
        if (item.isFolder()) {
            EventBus.post(new FavoriteContainerActivateOperation((FavoriteContainer) item));
            return;
        }
        Browser.NavigationSource source = item.isPartner()
                ? Browser.NavigationSource.PartnerFavorite : Browser.NavigationSource.UserFavorite;
        if (operation.openInBackground) {
            activity.openTab(Browser.BrowsingMode.Default, activity.tabManager.currentTab, item.getUrl(), source);
        } else {
            BrowserGotoOperation.Builder builder = BrowserGotoOperation.forUrl(item.getUrl());
            builder.setSource(source);
            builder.post();
        }
    }

    /** A speed dial folder opens in its popup, which edits its title and holds its entries. */
    @Override
    public void onFavoriteContainerActivate(FavoriteContainerActivateOperation operation) {
        FavoriteFolderFragment fragment = new FavoriteFolderFragment();
        Bundle arguments = new Bundle();
        arguments.putLong("entry_id", operation.container.getId());
        fragment.setArguments(arguments);
        activity.showFragment(fragment);
    }

    @Override
    public void onCameraFailedToObtain(CameraManager.FailedToObtainEvent event) {
    }

    @Override
    public void onCertificateError(CertificateErrorEvent event) {
    }

    @Override
    public void onShortcutAdded(ShortcutManagerHelper.AddedEvent event) {
    }

    @Override
    public void onPhotoViewShow(PhotoView.ShowEvent event) {
    }

    /** A link opened in a background tab: the toast tells so, and its Switch button goes to the tab. */
    @Override
    public void onTabOpenedInBackground(TabOpenedInBackgroundEvent event) {
        Tab tab = event.tab;
        if (tab == null) {
            return;
        }
        Toast.create(activity, R.string.new_tab_opened_snack).setButton(R.string.tab_switch_snack_button, 0,
                new Toast.Listener() {
                    @Override
                    public void onHidden() {
                    }

                    @Override
                    public boolean shouldShow() {
                        return ToastHelper.shouldShowToast(this);
                    }

                    @Override
                    public boolean onButtonClicked() {
                        if (activity.tabManager.tabs.contains(tab)) {
                            activity.switchToTab(tab);
                        }
                        return true;
                    }
                }).show();
    }

    @Override
    public void onOperaMenuHide(OperaMenu.HideRequest event) {
    }

    /**
     * Back to the page: the menu, find in page, the address field's editing and the screens opened
     * over the page close; then what the caller asked for runs.
     */
    @Override
    public void onResetUi(ResetUIOperation operation) {
        activity.dismissOverlays();
        FragmentManager fragments = activity.getSupportFragmentManager();
        if (!fragments.isStateSaved()) {
            fragments.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        if (operation.onDone != null) {
            operation.onDone.run();
        }
    }

    @Override
    public void onFavoriteFolderOpen(FavoriteFolderOpenEvent event) {
    }

    @Override
    public void onMainActivityFullyReady(MainActivityFullyReadyEvent event) {
    }

    /** The assist gesture opens the address field for a search. */
    @Override
    public void onAssist(AssistOperation operation) {
        activity.omnibar.focus();
    }

    @Override
    public void onToasterEnabler(Toaster.Enabler event) {
    }

    @Override
    public void onShowToast(Toast.ShowToastOperation event) {
        Toast toast = event.toast;
        if (toast.buttonText != 0) {
            // A toast with a button shows on the undo bar at the window's bottom, whose button answers it.
            if (toastBar == null) {
                toastBar = new UndoBarController(activity);
                toastBar.listener = new Toaster.UndoCallback(toaster);
            }
            toaster.currentToast = toast;
            toastBar.show(toast.text, activity.getText(toast.buttonText), toast.duration);
            return;
        }
        // The toast host: the toast's text shows over the window, long for a toast that asks more time.
        android.widget.Toast.makeText(activity, toast.text, toast.duration > Toast.DEFAULT_DURATION
                ? android.widget.Toast.LENGTH_LONG : android.widget.Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onToastHide(Toast.HideOperation event) {
    }

    @Override
    public void onToastProlongShow(Toast.ProlongShowOperation event) {
    }

    @Override
    public void onToastUpdate(Toast.UpdateOperation event) {
    }

    @Override
    public void onBrowserNavigation(BrowserNavigationOperation event) {
    }

    /** A detected captive portal's login page shows in its tab, opened for it unless one shows it. */
    @Override
    public void onOpenCaptivePortal(OpenCaptivePortalOperation operation) {
        for (Tab tab : activity.tabManager.tabs) {
            if (operation.matcher.matches(tab, operation.portalUrl)) {
                activity.switchToTab(tab);
                return;
            }
        }
        portalTabs.add(activity.openNewTab(Browser.BrowsingMode.Default, activity.tabManager.currentTab,
                operation.portalUrl, Browser.NavigationSource.CaptivePortal));
    }

    /** Once the portal is passed, the tabs opened for it close. */
    @Override
    public void onCloseCaptivePortals(CloseCaptivePortalsOperation operation) {
        for (Tab tab : portalTabs) {
            if (activity.tabManager.tabs.contains(tab)) {
                activity.closeTab(tab);
            }
        }
        portalTabs.clear();
    }

    /** The search form behind a link is kept among the user's search engines, under the page's title. */
    @Override
    public void onAddSearchEngine(AddSearchEngineOperation event) {
        SearchEngineManager.instance.saveEngine(event.title, event.url, null, null, null);
    }

    @Override
    public void onAddToHomeScreen(AddToHomeScreenOperation event) {
    }

    @Override
    public void onSaveForOffline(SaveForOfflineOperation event) {
    }

    /** The news feed's "new articles" toast: the news page shown is loaded again, as a pull to refresh does. */
    @Override
    public void onReload(ReloadOperation event) {
        new ViewModelProvider(activity.getViewModelStore(), new PageViewModelFactory()).get(PageViewModel.class)
                .requestRefresh();
    }

    @Override
    public void onNewBookmarkAdded(NewBookmarkAddedEvent event) {
    }

    @Override
    public void onSettingChanged(SettingChangedEvent event) {
    }

    @Override
    public void onNewsSourceChanged(NewsSourceChangedEvent event) {
    }

    /**
     * The find bar's steps go to the current tab's page, which reports its matches
     * (BrowserFindResultEvent); closing find clears them and the address bar returns.
     */
    @Override
    public void onBrowserFind(BrowserFindOperation event) {
        unnamed.BrowserController page = ((unnamed.BrowserTabStub) activity.tabManager.currentTab).getController();
        if (event.action == BrowserFindOperation.FindAction.CANCEL) {
            activity.setActiveOverlay(null);
            activity.actionBar.setMode(com.opera.android.bar.ActionBar.BarMode.Go);
        }
        if (page == null) {
            return;
        }
        switch (event.action) {
            case CANCEL:
                page.clearFind();
                break;
            case NEXT:
                page.findNext();
                break;
            case PREVIOUS:
                page.findPrevious();
                break;
            default:
                page.find(event.searchString);
                break;
        }
    }

    @Override
    public void onOperaMenu(OperaMenuOperation event) {
    }

    @Override
    public void onTabsMenu(TabsMenuOperation event) {
    }

    @Override
    public void onSearchEngineMenu(SearchEngineMenuOperation event) {
    }

    @Override
    public void onActiveSearchEngineChanged(SearchEngineManager.ActiveSearchEngineChangedEvent event) {
    }

    @Override
    public void onBrowserGoto(BrowserGotoOperation event) {
    }

    /** The bars show the activated tab's state: its padlock, and no progress until its load reports. */
    @Override
    public void onTabActivated(TabActivatedEvent event) {
        activity.omnibar.setSecurityLevel(((unnamed.BrowserTabStub) event.tab).getSecurityState());
        activity.topToolbarContainer.mProgressBar.setProgress(0, false);
    }

    /** A tab that went to another page marks the session for saving. */
    @Override
    public void onTabNavigated(TabNavigatedEvent event) {
        activity.tabManager.pendingSave = true;
    }

    @Override
    public void onBarVisibility(BarVisibilityOperation event) {
    }

    @Override
    public void onNavbarAction(NavbarActionEvent event) {
    }

    @Override
    public void onNavigationBarCustomAction(NavigationBarCustomActionEvent event) {
    }

    @Override
    public void onShowContextualMenu(ShowContextualMenuOperation event) {
    }

    @Override
    public void onTabVisibleUrlChanged(TabVisibleUrlChanged event) {
    }

    @Override
    public void onTabRemoved(TabRemovedEvent event) {
    }

    @Override
    public void onTabOpenUrl(TabOpenUrlEvent event) {
    }

    @Override
    public void onTabLoadingStateChanged(TabLoadingStateChangedEvent event) {
    }

    @Override
    public void onTabCoverContent(TabCoverContentEvent event) {
    }

    @Override
    public void onTurboBypass(TurboProxy.BypassEvent event) {
    }

    @Override
    public void onFailedPageLoad(FailedPageLoadEvent event) {
    }

    /** The current tab's load moves the toolbar's progress bar, which goes at the load's end. */
    @Override
    public void onTabProgressChanged(TabProgressChangedEvent event) {
        if (event.tab.isActive()) {
            activity.topToolbarContainer.mProgressBar.setProgress((float) event.progress / event.maxProgress, true);
        }
    }

    @Override
    public void onBackendSwitch(BackendSwitchEvent event) {
    }

    /**
     * The tab gallery's GL view covers the page while it shows: the current tab's backend switches to
     * the GL view and back, which the gallery's renderer waits for to open and to close.
     */
    @Override
    public void onGLUIVisibilityChange(GLUIVisibilityChangeEvent event) {
        Tab tab = activity.tabManager.currentTab;
        // The backend that the tab's page renders on (its profile's) has the same name.
        com.opera.android.browser.BrowserFragment.BackendType page = com.opera.android.browser.BrowserFragment.BackendType
                .valueOf(tab.getType().backend.name());
        com.opera.android.browser.BrowserFragment.BackendType gl = com.opera.android.browser.BrowserFragment.BackendType.GLUI;
        EventBus.post(event.visible ? new BackendSwitchEvent(page, gl, tab) : new BackendSwitchEvent(gl, page, tab));
    }

    /** The address bar shows the padlock of the current tab's secure page. */
    @Override
    public void onTabSecurityLevelChanged(TabSecurityLevelChangedEvent event) {
        if (event.tab.isActive()) {
            activity.omnibar.setSecurityLevel(event.securityLevel);
        }
    }

    /** The window follows the current tab's fullscreen state (a page's fullscreen video). */
    @Override
    public void onRequestFullscreenModeChange(RequestFullscreenModeChangeEvent event) {
        activity.updateFullscreen();
    }

    @Override
    public void onCloseTab(CloseTabOperation event) {
    }

    @Override
    public void onInstallDialog(InstallDialogEvent event) {
    }

    @Override
    public void onSavedPageItemActivate(SavedPageItemActivateOperation event) {
    }

    /**
     * A download that a page handed over (a link's Save link, the page's download listener) and the
     * user has not confirmed gets the download sheet, queued for its tab as the tab's own are.
     */
    @Override
    public void onDownloadAdded(DownloadAddedEvent event) {
        if (event.silent) {
            unnamed.BrowserController.BrowserCallbacks tab = event.location.getCallbacks();
            tab.onDownloadStarted(new SlideInPopup.PopupConfig(R.layout.download_confirmation_sheet,
                    new unnamed.DownloadSheetBinder(activity.sheetController, activity.softInputModeController,
                            event.download, tab.getTab())));
        }
    }

    /** The tab opened for a download (it shows no page of its own) closes once the download sheet is done. */
    @Override
    public void onCloseDownloadTab(CloseDownloadTabOperation event) {
        if (activity.tabManager.tabs.contains(event.tab) && event.tab.isBlank()) {
            activity.closeTab(event.tab);
        }
    }

    @Override
    public void onDownloadStatus(DownloadStatusEvent event) {
    }

    @Override
    public void onDownloadConfirmed(DownloadConfirmedEvent event) {
    }

    @Override
    public void onSearch(SearchOperation event) {
    }

    /** A dialog posted to the queue (the comments' account choice) shows through the activity's dialog queue. */
    @Override
    public void onDialogQueue(UiDialogFragment.QueueEvent event) {
        event.dialog.showQueued(activity);
    }

    @Override
    public void onShowFragment(ShowFragmentOperation event) {
    }

    @Override
    public void onShowNegativeFeedbackPopup(ProtocolsHandler.ShowNegativeFeedbackPopupOperation event) {
        // A news card's menu (or an article page's feedback link): the feedback popup over the tab.
        activity.dialogManager.tabDialogs.show(event.popup, activity.tabManager.currentTab);
    }

    @Override
    public void onShowStartPage(ShowStartPageOperation event) {
    }

    @Override
    public void onShowNews(ShowNewsOperation event) {
        // A news link (opera-mini://newsfeed/<category>) or a pushed category: the start page shows it.
        EventBus.dispatchEvent(new ShowStartPageOperation());
        EventBus.post(new NewsCategoryNavigationOperation(event.category, event.categoryName, event.expanded));
    }

    @Override
    public void onShowNonNewsCategory(ShowNonNewsCategoryOperation event) {
    }

    @Override
    public void onShowWebViewPanel(ShowWebViewPanelOperation event) {
    }

    @Override
    public void onMainFrameVisibilityStateChanged(MainFrameVisibilityRequest.StateChangedEvent event) {
    }

    @Override
    public void onSurfaceViewVisibility(FragmentUtils$SurfaceViewVisibilityEvent event) {
    }

    @Override
    public void onRootDimmer(Dimmer.RootDimmerOperation event) {
    }

    @Override
    public void onShowDownloads(ShowDownloadsOperation event) {
    }

    @Override
    public void onExit(ExitOperation event) {
    }

    /** Settings' restart prompt: the program starts anew from the launcher, in a new process. */
    @Override
    public void onRestart(RestartOperation event) {
        Intent start = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(start);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void onChangeTab(ChangeTabOperation event) {
    }

    @Override
    public void onSplashViewDrawn(SplashView.SplashViewDrawnEvent event) {
    }

    @Override
    public void onReady(ReadyEvent event) {
    }

    @Override
    public void onCrashOnDemand(ProtectedIntentHandler.CrashOnDemandOperation event) {
    }

    @Override
    public void onTrimMemoryCompletely(ProtectedIntentHandler.TrimMemoryCompletelyOperation event) {
    }

    @Override
    public void onShow(Show event) {
    }

    @Override
    public void onStartActivityIntent(StartActivityIntentOperation event) {
        // The system's screens (app details, the uninstaller) or the browser itself again.
        activity.startActivity(event.intent);
    }

    @Override
    public void onTesterModeEnabled(TesterModeEnabledEvent event) {
    }

    @Override
    public void onPixelizeMode(ProtectedIntentHandler.PixelizeModeOperation event) {
    }

    @Override
    public void onShowAddToBookmarksFragment(ShowAddToBookmarksFragmentOperation event) {
    }

    @Override
    public void onShowDefaultBrowserPopup(ShowDefaultBrowserPopupOperation event) {
        // The prompt of its type slides in from the activity's sheet queue.
        SlideInPopup.PopupConfig popup = event.dialogType == PopupController.PromptType.ClearDefault
                ? ClearDefaultBrowserPopup.createLayout()
                : event.dialogType == PopupController.PromptType.SettingsSetDefault
                ? DefaultBrowserSetAlwaysPopup.createLayout() : DefaultBrowserPopup.createLayout();
        activity.sheetController.pendingSheets.pending.offer(popup);
        activity.sheetController.showNext();
    }

    /** News could not load while offline: the toast says so, and its Retry button loads them again. */
    @Override
    public void onShowNewsOfflineSnack(ShowNewsOfflineSnackEvent event) {
        Toast.create(activity, R.string.news_offline_snack).setButton(R.string.retry_button, 0, new Toast.Listener() {
            @Override
            public void onHidden() {
            }

            @Override
            public boolean shouldShow() {
                return ToastHelper.shouldShowToast(this);
            }

            @Override
            public boolean onButtonClicked() {
                event.retry.run();
                return true;
            }
        }).show();
    }

    @Override
    public void onShowMessageAlertSnack(ShowMessageAlertSnackEvent event) {
    }

    @Override
    public void onShowNewArticleToast(ShowNewArticleToast event) {
    }

    @Override
    public void onHintAttached(Hint.HintAttachedEvent event) {
    }

    @Override
    public void onHintDetached(Hint.HintDetachedEvent event) {
    }

    @Override
    public void onStartPageActivate(StartPageActivateEvent event) {
    }

    @Override
    public void onStartPageDeactivate(StartPageDeactivateEvent event) {
    }

    @Override
    public void onFacebookNotification(FacebookNotificationEvent event) {
    }

    @Override
    public void onStartPageActivatedWithCleanUi(OperaMainActivity.StartPageActivatedWithCleanUiEvent event) {
    }

    @Override
    public void onShowAllComments(ShowAllCommentsOperation event) {
    }

    @Override
    public void onSwitchLocalNewsCity(SwitchLocalNewsCityOperation event) {
    }

    @Override
    public void onSyncStatus(SyncStatusEvent event) {
    }

    @Override
    public void onSyncButtonFavoritePressed(SyncButtonFavoritePressedEvent event) {
        // The speed dial's sync tile (shown while signed out) opens the sign-in, as the menu's account row does.
        AppUtils.showSyncFragment(null, false);
    }

    @Override
    public void onSuppressEngagementPrompts(ProtectedIntentHandler.SuppressEngagementPrompts event) {
    }

    /**
     * A url on the server's blacklist: the tab's warning sheet asks first; Continue lets the url
     * past the blacklist and loads it in the tab.
     */
    @Override
    public void onBlacklistedUrl(BlacklistedUrlEvent event) {
        activity.uiManager.sheetManager.showSheet(BlacklistedUrlSheet.createSheet(event.url, () -> {
            ProtocolsHandler.blacklistedUrls.add(event.url);
            event.tab.loadUrl(event.url, event.referrer, Browser.NavigationSource.Link);
        }, R.string.blacklisted_url_warning), event.tab);
    }

    @Override
    public void onOnboardingDialogDismiss(OnboardingDialogDismissEvent event) {
    }

    @Override
    public void onSuppressHints(ProtectedIntentHandler.SuppressHintsOperation event) {
    }

    @Override
    public void onLocationSharingDialog(NewsPagePopupController.LocationSharingDialogEvent event) {
    }

    @Override
    public void onShowReaderModeInterstitialAd(ShowReaderModeInterstitialAd event) {
    }
}
