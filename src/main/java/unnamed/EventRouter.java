/*
 * Makes one object a subscriber for 108 event classes by pairing each class with a small integer
 * index. getSubscriberMethods builds a map from each event class to a one-element set holding an
 * EventHandler that carries the index and the shared dispatcher in self, and getProducerMethods
 * reports no producers. dispatch takes such an index and an event object, casts the object to the
 * class registered under that index, and calls the matching abstract handler that a subclass
 * implements. The handler declarations, the put calls and the switch cases all run from 0 to 107
 * in the same order. Changing one list without the others either sends events to the wrong handler
 * or throws ClassCastException at the cast.
 */
package unnamed;

import com.opera.android.AddToHomeScreenOperation;
import com.opera.android.AddToSpeedDialOperation;
import com.opera.android.AssistOperation;
import com.opera.android.ChangeTabOperation;
import com.opera.android.Dimmer;
import com.opera.android.ExitOperation;
import com.opera.android.MainActivityFullyReadyEvent;
import com.opera.android.MainFrameVisibilityRequest;
import com.opera.android.NewBookmarkAddedEvent;
import com.opera.android.OmniBar;
import com.opera.android.OpenInNewTabOperation;
import com.opera.android.OperaMainActivity;
import com.opera.android.OperaMenu;
import com.opera.android.OperaMenuOperation;
import com.opera.android.ProtectedIntentHandler;
import com.opera.android.RecentlyClosedTabs;
import com.opera.android.ReloadOperation;
import com.opera.android.ResetUIOperation;
import com.opera.android.RestartOperation;
import com.opera.android.SaveForOfflineOperation;
import com.opera.android.SearchEngineMenuOperation;
import com.opera.android.Show;
import com.opera.android.ShowDownloadsOperation;
import com.opera.android.ShowFragmentOperation;
import com.opera.android.ShowReaderModeInterstitialAd;
import com.opera.android.ShowStartPageOperation;
import com.opera.android.StartActivityIntentOperation;
import com.opera.android.TabOpenedInBackgroundEvent;
import com.opera.android.TabsMenuOperation;
import com.opera.android.bar.NavbarActionEvent;
import com.opera.android.bar.NavigationBarCustomActionEvent;
import com.opera.android.bookmarks.ShowAddToBookmarksFragmentOperation;
import com.opera.android.browser.BackendSwitchEvent;
import com.opera.android.browser.BlacklistedUrlEvent;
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
import com.opera.android.custom_views.PhotoView;
import com.opera.android.custom_views.SplashView;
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

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Base for a single bus subscriber that covers 108 event classes. Each class maps to one abstract
 * handler, and the mapping goes through an integer index that is shared by getSubscriberMethods and
 * dispatch. A subclass supplies only the handlers. It registers and routes nothing itself, because
 * getSubscriberMethods, getProducerMethods and dispatch are final.
 */
public abstract class EventRouter implements EventBusRegistrar, EventHandler.EventDispatcher {
    /**
     * This is the dispatcher that every EventHandler created in getSubscriberMethods receives, so all
     * 108 handlers call back into this same instance. It is declared as the interface type, so
     * those handlers can reach dispatch and nothing else.
     */
    public final EventHandler.EventDispatcher self = this;

    /**
     * Handlers are declared in index order, starting here with index 0 and going up by one per
     * declaration to index 107. That is the same order as the put calls in getSubscriberMethods
     * and the cases in dispatch, so the three lists can be checked against each other by position.
     * A concrete subclass has to implement all 108, including events it has no use for, because
     * getSubscriberMethods is final and registers every class no matter what the subclass does.
     */
    public abstract void onCameraFailedToObtain(CameraManager.FailedToObtainEvent event);

    /**
     * Index 1. A handler receives the same object dispatch was given, cast but not copied or
     * inspected. A null event therefore reaches the handler as null, because casting null never
     * throws.
     */
    public abstract void onCertificateError(CertificateErrorEvent event);

    /**
     * Index 2. Nothing in this class catches exceptions, so anything a handler throws leaves
     * dispatch and goes back to whoever called dispatch.
     */
    public abstract void onShortcutAdded(ShortcutManagerHelper.AddedEvent event);

    public abstract void onQrScanViewShow(QrScanView.ShowEvent event);

    /**
     * Index 4. A handler runs on the thread that calls dispatch. This class neither switches
     * threads nor takes a lock, so the order of events is whatever order the caller provides.
     */
    public abstract void onPhotoViewShow(PhotoView.ShowEvent event);

    public abstract void onBrowserStopLoad(BrowserStopLoadOperation event);

    /**
     * Index 6. The call from dispatch is direct and synchronous, so a slow handler holds up the
     * return from dispatch by the same amount of time.
     */
    public abstract void onTabOpenedInBackground(TabOpenedInBackgroundEvent event);

    public abstract void onOperaMenuHide(OperaMenu.HideRequest event);

    public abstract void onResetUi(ResetUIOperation event);

    public abstract void onFavoriteFolderOpen(FavoriteFolderOpenEvent event);

    public abstract void onPlusButtonClicked(OmniBar.PlusButtonClickedEvent event);

    /**
     * Index 11. dispatch only needs this method to exist, so a subclass that ignores this event
     * can give it an empty body.
     */
    public abstract void onMainActivityFullyReady(MainActivityFullyReadyEvent event);

    public abstract void onAssist(AssistOperation event);

    /**
     * Indices 13 to 17 form a run: Toaster.Enabler followed by four classes nested in Toast. The
     * puts and the casts for these indices name the same five types in the same order.
     */
    public abstract void onToasterEnabler(Toaster.Enabler event);

    public abstract void onShowToast(Toast.ShowToastOperation event);

    public abstract void onToastHide(Toast.HideOperation event);

    public abstract void onToastProlongShow(Toast.ProlongShowOperation event);

    public abstract void onToastUpdate(Toast.UpdateOperation event);

    public abstract void onBrowserNavigation(BrowserNavigationOperation event);

    public abstract void onRecentlyClosedTabsShow(RecentlyClosedTabs.ShowOperation event);

    public abstract void onOpenInNewTab(OpenInNewTabOperation event);

    public abstract void onOpenCaptivePortal(OpenCaptivePortalOperation event);

    public abstract void onCloseCaptivePortals(CloseCaptivePortalsOperation event);

    public abstract void onAddSearchEngine(AddSearchEngineOperation event);

    public abstract void onAddToSpeedDial(AddToSpeedDialOperation event);

    public abstract void onAddToHomeScreen(AddToHomeScreenOperation event);

    public abstract void onSaveForOffline(SaveForOfflineOperation event);

    /**
     * Index 27. Handlers return void, so dispatch has no result to pass back, and whatever a
     * handler achieves has to be done as a side effect inside it.
     */
    public abstract void onReload(ReloadOperation event);

    public abstract void onNewBookmarkAdded(NewBookmarkAddedEvent event);

    public abstract void onSettingChanged(SettingChangedEvent event);

    public abstract void onNewsSourceChanged(NewsSourceChangedEvent event);

    public abstract void onBrowserFind(BrowserFindOperation event);

    public abstract void onOperaMenu(OperaMenuOperation event);

    public abstract void onTabsMenu(TabsMenuOperation event);

    public abstract void onSearchEngineMenu(SearchEngineMenuOperation event);

    /**
     * Index 35 takes a class nested in SearchEngineManager. The registered key and the cast both
     * name the nested class itself, not the class that encloses it.
     */
    public abstract void onActiveSearchEngineChanged(SearchEngineManager.ActiveSearchEngineChangedEvent event);

    public abstract void onBrowserGoto(BrowserGotoOperation event);

    public abstract void onTabActivated(TabActivatedEvent event);

    public abstract void onTabNavigated(TabNavigatedEvent event);

    /**
     * Index 39. BarVisibilityOperation has no import, so the compiler resolves it in package
     * unnamed, next to this class. Moving either type to another package means adding an import to
     * this file for the handler, the put and the cast alike.
     */
    public abstract void onBarVisibility(BarVisibilityOperation event);

    public abstract void onNavbarAction(NavbarActionEvent event);

    public abstract void onNavigationBarCustomAction(NavigationBarCustomActionEvent event);

    public abstract void onShowContextualMenu(ShowContextualMenuOperation event);

    public abstract void onTabVisibleUrlChanged(TabVisibleUrlChanged event);

    public abstract void onTabRemoved(TabRemovedEvent event);

    public abstract void onTabOpenUrl(TabOpenUrlEvent event);

    public abstract void onTabLoadingStateChanged(TabLoadingStateChangedEvent event);

    public abstract void onTabCoverContent(TabCoverContentEvent event);

    /**
     * Index 48. TurboProxy also has no import and so resolves in this package. BypassEvent is
     * nested inside it.
     */
    public abstract void onTurboBypass(TurboProxy.BypassEvent event);

    public abstract void onFailedPageLoad(FailedPageLoadEvent event);

    public abstract void onTabProgressChanged(TabProgressChangedEvent event);

    public abstract void onBackendSwitch(BackendSwitchEvent event);

    public abstract void onGLUIVisibilityChange(GLUIVisibilityChangeEvent event);

    public abstract void onTabSecurityLevelChanged(TabSecurityLevelChangedEvent event);

    public abstract void onRequestFullscreenModeChange(RequestFullscreenModeChangeEvent event);

    public abstract void onCloseTab(CloseTabOperation event);

    public abstract void onFavoriteClick(FavoriteClickOperation event);

    public abstract void onInstallDialog(InstallDialogEvent event);

    public abstract void onSavedPageItemActivate(SavedPageItemActivateOperation event);

    public abstract void onFavoriteContainerActivate(FavoriteContainerActivateOperation event);

    /**
     * Indices 60 to 63 are the four types imported from the downloads package. They sit next to
     * each other in the handler list, in the puts and in the cases.
     */
    public abstract void onDownloadAdded(DownloadAddedEvent event);

    public abstract void onCloseDownloadTab(CloseDownloadTabOperation event);

    public abstract void onDownloadStatus(DownloadStatusEvent event);

    public abstract void onDownloadConfirmed(DownloadConfirmedEvent event);

    public abstract void onSearch(SearchOperation event);

    public abstract void onDialogQueue(UiDialogFragment.QueueEvent event);

    public abstract void onShowFragment(ShowFragmentOperation event);

    public abstract void onShowNegativeFeedbackPopup(ProtocolsHandler.ShowNegativeFeedbackPopupOperation event);

    public abstract void onShowStartPage(ShowStartPageOperation event);

    public abstract void onShowNews(ShowNewsOperation event);

    public abstract void onShowNonNewsCategory(ShowNonNewsCategoryOperation event);

    public abstract void onShowWebViewPanel(ShowWebViewPanelOperation event);

    public abstract void onMainFrameVisibilityStateChanged(MainFrameVisibilityRequest.StateChangedEvent event);

    /**
     * Index 73. The type name is used exactly as imported, dollar sign included, here as well as
     * in the put and the cast.
     */
    public abstract void onSurfaceViewVisibility(FragmentUtils$SurfaceViewVisibilityEvent event);

    public abstract void onRootDimmer(Dimmer.RootDimmerOperation event);

    public abstract void onShowDownloads(ShowDownloadsOperation event);

    public abstract void onExit(ExitOperation event);

    public abstract void onRestart(RestartOperation event);

    public abstract void onChangeTab(ChangeTabOperation event);

    public abstract void onSplashViewDrawn(SplashView.SplashViewDrawnEvent event);

    public abstract void onReady(ReadyEvent event);

    /**
     * Index 81. Types nested in ProtectedIntentHandler are spread over indices 81, 82, 86, 102 and
     * 105 rather than grouped, so find them by class and not by their neighbours.
     */
    public abstract void onCrashOnDemand(ProtectedIntentHandler.CrashOnDemandOperation event);

    public abstract void onTrimMemoryCompletely(ProtectedIntentHandler.TrimMemoryCompletelyOperation event);

    public abstract void onShow(Show event);

    public abstract void onStartActivityIntent(StartActivityIntentOperation event);

    public abstract void onTesterModeEnabled(TesterModeEnabledEvent event);

    public abstract void onPixelizeMode(ProtectedIntentHandler.PixelizeModeOperation event);

    public abstract void onShowAddToBookmarksFragment(ShowAddToBookmarksFragmentOperation event);

    public abstract void onShowDefaultBrowserPopup(ShowDefaultBrowserPopupOperation event);

    public abstract void onShowNewsOfflineSnack(ShowNewsOfflineSnackEvent event);

    public abstract void onShowMessageAlertSnack(ShowMessageAlertSnackEvent event);

    public abstract void onShowNewArticleToast(ShowNewArticleToast event);

    /**
     * Indices 92 and 93 are the pair nested in Hint, and 94 and 95 are the start-page activate and
     * deactivate pair. Each pair is adjacent in all three lists.
     */
    public abstract void onHintAttached(Hint.HintAttachedEvent event);

    public abstract void onHintDetached(Hint.HintDetachedEvent event);

    public abstract void onStartPageActivate(StartPageActivateEvent event);

    public abstract void onStartPageDeactivate(StartPageDeactivateEvent event);

    public abstract void onFacebookNotification(FacebookNotificationEvent event);

    public abstract void onStartPageActivatedWithCleanUi(OperaMainActivity.StartPageActivatedWithCleanUiEvent event);

    public abstract void onShowAllComments(ShowAllCommentsOperation event);

    public abstract void onSwitchLocalNewsCity(SwitchLocalNewsCityOperation event);

    public abstract void onSyncStatus(SyncStatusEvent event);

    public abstract void onSyncButtonFavoritePressed(SyncButtonFavoritePressedEvent event);

    public abstract void onSuppressEngagementPrompts(ProtectedIntentHandler.SuppressEngagementPrompts event);

    public abstract void onBlacklistedUrl(BlacklistedUrlEvent event);

    public abstract void onOnboardingDialogDismiss(OnboardingDialogDismissEvent event);

    public abstract void onSuppressHints(ProtectedIntentHandler.SuppressHintsOperation event);

    public abstract void onLocationSharingDialog(NewsPagePopupController.LocationSharingDialogEvent event);

    /**
     * Index 107, the last handler. Adding another abstract method after it makes every existing
     * concrete subclass fail to compile until it implements that method. A new event type
     * therefore touches each subclass as well as the put and the case.
     */
    public abstract void onShowReaderModeInterstitialAd(ShowReaderModeInterstitialAd event);

    // Each event class gets one handler carrying the index that dispatch() switches on.
    @Override
    public final Map<Class<?>, Set<ResultSink>> getSubscriberMethods(Object object) {
        // The 108 passed to HashMap is an initial capacity, and it matches the number of put calls
        // below. Every call builds a new map and 108 new EventHandler objects, so maps from
        // separate calls share nothing except the dispatcher in self.
        Map<Class<?>, Set<ResultSink>> eventTypesToSets =
                new HashMap<>(108);
        // Collections.singleton returns an immutable one-element set, so each key has one receiver
        // here, and any attempt to add to or remove from these sets throws
        // UnsupportedOperationException. Worked example: looking up
        // CameraManager.FailedToObtainEvent.class gives an EventHandler holding 0, and case 0 in
        // dispatch casts back to that same class.
        eventTypesToSets.put(
                CameraManager.FailedToObtainEvent.class,
                Collections.singleton(new EventHandler(0, self)));
        // The first constructor argument is the index and the second is self, which is the same
        // dispatcher for all 108 entries, so every EventHandler built here leads back to this one
        // object.
        eventTypesToSets.put(
                CertificateErrorEvent.class,
                Collections.singleton(new EventHandler(1, self)));
        // Keys are Class objects, which HashMap compares by equality. A subclass of a registered
        // event class is a different key, so a lookup with it returns null.
        eventTypesToSets.put(
                ShortcutManagerHelper.AddedEvent.class,
                Collections.singleton(new EventHandler(2, self)));
        // Each class may appear in only one put. A second put for the same class would replace the
        // first entry, leaving the earlier index with no route into dispatch while its case stayed
        // in the switch.
        eventTypesToSets.put(
                QrScanView.ShowEvent.class,
                Collections.singleton(new EventHandler(3, self)));
        eventTypesToSets.put(
                PhotoView.ShowEvent.class,
                Collections.singleton(new EventHandler(4, self)));
        eventTypesToSets.put(
                BrowserStopLoadOperation.class,
                Collections.singleton(new EventHandler(5, self)));
        eventTypesToSets.put(
                TabOpenedInBackgroundEvent.class,
                Collections.singleton(new EventHandler(6, self)));
        eventTypesToSets.put(
                OperaMenu.HideRequest.class,
                Collections.singleton(new EventHandler(7, self)));
        eventTypesToSets.put(
                ResetUIOperation.class,
                Collections.singleton(new EventHandler(8, self)));
        eventTypesToSets.put(
                FavoriteFolderOpenEvent.class,
                Collections.singleton(new EventHandler(9, self)));
        eventTypesToSets.put(
                OmniBar.PlusButtonClickedEvent.class,
                Collections.singleton(new EventHandler(10, self)));
        eventTypesToSets.put(
                MainActivityFullyReadyEvent.class,
                Collections.singleton(new EventHandler(11, self)));
        eventTypesToSets.put(
                AssistOperation.class,
                Collections.singleton(new EventHandler(12, self)));
        eventTypesToSets.put(
                Toaster.Enabler.class,
                Collections.singleton(new EventHandler(13, self)));
        eventTypesToSets.put(
                Toast.ShowToastOperation.class,
                Collections.singleton(new EventHandler(14, self)));
        eventTypesToSets.put(
                Toast.HideOperation.class,
                Collections.singleton(new EventHandler(15, self)));
        eventTypesToSets.put(
                Toast.ProlongShowOperation.class,
                Collections.singleton(new EventHandler(16, self)));
        eventTypesToSets.put(
                Toast.UpdateOperation.class,
                Collections.singleton(new EventHandler(17, self)));
        eventTypesToSets.put(
                BrowserNavigationOperation.class,
                Collections.singleton(new EventHandler(18, self)));
        eventTypesToSets.put(
                RecentlyClosedTabs.ShowOperation.class,
                Collections.singleton(new EventHandler(19, self)));
        eventTypesToSets.put(
                OpenInNewTabOperation.class,
                Collections.singleton(new EventHandler(20, self)));
        eventTypesToSets.put(
                OpenCaptivePortalOperation.class,
                Collections.singleton(new EventHandler(21, self)));
        eventTypesToSets.put(
                CloseCaptivePortalsOperation.class,
                Collections.singleton(new EventHandler(22, self)));
        eventTypesToSets.put(
                AddSearchEngineOperation.class,
                Collections.singleton(new EventHandler(23, self)));
        eventTypesToSets.put(
                AddToSpeedDialOperation.class,
                Collections.singleton(new EventHandler(24, self)));
        eventTypesToSets.put(
                AddToHomeScreenOperation.class,
                Collections.singleton(new EventHandler(25, self)));
        eventTypesToSets.put(
                SaveForOfflineOperation.class,
                Collections.singleton(new EventHandler(26, self)));
        eventTypesToSets.put(
                ReloadOperation.class,
                Collections.singleton(new EventHandler(27, self)));
        eventTypesToSets.put(
                NewBookmarkAddedEvent.class,
                Collections.singleton(new EventHandler(28, self)));
        eventTypesToSets.put(
                SettingChangedEvent.class,
                Collections.singleton(new EventHandler(29, self)));
        // The order of the puts has no effect on lookup, since HashMap keeps no order. Only the
        // index stored in each EventHandler ties an entry to its case.
        eventTypesToSets.put(
                NewsSourceChangedEvent.class,
                Collections.singleton(new EventHandler(30, self)));
        eventTypesToSets.put(
                BrowserFindOperation.class,
                Collections.singleton(new EventHandler(31, self)));
        eventTypesToSets.put(
                OperaMenuOperation.class,
                Collections.singleton(new EventHandler(32, self)));
        eventTypesToSets.put(
                TabsMenuOperation.class,
                Collections.singleton(new EventHandler(33, self)));
        eventTypesToSets.put(
                SearchEngineMenuOperation.class,
                Collections.singleton(new EventHandler(34, self)));
        eventTypesToSets.put(
                SearchEngineManager.ActiveSearchEngineChangedEvent.class,
                Collections.singleton(new EventHandler(35, self)));
        eventTypesToSets.put(
                BrowserGotoOperation.class,
                Collections.singleton(new EventHandler(36, self)));
        eventTypesToSets.put(
                TabActivatedEvent.class,
                Collections.singleton(new EventHandler(37, self)));
        eventTypesToSets.put(
                TabNavigatedEvent.class,
                Collections.singleton(new EventHandler(38, self)));
        eventTypesToSets.put(
                BarVisibilityOperation.class,
                Collections.singleton(new EventHandler(39, self)));
        eventTypesToSets.put(
                NavbarActionEvent.class,
                Collections.singleton(new EventHandler(40, self)));
        eventTypesToSets.put(
                NavigationBarCustomActionEvent.class,
                Collections.singleton(new EventHandler(41, self)));
        eventTypesToSets.put(
                ShowContextualMenuOperation.class,
                Collections.singleton(new EventHandler(42, self)));
        eventTypesToSets.put(
                TabVisibleUrlChanged.class,
                Collections.singleton(new EventHandler(43, self)));
        eventTypesToSets.put(
                TabRemovedEvent.class,
                Collections.singleton(new EventHandler(44, self)));
        eventTypesToSets.put(
                TabOpenUrlEvent.class,
                Collections.singleton(new EventHandler(45, self)));
        eventTypesToSets.put(
                TabLoadingStateChangedEvent.class,
                Collections.singleton(new EventHandler(46, self)));
        eventTypesToSets.put(
                TabCoverContentEvent.class,
                Collections.singleton(new EventHandler(47, self)));
        eventTypesToSets.put(
                TurboProxy.BypassEvent.class,
                Collections.singleton(new EventHandler(48, self)));
        eventTypesToSets.put(
                FailedPageLoadEvent.class,
                Collections.singleton(new EventHandler(49, self)));
        eventTypesToSets.put(
                TabProgressChangedEvent.class,
                Collections.singleton(new EventHandler(50, self)));
        eventTypesToSets.put(
                BackendSwitchEvent.class,
                Collections.singleton(new EventHandler(51, self)));
        eventTypesToSets.put(
                GLUIVisibilityChangeEvent.class,
                Collections.singleton(new EventHandler(52, self)));
        eventTypesToSets.put(
                TabSecurityLevelChangedEvent.class,
                Collections.singleton(new EventHandler(53, self)));
        eventTypesToSets.put(
                RequestFullscreenModeChangeEvent.class,
                Collections.singleton(new EventHandler(54, self)));
        eventTypesToSets.put(
                CloseTabOperation.class,
                Collections.singleton(new EventHandler(55, self)));
        eventTypesToSets.put(
                FavoriteClickOperation.class,
                Collections.singleton(new EventHandler(56, self)));
        eventTypesToSets.put(
                InstallDialogEvent.class,
                Collections.singleton(new EventHandler(57, self)));
        eventTypesToSets.put(
                SavedPageItemActivateOperation.class,
                Collections.singleton(new EventHandler(58, self)));
        eventTypesToSets.put(
                FavoriteContainerActivateOperation.class,
                Collections.singleton(new EventHandler(59, self)));
        eventTypesToSets.put(
                DownloadAddedEvent.class,
                Collections.singleton(new EventHandler(60, self)));
        eventTypesToSets.put(
                CloseDownloadTabOperation.class,
                Collections.singleton(new EventHandler(61, self)));
        eventTypesToSets.put(
                DownloadStatusEvent.class,
                Collections.singleton(new EventHandler(62, self)));
        eventTypesToSets.put(
                DownloadConfirmedEvent.class,
                Collections.singleton(new EventHandler(63, self)));
        eventTypesToSets.put(
                SearchOperation.class,
                Collections.singleton(new EventHandler(64, self)));
        // Index 65 keys on a class nested in UiDialogFragment. The outer class is not a key in
        // this map.
        eventTypesToSets.put(
                UiDialogFragment.QueueEvent.class,
                Collections.singleton(new EventHandler(65, self)));
        eventTypesToSets.put(
                ShowFragmentOperation.class,
                Collections.singleton(new EventHandler(66, self)));
        eventTypesToSets.put(
                ProtocolsHandler.ShowNegativeFeedbackPopupOperation.class,
                Collections.singleton(new EventHandler(67, self)));
        eventTypesToSets.put(
                ShowStartPageOperation.class,
                Collections.singleton(new EventHandler(68, self)));
        eventTypesToSets.put(
                ShowNewsOperation.class,
                Collections.singleton(new EventHandler(69, self)));
        eventTypesToSets.put(
                ShowNonNewsCategoryOperation.class,
                Collections.singleton(new EventHandler(70, self)));
        eventTypesToSets.put(
                ShowWebViewPanelOperation.class,
                Collections.singleton(new EventHandler(71, self)));
        eventTypesToSets.put(
                MainFrameVisibilityRequest.StateChangedEvent.class,
                Collections.singleton(new EventHandler(72, self)));
        // This key uses the type named FragmentUtils$SurfaceViewVisibilityEvent exactly as
        // imported, the same name that case 73 casts to.
        eventTypesToSets.put(
                FragmentUtils$SurfaceViewVisibilityEvent.class,
                Collections.singleton(new EventHandler(73, self)));
        eventTypesToSets.put(
                Dimmer.RootDimmerOperation.class,
                Collections.singleton(new EventHandler(74, self)));
        eventTypesToSets.put(
                ShowDownloadsOperation.class,
                Collections.singleton(new EventHandler(75, self)));
        eventTypesToSets.put(
                ExitOperation.class,
                Collections.singleton(new EventHandler(76, self)));
        eventTypesToSets.put(
                RestartOperation.class,
                Collections.singleton(new EventHandler(77, self)));
        eventTypesToSets.put(
                ChangeTabOperation.class,
                Collections.singleton(new EventHandler(78, self)));
        eventTypesToSets.put(
                SplashView.SplashViewDrawnEvent.class,
                Collections.singleton(new EventHandler(79, self)));
        eventTypesToSets.put(
                ReadyEvent.class,
                Collections.singleton(new EventHandler(80, self)));
        eventTypesToSets.put(
                ProtectedIntentHandler.CrashOnDemandOperation.class,
                Collections.singleton(new EventHandler(81, self)));
        eventTypesToSets.put(
                ProtectedIntentHandler.TrimMemoryCompletelyOperation.class,
                Collections.singleton(new EventHandler(82, self)));
        eventTypesToSets.put(
                Show.class,
                Collections.singleton(new EventHandler(83, self)));
        eventTypesToSets.put(
                StartActivityIntentOperation.class,
                Collections.singleton(new EventHandler(84, self)));
        eventTypesToSets.put(
                TesterModeEnabledEvent.class,
                Collections.singleton(new EventHandler(85, self)));
        eventTypesToSets.put(
                ProtectedIntentHandler.PixelizeModeOperation.class,
                Collections.singleton(new EventHandler(86, self)));
        eventTypesToSets.put(
                ShowAddToBookmarksFragmentOperation.class,
                Collections.singleton(new EventHandler(87, self)));
        eventTypesToSets.put(
                ShowDefaultBrowserPopupOperation.class,
                Collections.singleton(new EventHandler(88, self)));
        eventTypesToSets.put(
                ShowNewsOfflineSnackEvent.class,
                Collections.singleton(new EventHandler(89, self)));
        eventTypesToSets.put(
                ShowMessageAlertSnackEvent.class,
                Collections.singleton(new EventHandler(90, self)));
        eventTypesToSets.put(
                ShowNewArticleToast.class,
                Collections.singleton(new EventHandler(91, self)));
        eventTypesToSets.put(
                Hint.HintAttachedEvent.class,
                Collections.singleton(new EventHandler(92, self)));
        eventTypesToSets.put(
                Hint.HintDetachedEvent.class,
                Collections.singleton(new EventHandler(93, self)));
        eventTypesToSets.put(
                StartPageActivateEvent.class,
                Collections.singleton(new EventHandler(94, self)));
        eventTypesToSets.put(
                StartPageDeactivateEvent.class,
                Collections.singleton(new EventHandler(95, self)));
        eventTypesToSets.put(
                FacebookNotificationEvent.class,
                Collections.singleton(new EventHandler(96, self)));
        // Index 97 keys on a class nested in the main activity type. Only the nested class is the
        // key, so a lookup with the enclosing type finds nothing.
        eventTypesToSets.put(
                OperaMainActivity.StartPageActivatedWithCleanUiEvent.class,
                Collections.singleton(new EventHandler(97, self)));
        eventTypesToSets.put(
                ShowAllCommentsOperation.class,
                Collections.singleton(new EventHandler(98, self)));
        eventTypesToSets.put(
                SwitchLocalNewsCityOperation.class,
                Collections.singleton(new EventHandler(99, self)));
        eventTypesToSets.put(
                SyncStatusEvent.class,
                Collections.singleton(new EventHandler(100, self)));
        eventTypesToSets.put(
                SyncButtonFavoritePressedEvent.class,
                Collections.singleton(new EventHandler(101, self)));
        eventTypesToSets.put(
                ProtectedIntentHandler.SuppressEngagementPrompts.class,
                Collections.singleton(new EventHandler(102, self)));
        eventTypesToSets.put(
                BlacklistedUrlEvent.class,
                Collections.singleton(new EventHandler(103, self)));
        eventTypesToSets.put(
                OnboardingDialogDismissEvent.class,
                Collections.singleton(new EventHandler(104, self)));
        eventTypesToSets.put(
                ProtectedIntentHandler.SuppressHintsOperation.class,
                Collections.singleton(new EventHandler(105, self)));
        eventTypesToSets.put(
                NewsPagePopupController.LocationSharingDialogEvent.class,
                Collections.singleton(new EventHandler(106, self)));
        // Last entry, index 107. A new event type takes index 108 here, case 108 in dispatch and a
        // new abstract handler. The 108 given to HashMap is only a sizing hint, so the map still
        // accepts more entries by growing.
        eventTypesToSets.put(
                ShowReaderModeInterstitialAd.class,
                Collections.singleton(new EventHandler(107, self)));
        // The returned HashMap is mutable and belongs to the caller. Only the value sets inside it
        // are immutable.
        return eventTypesToSets;
    }

    /**
     * This method is final like getSubscriberMethods, so a subclass cannot declare producers
     * through this router.
     */
    @Override
    public final Map<Class<?>, Producer> getProducerMethods(Object object) {
        // Collections.emptyMap returns a shared immutable map, so no producer is reported for any
        // class. A caller that tries to put into the result gets UnsupportedOperationException.
        return Collections.emptyMap();
    }

    // The code is the index registered for the event class in getSubscriberMethods.
    @Override
    public final void dispatch(int code, Object arg) {
        // There is no default branch. A code below 0 or above 107 matches no case, and dispatch
        // returns without calling a handler and without throwing. A code inside the range paired
        // with an object of an unrelated class throws ClassCastException at the cast, before the
        // handler runs. For example, code 1 with an object that is not a CertificateErrorEvent
        // fails the cast to CertificateErrorEvent.
        switch (code) {
            // Each case casts arg to the class registered under the same index in
            // getSubscriberMethods. The cast is only valid while both lists stay aligned.
            case 0:
                // Index 0 pairs with the first put in getSubscriberMethods. A null arg passes
                // every cast in this switch, so any null check has to be in the handler.
                onCameraFailedToObtain((CameraManager.FailedToObtainEvent) arg);
                // Every case ends in break. Without one, control would fall into the next case and
                // cast the same arg to that case's class, which throws ClassCastException unless
                // arg is also an instance of that class.
                break;
            case 1:
                onCertificateError((CertificateErrorEvent) arg);
                break;
            case 2:
                onShortcutAdded((ShortcutManagerHelper.AddedEvent) arg);
                break;
            case 3:
                onQrScanViewShow((QrScanView.ShowEvent) arg);
                break;
            case 4:
                onPhotoViewShow((PhotoView.ShowEvent) arg);
                break;
            case 5:
                onBrowserStopLoad((BrowserStopLoadOperation) arg);
                break;
            case 6:
                onTabOpenedInBackground((TabOpenedInBackgroundEvent) arg);
                break;
            case 7:
                onOperaMenuHide((OperaMenu.HideRequest) arg);
                break;
            case 8:
                onResetUi((ResetUIOperation) arg);
                break;
            case 9:
                onFavoriteFolderOpen((FavoriteFolderOpenEvent) arg);
                break;
            case 10:
                onPlusButtonClicked((OmniBar.PlusButtonClickedEvent) arg);
                break;
            case 11:
                onMainActivityFullyReady((MainActivityFullyReadyEvent) arg);
                break;
            case 12:
                onAssist((AssistOperation) arg);
                break;
            case 13:
                onToasterEnabler((Toaster.Enabler) arg);
                break;
            case 14:
                onShowToast((Toast.ShowToastOperation) arg);
                break;
            case 15:
                onToastHide((Toast.HideOperation) arg);
                break;
            case 16:
                onToastProlongShow((Toast.ProlongShowOperation) arg);
                break;
            case 17:
                onToastUpdate((Toast.UpdateOperation) arg);
                break;
            case 18:
                onBrowserNavigation((BrowserNavigationOperation) arg);
                break;
            case 19:
                onRecentlyClosedTabsShow((RecentlyClosedTabs.ShowOperation) arg);
                break;
            case 20:
                onOpenInNewTab((OpenInNewTabOperation) arg);
                break;
            case 21:
                // Worked example: with code 21 and an OpenCaptivePortalOperation, the switch lands
                // here, the cast succeeds because index 21 was registered for that class, and
                // onOpenCaptivePortal runs before break ends dispatch.
                onOpenCaptivePortal((OpenCaptivePortalOperation) arg);
                break;
            case 22:
                onCloseCaptivePortals((CloseCaptivePortalsOperation) arg);
                break;
            case 23:
                onAddSearchEngine((AddSearchEngineOperation) arg);
                break;
            case 24:
                onAddToSpeedDial((AddToSpeedDialOperation) arg);
                break;
            case 25:
                onAddToHomeScreen((AddToHomeScreenOperation) arg);
                break;
            case 26:
                onSaveForOffline((SaveForOfflineOperation) arg);
                break;
            case 27:
                onReload((ReloadOperation) arg);
                break;
            case 28:
                onNewBookmarkAdded((NewBookmarkAddedEvent) arg);
                break;
            case 29:
                // With code 29 the arg has to be a SettingChangedEvent, since index 29 is the
                // entry for SettingChangedEvent.class. The same code with any unrelated object
                // fails here at the cast.
                onSettingChanged((SettingChangedEvent) arg);
                break;
            case 30:
                onNewsSourceChanged((NewsSourceChangedEvent) arg);
                break;
            case 31:
                onBrowserFind((BrowserFindOperation) arg);
                break;
            case 32:
                onOperaMenu((OperaMenuOperation) arg);
                break;
            case 33:
                onTabsMenu((TabsMenuOperation) arg);
                break;
            case 34:
                onSearchEngineMenu((SearchEngineMenuOperation) arg);
                break;
            case 35:
                onActiveSearchEngineChanged((SearchEngineManager.ActiveSearchEngineChangedEvent) arg);
                break;
            case 36:
                onBrowserGoto((BrowserGotoOperation) arg);
                break;
            case 37:
                onTabActivated((TabActivatedEvent) arg);
                break;
            case 38:
                onTabNavigated((TabNavigatedEvent) arg);
                break;
            case 39:
                onBarVisibility((BarVisibilityOperation) arg);
                break;
            case 40:
                onNavbarAction((NavbarActionEvent) arg);
                break;
            case 41:
                onNavigationBarCustomAction((NavigationBarCustomActionEvent) arg);
                break;
            case 42:
                onShowContextualMenu((ShowContextualMenuOperation) arg);
                break;
            case 43:
                onTabVisibleUrlChanged((TabVisibleUrlChanged) arg);
                break;
            case 44:
                onTabRemoved((TabRemovedEvent) arg);
                break;
            case 45:
                onTabOpenUrl((TabOpenUrlEvent) arg);
                break;
            case 46:
                onTabLoadingStateChanged((TabLoadingStateChangedEvent) arg);
                break;
            case 47:
                onTabCoverContent((TabCoverContentEvent) arg);
                break;
            case 48:
                onTurboBypass((TurboProxy.BypassEvent) arg);
                break;
            case 49:
                onFailedPageLoad((FailedPageLoadEvent) arg);
                break;
            case 50:
                onTabProgressChanged((TabProgressChangedEvent) arg);
                break;
            case 51:
                onBackendSwitch((BackendSwitchEvent) arg);
                break;
            case 52:
                onGLUIVisibilityChange((GLUIVisibilityChangeEvent) arg);
                break;
            case 53:
                onTabSecurityLevelChanged((TabSecurityLevelChangedEvent) arg);
                break;
            case 54:
                onRequestFullscreenModeChange((RequestFullscreenModeChangeEvent) arg);
                break;
            case 55:
                onCloseTab((CloseTabOperation) arg);
                break;
            case 56:
                onFavoriteClick((FavoriteClickOperation) arg);
                break;
            case 57:
                onInstallDialog((InstallDialogEvent) arg);
                break;
            case 58:
                onSavedPageItemActivate((SavedPageItemActivateOperation) arg);
                break;
            case 59:
                onFavoriteContainerActivate((FavoriteContainerActivateOperation) arg);
                break;
            case 60:
                onDownloadAdded((DownloadAddedEvent) arg);
                break;
            case 61:
                onCloseDownloadTab((CloseDownloadTabOperation) arg);
                break;
            case 62:
                onDownloadStatus((DownloadStatusEvent) arg);
                break;
            case 63:
                onDownloadConfirmed((DownloadConfirmedEvent) arg);
                break;
            case 64:
                // Case 64 and the put at index 64 both name SearchOperation. Matching each cast
                // against the put with the same index is how to check an edit to either list.
                onSearch((SearchOperation) arg);
                break;
            case 65:
                onDialogQueue((UiDialogFragment.QueueEvent) arg);
                break;
            case 66:
                onShowFragment((ShowFragmentOperation) arg);
                break;
            case 67:
                onShowNegativeFeedbackPopup((ProtocolsHandler.ShowNegativeFeedbackPopupOperation) arg);
                break;
            case 68:
                onShowStartPage((ShowStartPageOperation) arg);
                break;
            case 69:
                onShowNews((ShowNewsOperation) arg);
                break;
            case 70:
                onShowNonNewsCategory((ShowNonNewsCategoryOperation) arg);
                break;
            case 71:
                onShowWebViewPanel((ShowWebViewPanelOperation) arg);
                break;
            case 72:
                // Case 72 casts to the type nested in MainFrameVisibilityRequest, just as the key
                // at index 72 is that nested class and not its outer type.
                onMainFrameVisibilityStateChanged((MainFrameVisibilityRequest.StateChangedEvent) arg);
                break;
            case 73:
                onSurfaceViewVisibility((FragmentUtils$SurfaceViewVisibilityEvent) arg);
                break;
            case 74:
                onRootDimmer((Dimmer.RootDimmerOperation) arg);
                break;
            case 75:
                onShowDownloads((ShowDownloadsOperation) arg);
                break;
            case 76:
                onExit((ExitOperation) arg);
                break;
            case 77:
                onRestart((RestartOperation) arg);
                break;
            case 78:
                onChangeTab((ChangeTabOperation) arg);
                break;
            case 79:
                onSplashViewDrawn((SplashView.SplashViewDrawnEvent) arg);
                break;
            case 80:
                onReady((ReadyEvent) arg);
                break;
            case 81:
                onCrashOnDemand((ProtectedIntentHandler.CrashOnDemandOperation) arg);
                break;
            case 82:
                // Case 82 forms the only adjacent pair of ProtectedIntentHandler types together
                // with case 81. The other cases that cast to types nested in it are 86, 102 and
                // 105.
                onTrimMemoryCompletely((ProtectedIntentHandler.TrimMemoryCompletelyOperation) arg);
                break;
            case 83:
                // Index 83 matches Show.class in getSubscriberMethods. Keep the two together if either
                // one moves.
                onShow((Show) arg);
                break;
            case 84:
                onStartActivityIntent((StartActivityIntentOperation) arg);
                break;
            case 85:
                onTesterModeEnabled((TesterModeEnabledEvent) arg);
                break;
            case 86:
                onPixelizeMode((ProtectedIntentHandler.PixelizeModeOperation) arg);
                break;
            case 87:
                onShowAddToBookmarksFragment((ShowAddToBookmarksFragmentOperation) arg);
                break;
            case 88:
                onShowDefaultBrowserPopup((ShowDefaultBrowserPopupOperation) arg);
                break;
            case 89:
                onShowNewsOfflineSnack((ShowNewsOfflineSnackEvent) arg);
                break;
            case 90:
                onShowMessageAlertSnack((ShowMessageAlertSnackEvent) arg);
                break;
            case 91:
                onShowNewArticleToast((ShowNewArticleToast) arg);
                break;
            case 92:
                onHintAttached((Hint.HintAttachedEvent) arg);
                break;
            case 93:
                onHintDetached((Hint.HintDetachedEvent) arg);
                break;
            case 94:
                onStartPageActivate((StartPageActivateEvent) arg);
                break;
            case 95:
                onStartPageDeactivate((StartPageDeactivateEvent) arg);
                break;
            case 96:
                onFacebookNotification((FacebookNotificationEvent) arg);
                break;
            case 97:
                onStartPageActivatedWithCleanUi((OperaMainActivity.StartPageActivatedWithCleanUiEvent) arg);
                break;
            case 98:
                onShowAllComments((ShowAllCommentsOperation) arg);
                break;
            case 99:
                onSwitchLocalNewsCity((SwitchLocalNewsCityOperation) arg);
                break;
            case 100:
                // Indices from 100 upward are ordinary int labels. The switch only requires that
                // no two cases share a value, because Java rejects duplicate case constants at
                // compile time.
                onSyncStatus((SyncStatusEvent) arg);
                break;
            case 101:
                onSyncButtonFavoritePressed((SyncButtonFavoritePressedEvent) arg);
                break;
            case 102:
                onSuppressEngagementPrompts((ProtectedIntentHandler.SuppressEngagementPrompts) arg);
                break;
            case 103:
                onBlacklistedUrl((BlacklistedUrlEvent) arg);
                break;
            case 104:
                onOnboardingDialogDismiss((OnboardingDialogDismissEvent) arg);
                break;
            case 105:
                onSuppressHints((ProtectedIntentHandler.SuppressHintsOperation) arg);
                break;
            case 106:
                // Case 106 casts to the class nested in NewsPagePopupController, which is the key
                // registered at index 106.
                onLocationSharingDialog((NewsPagePopupController.LocationSharingDialogEvent) arg);
                break;
            case 107:
                // 107 is the highest index in use. A new case goes after this one, together with
                // its entry in getSubscriberMethods and its abstract handler.
                onShowReaderModeInterstitialAd((ShowReaderModeInterstitialAd) arg);
                // Nothing follows this break yet. Once a case 108 is added below it, removing this
                // break would let case 107 fall through into the new handler with an arg of the
                // wrong class.
                break;
        }
    }
}
