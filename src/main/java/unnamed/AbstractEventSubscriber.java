/*
 * Connects 197 event classes to typed callback methods that a subclass must implement.
 * getSubscriberMethods builds a fresh map on each call, keying each event class to a single
 * EventHandler that carries an index from 0 to 196 and the shared eventDispatcher field. dispatch
 * receives that index with the event object, casts the object to the class registered under it,
 * and calls the matching abstract handler. getProducerMethods returns an empty map, so this
 * subscriber supplies no producer methods. The eventDispatcher field is set once in the
 * constructor, and every handler from getSubscriberMethods receives that same reference.
 */
package unnamed;

import com.opera.android.AddToSpeedDialOperation;
import com.opera.android.ExitOperation;
import com.opera.android.GenericShortcutLaunchEvent;
import com.opera.android.MainActivityFullyReadyEvent;
import com.opera.android.NavstackMenu$ShowEvent;
import com.opera.android.NetworkProbeEvent;
import com.opera.android.NewSessionStartedEvent;
import com.opera.android.OperaMainActivity;
import com.opera.android.OperaMenu;
import com.opera.android.PushedNotifications;
import com.opera.android.ReaderModeLoadingViewContent;
import com.opera.android.Show;
import com.opera.android.ShowFragmentOperation;
import com.opera.android.VersionChangeEvent;
import com.opera.android.ads.AdsCacheReset;
import com.opera.android.ads.OnAdCachePeakSizeIncreased;
import com.opera.android.ads.events.legacy.AdImageResponseEvent;
import com.opera.android.ads.events.legacy.FilledAdOpportunityEvent;
import com.opera.android.ads.events.legacy.MissedAdOpportunityEvent;
import com.opera.android.analytics.AggroForeground;
import com.opera.android.analytics.AggroMediaPlayerLayout;
import com.opera.android.analytics.AggroStartupDuration;
import com.opera.android.analytics.BinaryOSPTracking;
import com.opera.android.analytics.DiagnosticLogEvent;
import com.opera.android.analytics.FallbackResolverUsedEvent;
import com.opera.android.analytics.FeatureTracker;
import com.opera.android.analytics.TabNavigatedStatsEvent;
import com.opera.android.analytics.UserSessionManager;
import com.opera.android.analytics.YoutubeEvent;
import com.opera.android.autocomplete.Suggestion;
import com.opera.android.autocomplete.TrendingSuggestionManager;
import com.opera.android.bar.NavbarActionEvent;
import com.opera.android.bar.NavigationBarBackButtonCustomizationChangeEvent;
import com.opera.android.bar.NavigationBarCustomActionEvent;
import com.opera.android.bar.NavigationBarForwardButtonCustomizationChangeEvent;
import com.opera.android.bar.badge.OmniBadgeButton;
import com.opera.android.bookmarks.BookmarksFragmentOpenEvent;
import com.opera.android.browser.BlacklistedUrlResultEvent;
import com.opera.android.browser.Browser;
import com.opera.android.browser.BrowserFindOperation;
import com.opera.android.browser.BrowserNavigationOperation;
import com.opera.android.browser.BrowserProblemsManager;
import com.opera.android.browser.CertificateErrorEvent;
import com.opera.android.browser.FailedPageLoadEvent;
import com.opera.android.browser.FileChooserMode;
import com.opera.android.browser.PageLoadTimeTracker;
import com.opera.android.browser.TabCountChangedEvent;
import com.opera.android.browser.TabMediaPlayDurationEvent;
import com.opera.android.browser.UnknownProtocolEvent;
import com.opera.android.browser.cookies_sync.CookiesSyncAckEvent;
import com.opera.android.browser.dialog.PasswordDialogDismissedEvent;
import com.opera.android.browser.obml.FontCalculationProgressDialog;
import com.opera.android.browser.obml.OBMLView;
import com.opera.android.browser.obml.Platform;
import com.opera.android.datasavings.DataSavingsOpenEvent;
import com.opera.android.datasavings.DataSavingsOverview;
import com.opera.android.deeplinks.DeeplinkResolutionEvent;
import com.opera.android.defaultbrowser.StatisticsEvent;
import com.opera.android.downloads.DownloadConfirmedEvent;
import com.opera.android.downloads.DownloadDialogStatsEvent;
import com.opera.android.downloads.DownloadExpiredLinkDialogEvent;
import com.opera.android.downloads.DownloadIconClickEvent;
import com.opera.android.downloads.DownloadIconShowEvent;
import com.opera.android.downloads.DownloadManager;
import com.opera.android.downloads.DownloadStatusEvent;
import com.opera.android.downloads.DownloadsFragmentOpenEvent;
import com.opera.android.downloads.DownloadsPausedNotificationStatsEvent;
import com.opera.android.downloads.StorageWarningEvent;
import com.opera.android.downloads.media.MediaDownloadStats$DownloadFailedEvent;
import com.opera.android.downloads.media.MediaDownloadStats$DownloadStartedEvent;
import com.opera.android.downloads.media.MediaDownloadStats$HighQualityToggledEvent;
import com.opera.android.downloads.media.MediaDownloadStats$PlayDurationEvent;
import com.opera.android.downloads.media.MediaDownloadStats$PlayStartedEvent;
import com.opera.android.downloads.media.MediaDownloadStats$ScheduleForWifiDialogEvent;
import com.opera.android.downloads.media.MediaDownloadStats$SimpleInteractionEvent;
import com.opera.android.favorites.FavoriteClickOperation;
import com.opera.android.favorites.SavedPagesFragmentOpenEvent;
import com.opera.android.file_sharing.model.FileHashData;
import com.opera.android.file_sharing.stats.FileSharingSessionEndEvent;
import com.opera.android.file_sharing.stats.FileSharingShortcutOnboardingEvent;
import com.opera.android.file_sharing.stats.FileSharingValueGainEvent;
import com.opera.android.file_sharing.stats.FileSharingWelcomeOnboardingEvent;
import com.opera.android.file_sharing.stats.ReceivedFileOpenEvent;
import com.opera.android.firebase.FirebaseManager;
import com.opera.android.freemusic.statistics.FreeMusicDownloadEvent;
import com.opera.android.freemusic.statistics.FreeMusicFileSharingExchangedEvent;
import com.opera.android.freemusic.statistics.FreeMusicPlaybackEvent;
import com.opera.android.freemusic.statistics.FreeMusicStatsEvent;
import com.opera.android.freemusic2.statistics.DjPlaylistDownloadAllClicked;
import com.opera.android.freemusic2.statistics.DjPlaylistInForegroundDuration;
import com.opera.android.freemusic2.statistics.DjPlaylistOpened;
import com.opera.android.freemusic2.statistics.FreeMusicWebsiteOpened;
import com.opera.android.history.HistoryUi;
import com.opera.android.hype.stats.HypeOpeningStatsModel;
import com.opera.android.hype.stats.HypeSettingsStatsModel$HypeToggleFastAccessEvent;
import com.opera.android.hype.stats.HypeStatsHandler;
import com.opera.android.hype.stats.HypeWebSnapStatsModel;
import com.opera.android.location.LocationMetricsReporter;
import com.opera.android.mediaplayer.AudioMediaPlayerEvent;
import com.opera.android.mediaplayer.IncrementStatEvent;
import com.opera.android.network.captive_portal.CaptivePortalProbeEvent;
import com.opera.android.news.NewsInitializedEvent;
import com.opera.android.news.newsfeed.LocalNewsSubscriptionFragment;
import com.opera.android.news.newsfeed.NewsFeedArticleClickEvent;
import com.opera.android.news.newsfeed.NewsFeedArticleDurationEvent;
import com.opera.android.news.newsfeed.NewsFeedArticleImpressionEvent;
import com.opera.android.news.newsfeed.NewsFeedRequestEvent;
import com.opera.android.news.newsfeed.NewsFeedVideoPlaybackDurationEvent;
import com.opera.android.news.newsfeed.internal.NotificationsRequestWorker;
import com.opera.android.news.offline.stats.OfflineNewsArticleOpenedEvent;
import com.opera.android.news.offline.stats.OfflineNewsClearedEvent;
import com.opera.android.news.offline.stats.OfflineNewsDownloadCompleteEvent;
import com.opera.android.news.offline.stats.OfflineNewsDownloadStartedEvent;
import com.opera.android.news.offline.stats.OfflineNewsOpenEvent;
import com.opera.android.news.offline.stats.OfflineNewsSettingsOpenedEvent;
import com.opera.android.news.recsys.RecsysArticleClickEvent;
import com.opera.android.news.recsys.RecsysArticleImpressionEvent;
import com.opera.android.notifications.EmojiNotSupportedInNotificationEvent;
import com.opera.android.notifications.FacebookBarEvent;
import com.opera.android.notifications.FacebookNotifications;
import com.opera.android.notifications.FacebookPopup;
import com.opera.android.notifications.FacebookShortcutLaunchEvent;
import com.opera.android.notifications.NewsBarEvent;
import com.opera.android.notifications.NotificationEvent;
import com.opera.android.notifications.PushNotificationEvent;
import com.opera.android.notifications.favoritebar.FavoriteBarEvent;
import com.opera.android.notifications.favoritebar.FavoriteBarSwitchEvent;
import com.opera.android.profile.statistics.CreateUserProfileStatsEvent;
import com.opera.android.profile.statistics.UserProfileStatsEvent;
import com.opera.android.prompt.InstallDialogClosedEvent;
import com.opera.android.prompt.SelfUpdateEvent;
import com.opera.android.qr.QrScanView;
import com.opera.android.rateus.RateEvent;
import com.opera.android.readermode.ReaderModeDialogHiddenEvent;
import com.opera.android.readermode.SwitchToReaderModeDialogHiddenEvent;
import com.opera.android.recommendations.monitoring.ReadMoreEvent;
import com.opera.android.settings.SettingChangedEvent;
import com.opera.android.settings.SettingsFragment;
import com.opera.android.settings.SettingsFragmentOpenEvent;
import com.opera.android.startpage.events.NewsFeedBackToTopAndRefreshClickedEvent;
import com.opera.android.startpage.events.NewsFeedBackToTopAndRefreshImpressionEvent;
import com.opera.android.startpage.events.NewsFeedCarouselScrolledEvent;
import com.opera.android.startpage.events.NewsFeedCategoriesReorderedEvent;
import com.opera.android.startpage.events.NewsFeedCategoryChangedEvent;
import com.opera.android.startpage.events.NewsFeedNewArticlesClickedEvent;
import com.opera.android.startpage.events.NewsFeedNewArticlesImpressionEvent;
import com.opera.android.startpage.events.NewsSourceChangedEvent;
import com.opera.android.startpage.events.ScrollStatisticsEvent;
import com.opera.android.startpage.events.StartPagePullToRefreshEvent;
import com.opera.android.startpage.events.StartPageReloadButtonClickedEvent;
import com.opera.android.startpage.events.VideoEnterFullscreenEvent;
import com.opera.android.startpage.layout.feed_specific.NewsPagePopupController;
import com.opera.android.startpage.layout.page_layout.settings_cards.NewsLanguageCardClicked;
import com.opera.android.startpage.layout.page_layout.settings_cards.NewsLanguageCardImpression;
import com.opera.android.startpage.layout.toolbar.NewsLanguageSwitchButtonClickedEvent;
import com.opera.android.startpage.layout.toolbar.NewsLanguageSwitchEvent;
import com.opera.android.startpage.layout.toolbar.NewsLanguageSwitchPopupOpenedEvent;
import com.opera.android.startpage_common.StartPageActivateEvent;
import com.opera.android.startpage_v2.status_bar.statistics.StatusBarItemClickedEvent;
import com.opera.android.startpage_v2.status_bar.statistics.WelcomeMessageClickedEvent;
import com.opera.android.startup.OnTermsConditionsScenarioEvent;
import com.opera.android.startup.SplashScreenEvent;
import com.opera.android.startup.SplashScreenSuccessEvent;
import com.opera.android.startup.fragments.AdblockFragment;
import com.opera.android.startup.fragments.LanguageFragment;
import com.opera.android.sync.SyncLoginProviderEvent;
import com.opera.android.sync.SyncStatusEvent;
import com.opera.android.tabui.TabGalleryContainer;
import com.opera.android.update.InAppUpdateDialogEvent;
import com.opera.android.update.UpdateRequestedEvent;
import com.opera.hype.image.editor.stats.ImageEditorStats;
import com.opera.hype.stats.HypeStatsEvent;

import unnamed.EventHandler.EventDispatcher;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Routes bus events to one abstract handler per event type. getSubscriberMethods binds each event
 * class to an integer index, and dispatch maps that index back to a typed handler. The two
 * tables must stay in step: an index bound in the map but missing from the switch is silently
 * dropped, and an index pointing at the wrong case fails with a ClassCastException at dispatch
 * time.
 */
public abstract class AbstractEventSubscriber implements EventBusRegistrar, EventDispatcher {

    /**
     * Passed into every EventHandler built in getSubscriberMethods, so incoming events are
     * dispatched through this reference. They do not go through this instance's own dispatch
     * unless the caller passes the subclass itself.
     */
    public final EventDispatcher eventDispatcher;

    /**
     * Stores the dispatcher without a check; a null here is kept as is and later handed to each
     * EventHandler built in getSubscriberMethods.
     */
    public AbstractEventSubscriber(EventDispatcher eventDispatcher) {
        // The field is final, so every map built afterwards shares this one dispatcher, and it
        // cannot be swapped after construction.
        this.eventDispatcher = eventDispatcher;
    }

    /**
     * Final, so a subclass cannot add producer methods through this registrar.
     */
    @Override
    public final Map<Class<?>, Producer> getProducerMethods(Object listener) {
        // Collections.emptyMap returns an immutable map, so a caller that tries to put into it
        // gets UnsupportedOperationException.
        return Collections.emptyMap();
    }

    // Each event type is bound to a handler index that dispatch routes back to the matching method.
    @Override
    public final Map<Class<?>, Set<ResultSink>> getSubscriberMethods(Object listener) {
        // With a requested capacity of 197, HashMap sizes its table to 256 with a resize threshold
        // of 192 (256 × 0.75). The 193rd put therefore resizes the table once to 512, so 197
        // entries fit without a second resize.
        final Map<Class<?>, Set<ResultSink>> map = new HashMap<>(197);

        // Collections.singleton gives an immutable one-element set, so each event class has
        // exactly one sink and a caller cannot add a second. Worked trace: the handler built with
        // index 0 leads to dispatch(0, event), whose case 0 casts to DiagnosticLogEvent and calls
        // onDiagnosticLog.
        map.put(DiagnosticLogEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(0, eventDispatcher)));
        // Dispatch case 1 calls onSplashScreen.
        map.put(SplashScreenEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(1, eventDispatcher)));
        // Dispatch case 2 calls onSplashScreenSuccess.
        map.put(SplashScreenSuccessEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(2, eventDispatcher)));
        // Dispatch case 3 calls onScrollStatistics.
        map.put(ScrollStatisticsEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(3, eventDispatcher)));
        // Dispatch case 4 calls onNewsLanguageCardClicked.
        map.put(NewsLanguageCardClicked.class,
                Collections.<ResultSink>singleton(new EventHandler(4, eventDispatcher)));
        // Dispatch case 5 calls onNewsLanguageCardImpression.
        map.put(NewsLanguageCardImpression.class,
                Collections.<ResultSink>singleton(new EventHandler(5, eventDispatcher)));
        // Dispatch case 6 calls onTabNavigatedStats.
        map.put(TabNavigatedStatsEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(6, eventDispatcher)));
        // The key is the nested class object itself, so this entry matches only
        // Browser.NavigationHistoryReloadedEvent, and dispatch case 7 calls
        // onBrowserNavigationHistoryReloaded.
        map.put(Browser.NavigationHistoryReloadedEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(7, eventDispatcher)));
        // Dispatch case 8 calls onStartPageActivate.
        map.put(StartPageActivateEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(8, eventDispatcher)));
        // Dispatch case 9 calls onFeatureActivation.
        map.put(FeatureTracker.FeatureActivationEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(9, eventDispatcher)));
        // Dispatch case 10 calls onCertificateError.
        map.put(CertificateErrorEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(10, eventDispatcher)));
        // Dispatch case 11 calls onNewSessionStarted.
        map.put(NewSessionStartedEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(11, eventDispatcher)));
        // Dispatch case 12 calls onEndUserSession; the key is an operation type rather than an
        // Event-suffixed one, which the map treats the same way.
        map.put(UserSessionManager.EndUserSessionOperation.class,
                Collections.<ResultSink>singleton(new EventHandler(12, eventDispatcher)));
        // Dispatch case 13 calls onReaderModeDialogHidden.
        map.put(ReaderModeDialogHiddenEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(13, eventDispatcher)));
        // Dispatch case 14 calls onSwitchToReaderModeDialogHidden.
        map.put(SwitchToReaderModeDialogHiddenEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(14, eventDispatcher)));
        // Dispatch case 15 calls onSwitchToReaderMode; this class differs from
        // SwitchToReaderModeDialogHiddenEvent at index 14, so the two reach different handlers.
        map.put(ReaderModeLoadingViewContent.SwitchToReaderModeEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(15, eventDispatcher)));
        // Dispatch case 16 calls onOmniBadgeClicked.
        map.put(OmniBadgeButton.BadgeClickedEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(16, eventDispatcher)));
        // Dispatch case 17 calls onOmniBadgeShown.
        map.put(OmniBadgeButton.BadgeShownEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(17, eventDispatcher)));
        // Dispatch case 18 calls onNewsFeedCategoryChanged.
        map.put(NewsFeedCategoryChangedEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(18, eventDispatcher)));
        // Dispatch case 19 calls onNewsFeedArticleClick.
        map.put(NewsFeedArticleClickEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(19, eventDispatcher)));
        // Dispatch case 20 calls onNewsFeedArticleImpression.
        map.put(NewsFeedArticleImpressionEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(20, eventDispatcher)));
        // Dispatch case 21 calls onNewsFeedCarouselScrolled.
        map.put(NewsFeedCarouselScrolledEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(21, eventDispatcher)));
        // Dispatch case 22 calls onStartPageReloadButtonClicked.
        map.put(StartPageReloadButtonClickedEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(22, eventDispatcher)));
        // Dispatch case 23 calls onStartPagePullToRefresh.
        map.put(StartPagePullToRefreshEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(23, eventDispatcher)));
        // Dispatch case 24 calls onReadMore.
        map.put(ReadMoreEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(24, eventDispatcher)));
        // Dispatch case 25 calls onNewsFeedNewArticlesClicked.
        map.put(NewsFeedNewArticlesClickedEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(25, eventDispatcher)));
        // Dispatch case 26 calls onNewsFeedBackToTopClicked, whose name is shorter than the event
        // class name.
        map.put(NewsFeedBackToTopAndRefreshClickedEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(26, eventDispatcher)));
        // Dispatch case 27 calls onNewsFeedNewArticlesImpression.
        map.put(NewsFeedNewArticlesImpressionEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(27, eventDispatcher)));
        // Dispatch case 28 calls onNewsFeedBackToTopImpression.
        map.put(NewsFeedBackToTopAndRefreshImpressionEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(28, eventDispatcher)));
        // Dispatch case 29 calls onRecsysArticleClick.
        map.put(RecsysArticleClickEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(29, eventDispatcher)));
        // Dispatch case 30 calls onRecsysArticleImpression.
        map.put(RecsysArticleImpressionEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(30, eventDispatcher)));
        // Dispatch case 31 calls onShowFragment.
        map.put(ShowFragmentOperation.class,
                Collections.<ResultSink>singleton(new EventHandler(31, eventDispatcher)));
        // Dispatch case 32 calls onFavoriteClick.
        map.put(FavoriteClickOperation.class,
                Collections.<ResultSink>singleton(new EventHandler(32, eventDispatcher)));
        // Dispatch case 33 calls onFacebookShortcutLaunch.
        map.put(FacebookShortcutLaunchEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(33, eventDispatcher)));
        // Dispatch case 34 calls onGenericShortcutLaunch.
        map.put(GenericShortcutLaunchEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(34, eventDispatcher)));
        // Dispatch case 35 calls onNewsSourceChanged.
        map.put(NewsSourceChangedEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(35, eventDispatcher)));
        // Dispatch case 36 calls onNewsFeedCategoriesReordered.
        map.put(NewsFeedCategoriesReorderedEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(36, eventDispatcher)));
        // Dispatch case 37 calls onBinaryOspTabActivatedStats.
        map.put(BinaryOSPTracking.TabActivatedStatsEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(37, eventDispatcher)));
        // TurboProxy.AdsBlockedEvent and OBMLView.AdsBlockedEvent at index 77 share a simple name
        // but are distinct Class keys, so each keeps its own entry: this one reaches
        // onTurboProxyAdsBlocked through case 38.
        map.put(TurboProxy.AdsBlockedEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(38, eventDispatcher)));
        // A third ad-block type, kept apart from indices 38 and 77; dispatch case 39 calls
        // onBinaryOspAdsBlockedStats.
        map.put(BinaryOSPTracking.AdsBlockedStatsEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(39, eventDispatcher)));
        // Dispatch case 40 calls onOperaMainActivityApplicationResumed.
        map.put(OperaMainActivity.ApplicationResumedEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(40, eventDispatcher)));
        // Dispatch case 41 calls onTurboProxyBadDate.
        map.put(TurboProxy.BadDateEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(41, eventDispatcher)));
        // Dispatch case 42 calls onAdImageResponse.
        map.put(AdImageResponseEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(42, eventDispatcher)));
        // Dispatch case 43 calls onFilledAdOpportunity.
        map.put(FilledAdOpportunityEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(43, eventDispatcher)));
        // Dispatch case 44 calls onMissedAdOpportunity.
        map.put(MissedAdOpportunityEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(44, eventDispatcher)));
        // Dispatch case 45 calls onAdCachePeakSizeIncreased; the handler drops the leading On of
        // the class name.
        map.put(OnAdCachePeakSizeIncreased.class,
                Collections.<ResultSink>singleton(new EventHandler(45, eventDispatcher)));
        // Dispatch case 46 calls onAdsCacheReset.
        map.put(AdsCacheReset.class,
                Collections.<ResultSink>singleton(new EventHandler(46, eventDispatcher)));
        // Dispatch case 47 calls onNewsFeedArticleDuration.
        map.put(NewsFeedArticleDurationEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(47, eventDispatcher)));
        // Dispatch case 48 calls onNewsFeedVideoPlaybackDuration.
        map.put(NewsFeedVideoPlaybackDurationEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(48, eventDispatcher)));
        // Dispatch case 49 calls onVideoEnterFullscreen.
        map.put(VideoEnterFullscreenEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(49, eventDispatcher)));
        // Dispatch case 50 calls onNotification.
        map.put(NotificationEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(50, eventDispatcher)));
        // Dispatch case 51 calls onPushNotification, kept apart from NotificationEvent at index
        // 50.
        map.put(PushNotificationEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(51, eventDispatcher)));
        // Dispatch case 52 calls onNewsFeedRequest.
        map.put(NewsFeedRequestEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(52, eventDispatcher)));
        // Dispatch case 53 calls onMainActivityFullyReady.
        map.put(MainActivityFullyReadyEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(53, eventDispatcher)));
        // Dispatch case 54 calls onFirebaseAvailability.
        map.put(FirebaseManager.AvailabilityEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(54, eventDispatcher)));
        // Dispatch case 55 calls onSettingChanged. For example, an event handed to the handler
        // built here leads to dispatch(55, event), a cast to SettingChangedEvent, then
        // onSettingChanged(event).
        map.put(SettingChangedEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(55, eventDispatcher)));
        // Dispatch case 56 calls onSyncStatus.
        map.put(SyncStatusEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(56, eventDispatcher)));
        // Dispatch case 57 calls onFileChooserImageCapture.
        map.put(FileChooserMode.FileChooserImageCaptureEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(57, eventDispatcher)));
        // Dispatch case 58 calls onFileChooserFail.
        map.put(FileChooserMode.FileChooserFailEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(58, eventDispatcher)));
        // The key is the class Show itself, not a nested event type; dispatch case 59 calls
        // onShow.
        map.put(Show.class,
                Collections.<ResultSink>singleton(new EventHandler(59, eventDispatcher)));
        // Dispatch case 60 calls onRemoveHistoryItem.
        map.put(HistoryUi.RemoveHistoryItemEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(60, eventDispatcher)));
        // Dispatch case 61 calls onAddToSpeedDial.
        map.put(AddToSpeedDialOperation.class,
                Collections.<ResultSink>singleton(new EventHandler(61, eventDispatcher)));
        // Dispatch case 62 calls onTabCountChanged.
        map.put(TabCountChangedEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(62, eventDispatcher)));
        // Dispatch case 63 calls onBinaryOspTabBrowserViewInstanceChangedStats.
        map.put(BinaryOSPTracking.TabBrowserViewInstanceChangedStatsEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(63, eventDispatcher)));
        // Dispatch case 64 calls onDownloadConfirmed.
        map.put(DownloadConfirmedEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(64, eventDispatcher)));
        // Dispatch case 65 calls onDownloadsFragmentOpen.
        map.put(DownloadsFragmentOpenEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(65, eventDispatcher)));
        // Dispatch case 66 calls onTurboProxyVideo.
        map.put(TurboProxy.VideoEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(66, eventDispatcher)));
        // Dispatch case 67 calls onSettingsCheckForUpdate.
        map.put(SettingsFragment.CheckForUpdateEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(67, eventDispatcher)));
        // Dispatch case 68 calls onBookmarksFragmentOpen.
        map.put(BookmarksFragmentOpenEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(68, eventDispatcher)));
        // Dispatch case 69 calls onDataSavingsOpen.
        map.put(DataSavingsOpenEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(69, eventDispatcher)));
        // Dispatch case 70 calls onBrowserFind.
        map.put(BrowserFindOperation.class,
                Collections.<ResultSink>singleton(new EventHandler(70, eventDispatcher)));
        // OperaMenu.ShownEvent and TabGalleryContainer.ShownEvent at index 86 are separate keys;
        // this one reaches onOperaMenuShown through case 71.
        map.put(OperaMenu.ShownEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(71, eventDispatcher)));
        // The class name contains a dollar sign and is used as it stands; it is a different key
        // from QrScanView.ShowEvent at 75 and FontCalculationProgressDialog.ShowEvent at 103, and
        // case 72 calls onNavstackMenuShow.
        map.put(NavstackMenu$ShowEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(72, eventDispatcher)));
        // Dispatch case 73 calls onSavedPagesFragmentOpen.
        map.put(SavedPagesFragmentOpenEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(73, eventDispatcher)));
        // Dispatch case 74 calls onSettingsFragmentOpen.
        map.put(SettingsFragmentOpenEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(74, eventDispatcher)));
        // Dispatch case 75 calls onQrScanShow.
        map.put(QrScanView.ShowEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(75, eventDispatcher)));
        // Dispatch case 76 calls onQrCodeScanned.
        map.put(QrScanView.QrCodeScannedEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(76, eventDispatcher)));
        // Distinct from TurboProxy.AdsBlockedEvent at index 38; dispatch case 77 calls
        // onObmlViewAdsBlocked.
        map.put(OBMLView.AdsBlockedEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(77, eventDispatcher)));
        // Dispatch case 78 calls onObmlViewPreloadFacebook.
        map.put(OBMLView.PreloadFacebookEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(78, eventDispatcher)));
        // Dispatch case 79 calls onBrowserNavigation.
        map.put(BrowserNavigationOperation.class,
                Collections.<ResultSink>singleton(new EventHandler(79, eventDispatcher)));
        // Dispatch case 80 calls onPasswordDialogDismissed.
        map.put(PasswordDialogDismissedEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(80, eventDispatcher)));
        // Dispatch case 81 calls onOperaMainActivityAutoOpenedStartPageTab.
        map.put(OperaMainActivity.AutoOpenedStartPageTabEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(81, eventDispatcher)));
        // Dispatch case 82 calls onOperaMainActivityOmnibarNavigation.
        map.put(OperaMainActivity.OmnibarNavigationEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(82, eventDispatcher)));
        // Dispatch case 83 calls onOperaMainActivityMainUiInitialized.
        map.put(OperaMainActivity.MainUiInitializedEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(83, eventDispatcher)));
        // Dispatch case 84 calls onNewsInitialized.
        map.put(NewsInitializedEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(84, eventDispatcher)));
        // Dispatch case 85 calls onSyncLoginProvider.
        map.put(SyncLoginProviderEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(85, eventDispatcher)));
        // Dispatch case 86 calls onTabGalleryShown.
        map.put(TabGalleryContainer.ShownEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(86, eventDispatcher)));
        // Dispatch case 87 calls onTabGalleryDropDownMenuShown.
        map.put(TabGalleryContainer.DropDownMenuShownEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(87, eventDispatcher)));
        // Dispatch case 88 calls onFacebookRegistrationError.
        map.put(FacebookNotifications.RegistrationErrorEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(88, eventDispatcher)));
        // Dispatch case 89 calls onSettingsClearDialogShow.
        map.put(SettingsFragment.ClearDialogShowEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(89, eventDispatcher)));
        // Dispatch case 90 calls onSuggestionClick.
        map.put(Suggestion.ClickEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(90, eventDispatcher)));
        // Dispatch case 91 calls onDataSavingsCompressionModeChanged.
        map.put(DataSavingsOverview.CompressionModeChangedEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(91, eventDispatcher)));
        // Dispatch case 92 calls onExit.
        map.put(ExitOperation.class,
                Collections.<ResultSink>singleton(new EventHandler(92, eventDispatcher)));
        // Dispatch case 93 calls onVersionChange.
        map.put(VersionChangeEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(93, eventDispatcher)));
        // Dispatch case 94 calls onPushedNotificationClick, kept apart from the notification types
        // at 50 and 51.
        map.put(PushedNotifications.NotificationClickEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(94, eventDispatcher)));
        // Dispatch case 95 calls onTurboProxyBypass.
        map.put(TurboProxy.BypassEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(95, eventDispatcher)));
        // Dispatch case 96 calls onStatistics.
        map.put(StatisticsEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(96, eventDispatcher)));
        // Dispatch case 97 calls onUnknownProtocol.
        map.put(UnknownProtocolEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(97, eventDispatcher)));
        // Dispatch case 98 calls onOperaMainActivityUnexpectedTermination.
        map.put(OperaMainActivity.UnexpectedTerminationEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(98, eventDispatcher)));
        // Dispatch case 99 calls onStartupLanguageSelected.
        map.put(LanguageFragment.StartupLanguageSelectedEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(99, eventDispatcher)));
        // Dispatch case 100 calls onNewsPageLocationSharingDialog.
        map.put(NewsPagePopupController.LocationSharingDialogEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(100, eventDispatcher)));
        // Dispatch case 101 calls onLocationSharing, a different key and handler from the dialog
        // type at index 100.
        map.put(LocationMetricsReporter.LocationSharingEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(101, eventDispatcher)));
        // Dispatch case 102 calls onFacebookPopupClosed.
        map.put(FacebookPopup.FacebookPopupClosedEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(102, eventDispatcher)));
        // Dispatch case 103 calls onFontCalculationShow.
        map.put(FontCalculationProgressDialog.ShowEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(103, eventDispatcher)));
        // Dispatch case 104 calls onFontCalculationDismiss.
        map.put(FontCalculationProgressDialog.DismissEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(104, eventDispatcher)));
        // Dispatch case 105 calls onEmojiNotSupportedInNotification.
        map.put(EmojiNotSupportedInNotificationEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(105, eventDispatcher)));
        // Dispatch case 106 calls onIncrementStat.
        map.put(IncrementStatEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(106, eventDispatcher)));
        // A class nested two levels deep; it is a different key from
        // BinaryOSPTracking.DurationEvent at index 159, and case 107 calls onPlayTimeDuration.
        map.put(DownloadManager.PlayTimeReporter.DurationEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(107, eventDispatcher)));
        // Dispatch case 108 calls onTabMediaPlayDuration.
        map.put(TabMediaPlayDurationEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(108, eventDispatcher)));
        // Dispatch case 109 calls onAggroMediaPlayerLayout.
        map.put(AggroMediaPlayerLayout.class,
                Collections.<ResultSink>singleton(new EventHandler(109, eventDispatcher)));
        // Dispatch case 110 calls onDownloadStatus.
        map.put(DownloadStatusEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(110, eventDispatcher)));
        // Dispatch case 111 calls onFailedPageLoad.
        map.put(FailedPageLoadEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(111, eventDispatcher)));
        // TurboProxy.ServerConnectionEvent and Platform.ServerConnectionEvent at 113 share a
        // simple name but are separate keys; this one reaches onTurboProxyServerConnection through
        // case 112.
        map.put(TurboProxy.ServerConnectionEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(112, eventDispatcher)));
        // Dispatch case 113 calls onPlatformServerConnection.
        map.put(Platform.ServerConnectionEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(113, eventDispatcher)));
        // Dispatch case 114 calls onPlatformObspConnectionFallback.
        map.put(Platform.ObspConnectionFallbackEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(114, eventDispatcher)));
        // Dispatch case 115 calls onMediaDownloadStarted; indices 115 to 121 hold the seven
        // dollar-named MediaDownloadStats types.
        map.put(MediaDownloadStats$DownloadStartedEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(115, eventDispatcher)));
        // Dispatch case 116 calls onMediaDownloadFailed.
        map.put(MediaDownloadStats$DownloadFailedEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(116, eventDispatcher)));
        // Dispatch case 117 calls onMediaPlayStarted.
        map.put(MediaDownloadStats$PlayStartedEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(117, eventDispatcher)));
        // Dispatch case 118 calls onMediaPlayDuration.
        map.put(MediaDownloadStats$PlayDurationEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(118, eventDispatcher)));
        // Dispatch case 119 calls onMediaHighQualityToggled.
        map.put(MediaDownloadStats$HighQualityToggledEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(119, eventDispatcher)));
        // Dispatch case 120 calls onMediaSimpleInteraction.
        map.put(MediaDownloadStats$SimpleInteractionEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(120, eventDispatcher)));
        // Dispatch case 121 calls onMediaScheduleForWifiDialog.
        map.put(MediaDownloadStats$ScheduleForWifiDialogEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(121, eventDispatcher)));
        // Dispatch case 122 calls onFacebookBar.
        map.put(FacebookBarEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(122, eventDispatcher)));
        // Dispatch case 123 calls onPageLoadTimeReport.
        map.put(PageLoadTimeTracker.ReportEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(123, eventDispatcher)));
        // Dispatch case 124 calls onFallbackResolverUsed.
        map.put(FallbackResolverUsedEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(124, eventDispatcher)));
        // Dispatch case 125 calls onRate.
        map.put(RateEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(125, eventDispatcher)));
        // Dispatch case 126 calls onNewsBar.
        map.put(NewsBarEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(126, eventDispatcher)));
        // Dispatch case 127 calls onAdBlockOnBoardingShown.
        map.put(AdblockFragment.AdBlockOnBoardingShownEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(127, eventDispatcher)));
        // Dispatch case 128 calls onTermsConditionsScenario, whose name drops the On of the class
        // name.
        map.put(OnTermsConditionsScenarioEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(128, eventDispatcher)));
        // Dispatch case 129 calls onDownloadDialogStats.
        map.put(DownloadDialogStatsEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(129, eventDispatcher)));
        // Dispatch case 130 calls onDownloadExpiredLinkDialog.
        map.put(DownloadExpiredLinkDialogEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(130, eventDispatcher)));
        // Dispatch case 131 calls onAudioMediaPlayer.
        map.put(AudioMediaPlayerEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(131, eventDispatcher)));
        // Dispatch case 132 calls onDownloadsPausedNotificationStats.
        map.put(DownloadsPausedNotificationStatsEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(132, eventDispatcher)));
        // Dispatch case 133 calls onYoutube.
        map.put(YoutubeEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(133, eventDispatcher)));
        // Dispatch case 134 calls onNetworkProbe.
        map.put(NetworkProbeEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(134, eventDispatcher)));
        // Dispatch case 135 calls onPollFinished.
        map.put(NotificationsRequestWorker.PollFinishedEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(135, eventDispatcher)));
        // Dispatch case 136 calls onCaptivePortalProbe.
        map.put(CaptivePortalProbeEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(136, eventDispatcher)));
        // Dispatch case 137 calls onBrowserProblemsDialog.
        map.put(BrowserProblemsManager.DialogEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(137, eventDispatcher)));
        // Dispatch case 138 calls onStorageWarning.
        map.put(StorageWarningEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(138, eventDispatcher)));
        // Dispatch case 139 calls onInstallDialogClosed.
        map.put(InstallDialogClosedEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(139, eventDispatcher)));
        // Dispatch case 140 calls onSelfUpdate.
        map.put(SelfUpdateEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(140, eventDispatcher)));
        // Dispatch case 141 calls onNewsLanguageSwitchButtonClicked.
        map.put(NewsLanguageSwitchButtonClickedEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(141, eventDispatcher)));
        // Dispatch case 142 calls onNewsLanguageSwitchPopupOpened.
        map.put(NewsLanguageSwitchPopupOpenedEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(142, eventDispatcher)));
        // Dispatch case 143 calls onNewsLanguageSwitch.
        map.put(NewsLanguageSwitchEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(143, eventDispatcher)));
        // Dispatch case 144 calls onLocalCityChanged.
        map.put(LocalNewsSubscriptionFragment.LocalCityChangedEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(144, eventDispatcher)));
        // Dispatch case 145 calls onFavoriteBar.
        map.put(FavoriteBarEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(145, eventDispatcher)));
        // Dispatch case 146 calls onFavoriteBarSwitch.
        map.put(FavoriteBarSwitchEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(146, eventDispatcher)));
        // Dispatch case 147 calls onTrendingSuggestionTrending.
        map.put(TrendingSuggestionManager.TrendingEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(147, eventDispatcher)));
        // Dispatch case 148 calls onCookiesSyncAck.
        map.put(CookiesSyncAckEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(148, eventDispatcher)));
        // Dispatch case 149 calls onNavbarAction.
        map.put(NavbarActionEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(149, eventDispatcher)));
        // Dispatch case 150 calls onNavigationBarCustomAction.
        map.put(NavigationBarCustomActionEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(150, eventDispatcher)));
        // Dispatch case 151 calls onNavigationBarBackButtonCustomizationChange.
        map.put(NavigationBarBackButtonCustomizationChangeEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(151, eventDispatcher)));
        // Dispatch case 152 calls onNavigationBarForwardButtonCustomizationChange.
        map.put(NavigationBarForwardButtonCustomizationChangeEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(152, eventDispatcher)));
        // Dispatch case 153 calls onBinaryOspBookmarkCountChange.
        map.put(BinaryOSPTracking.BookmarkCountChangeEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(153, eventDispatcher)));
        // Dispatch case 154 calls onBinaryOspAllBookmarksRemoved.
        map.put(BinaryOSPTracking.AllBookmarksRemovedEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(154, eventDispatcher)));
        // Dispatch case 155 calls onBinaryOspFavoritesChanged.
        map.put(BinaryOSPTracking.FavoritesChangedEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(155, eventDispatcher)));
        // Dispatch case 156 calls onBinaryOspCricketFavoriteRemoved.
        map.put(BinaryOSPTracking.CricketFavoriteRemovedEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(156, eventDispatcher)));
        // Dispatch case 157 calls onBinaryOspActiveTabCountIncreased.
        map.put(BinaryOSPTracking.ActiveTabCountIncreasedEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(157, eventDispatcher)));
        // Dispatch case 158 calls onAggroForeground.
        map.put(AggroForeground.class,
                Collections.<ResultSink>singleton(new EventHandler(158, eventDispatcher)));
        // Dispatch case 159 calls onBinaryOspDuration, not onPlayTimeDuration, because this is a
        // different DurationEvent class from the one at 107.
        map.put(BinaryOSPTracking.DurationEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(159, eventDispatcher)));
        // Dispatch case 160 calls onAggroStartupDuration.
        map.put(AggroStartupDuration.class,
                Collections.<ResultSink>singleton(new EventHandler(160, eventDispatcher)));
        // Dispatch case 161 calls onBlacklistedUrlResult.
        map.put(BlacklistedUrlResultEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(161, eventDispatcher)));
        // Dispatch case 162 calls onDeeplinkResolution.
        map.put(DeeplinkResolutionEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(162, eventDispatcher)));
        // Dispatch case 163 calls onDownloadIconShow.
        map.put(DownloadIconShowEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(163, eventDispatcher)));
        // Dispatch case 164 calls onDownloadIconClick.
        map.put(DownloadIconClickEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(164, eventDispatcher)));
        // Dispatch case 165 calls onInAppUpdateDialog.
        map.put(InAppUpdateDialogEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(165, eventDispatcher)));
        // Dispatch case 166 calls onUpdateRequested.
        map.put(UpdateRequestedEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(166, eventDispatcher)));
        // Dispatch case 167 calls onFreeMusicFileSharingExchanged.
        map.put(FreeMusicFileSharingExchangedEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(167, eventDispatcher)));
        // Dispatch case 168 calls onDjPlaylistOpened.
        map.put(DjPlaylistOpened.class,
                Collections.<ResultSink>singleton(new EventHandler(168, eventDispatcher)));
        // Dispatch case 169 calls onDjPlaylistDownloadAllClicked.
        map.put(DjPlaylistDownloadAllClicked.class,
                Collections.<ResultSink>singleton(new EventHandler(169, eventDispatcher)));
        // Dispatch case 170 calls onDjPlaylistInForegroundDuration.
        map.put(DjPlaylistInForegroundDuration.class,
                Collections.<ResultSink>singleton(new EventHandler(170, eventDispatcher)));
        // Dispatch case 171 calls onFreeMusicWebsiteOpened.
        map.put(FreeMusicWebsiteOpened.class,
                Collections.<ResultSink>singleton(new EventHandler(171, eventDispatcher)));
        // Dispatch case 172 calls onFileSharingSessionEnd.
        map.put(FileSharingSessionEndEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(172, eventDispatcher)));
        // Dispatch case 173 calls onFileSharingValueGain.
        map.put(FileSharingValueGainEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(173, eventDispatcher)));
        // Dispatch case 174 calls onFileSharingWelcomeOnboarding.
        map.put(FileSharingWelcomeOnboardingEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(174, eventDispatcher)));
        // Dispatch case 175 calls onFileSharingShortcutOnboarding.
        map.put(FileSharingShortcutOnboardingEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(175, eventDispatcher)));
        // Dispatch case 176 calls onReceivedFileOpen.
        map.put(ReceivedFileOpenEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(176, eventDispatcher)));
        // The key is a model type rather than an Event-suffixed class; dispatch case 177 calls
        // onFileHash.
        map.put(FileHashData.class,
                Collections.<ResultSink>singleton(new EventHandler(177, eventDispatcher)));
        // Dispatch case 178 calls onOfflineNewsOpen.
        map.put(OfflineNewsOpenEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(178, eventDispatcher)));
        // Dispatch case 179 calls onOfflineNewsDownloadStarted.
        map.put(OfflineNewsDownloadStartedEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(179, eventDispatcher)));
        // Dispatch case 180 calls onOfflineNewsDownloadComplete.
        map.put(OfflineNewsDownloadCompleteEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(180, eventDispatcher)));
        // Dispatch case 181 calls onOfflineNewsSettingsOpened.
        map.put(OfflineNewsSettingsOpenedEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(181, eventDispatcher)));
        // Dispatch case 182 calls onOfflineNewsCleared.
        map.put(OfflineNewsClearedEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(182, eventDispatcher)));
        // Dispatch case 183 calls onOfflineNewsArticleOpened.
        map.put(OfflineNewsArticleOpenedEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(183, eventDispatcher)));
        // Dispatch case 184 calls onFreeMusicDownload.
        map.put(FreeMusicDownloadEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(184, eventDispatcher)));
        // Dispatch case 185 calls onFreeMusicPlayback.
        map.put(FreeMusicPlaybackEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(185, eventDispatcher)));
        // Dispatch case 186 calls onFreeMusicStats.
        map.put(FreeMusicStatsEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(186, eventDispatcher)));
        // Dispatch case 187 calls onUserProfileStats.
        map.put(UserProfileStatsEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(187, eventDispatcher)));
        // Dispatch case 188 calls onCreateUserProfileStats.
        map.put(CreateUserProfileStatsEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(188, eventDispatcher)));
        // Dispatch case 189 calls onHypeStats.
        map.put(HypeStatsEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(189, eventDispatcher)));
        // Dispatch case 190 calls onHypeOpeningStatsIncrement.
        map.put(HypeOpeningStatsModel.HypeOpeningStatsIncrementEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(190, eventDispatcher)));
        // Dispatch case 191 calls onHypeToggleFastAccess; the dollar sign is part of the class
        // name as written.
        map.put(HypeSettingsStatsModel$HypeToggleFastAccessEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(191, eventDispatcher)));
        // Dispatch case 192 calls onHypeWebSnapStatsIncrement.
        map.put(HypeWebSnapStatsModel.IncrementEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(192, eventDispatcher)));
        // Dispatch case 193 calls onImageEditorStats.
        map.put(ImageEditorStats.class,
                Collections.<ResultSink>singleton(new EventHandler(193, eventDispatcher)));
        // Dispatch case 194 calls onHypeAggroDimension.
        map.put(HypeStatsHandler.HypeAggroDimensionEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(194, eventDispatcher)));
        // Dispatch case 195 calls onStatusBarItemClicked.
        map.put(StatusBarItemClickedEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(195, eventDispatcher)));
        // The highest index; dispatch case 196 calls onWelcomeMessageClicked. A new event takes
        // 197 here together with a case 197 and a new abstract handler.
        map.put(WelcomeMessageClickedEvent.class,
                Collections.<ResultSink>singleton(new EventHandler(196, eventDispatcher)));

        // Each call returns a new mutable HashMap with new EventHandler objects, so a caller that
        // edits the returned map does not change what later calls build.
        return map;
    }

    /**
     * methodId must be one of the indices 0 to 196 assigned in getSubscriberMethods. Each case
     * casts eventObj to the type registered under that index. A mismatched object throws
     * ClassCastException, and a null eventObj passes the cast and reaches the handler as null.
     */
    @Override
    public final void dispatch(int methodId, Object eventObj) {
        // Cases are numbered to match getSubscriberMethods. When adding an event, append a new
        // index at both places; renumbering existing entries would redirect every event after it.
        switch (methodId) {
            // Worked trace: dispatch(0, e) with e a DiagnosticLogEvent casts e and hands it to
            // onDiagnosticLog, then returns without reaching any later case.
            case 0: {
                DiagnosticLogEvent event = (DiagnosticLogEvent)eventObj;
                onDiagnosticLog(event);
                return;
            }
            case 1: {
                SplashScreenEvent event = (SplashScreenEvent)eventObj;
                onSplashScreen(event);
                return;
            }
            case 2: {
                SplashScreenSuccessEvent event = (SplashScreenSuccessEvent)eventObj;
                onSplashScreenSuccess(event);
                return;
            }
            case 3: {
                ScrollStatisticsEvent event = (ScrollStatisticsEvent)eventObj;
                onScrollStatistics(event);
                return;
            }
            case 4: {
                NewsLanguageCardClicked event = (NewsLanguageCardClicked)eventObj;
                onNewsLanguageCardClicked(event);
                return;
            }
            case 5: {
                NewsLanguageCardImpression event = (NewsLanguageCardImpression)eventObj;
                onNewsLanguageCardImpression(event);
                return;
            }
            case 6: {
                TabNavigatedStatsEvent event = (TabNavigatedStatsEvent)eventObj;
                onTabNavigatedStats(event);
                return;
            }
            case 7: {
                Browser.NavigationHistoryReloadedEvent event = (Browser.NavigationHistoryReloadedEvent)eventObj;
                onBrowserNavigationHistoryReloaded(event);
                return;
            }
            case 8: {
                StartPageActivateEvent event = (StartPageActivateEvent)eventObj;
                onStartPageActivate(event);
                return;
            }
            case 9: {
                FeatureTracker.FeatureActivationEvent event = (FeatureTracker.FeatureActivationEvent)eventObj;
                onFeatureActivation(event);
                return;
            }
            case 10: {
                CertificateErrorEvent event = (CertificateErrorEvent)eventObj;
                onCertificateError(event);
                return;
            }
            case 11: {
                NewSessionStartedEvent event = (NewSessionStartedEvent)eventObj;
                onNewSessionStarted(event);
                return;
            }
            case 12: {
                UserSessionManager.EndUserSessionOperation event = (UserSessionManager.EndUserSessionOperation)eventObj;
                onEndUserSession(event);
                return;
            }
            case 13: {
                ReaderModeDialogHiddenEvent event = (ReaderModeDialogHiddenEvent)eventObj;
                onReaderModeDialogHidden(event);
                return;
            }
            case 14: {
                SwitchToReaderModeDialogHiddenEvent event = (SwitchToReaderModeDialogHiddenEvent)eventObj;
                onSwitchToReaderModeDialogHidden(event);
                return;
            }
            case 15: {
                ReaderModeLoadingViewContent.SwitchToReaderModeEvent event = (ReaderModeLoadingViewContent.SwitchToReaderModeEvent)eventObj;
                onSwitchToReaderMode(event);
                return;
            }
            case 16: {
                OmniBadgeButton.BadgeClickedEvent event = (OmniBadgeButton.BadgeClickedEvent)eventObj;
                onOmniBadgeClicked(event);
                return;
            }
            case 17: {
                OmniBadgeButton.BadgeShownEvent event = (OmniBadgeButton.BadgeShownEvent)eventObj;
                onOmniBadgeShown(event);
                return;
            }
            // Cases 18 to 30 and 47, 48 and 52 route the news feed types; each keeps its own
            // index, so two similar names such as the new-articles click (25) and impression (27)
            // never share a handler.
            case 18: {
                NewsFeedCategoryChangedEvent event = (NewsFeedCategoryChangedEvent)eventObj;
                onNewsFeedCategoryChanged(event);
                return;
            }
            case 19: {
                NewsFeedArticleClickEvent event = (NewsFeedArticleClickEvent)eventObj;
                onNewsFeedArticleClick(event);
                return;
            }
            case 20: {
                NewsFeedArticleImpressionEvent event = (NewsFeedArticleImpressionEvent)eventObj;
                onNewsFeedArticleImpression(event);
                return;
            }
            case 21: {
                NewsFeedCarouselScrolledEvent event = (NewsFeedCarouselScrolledEvent)eventObj;
                onNewsFeedCarouselScrolled(event);
                return;
            }
            case 22: {
                StartPageReloadButtonClickedEvent event = (StartPageReloadButtonClickedEvent)eventObj;
                onStartPageReloadButtonClicked(event);
                return;
            }
            case 23: {
                StartPagePullToRefreshEvent event = (StartPagePullToRefreshEvent)eventObj;
                onStartPagePullToRefresh(event);
                return;
            }
            case 24: {
                ReadMoreEvent event = (ReadMoreEvent)eventObj;
                onReadMore(event);
                return;
            }
            case 25: {
                NewsFeedNewArticlesClickedEvent event = (NewsFeedNewArticlesClickedEvent)eventObj;
                onNewsFeedNewArticlesClicked(event);
                return;
            }
            case 26: {
                NewsFeedBackToTopAndRefreshClickedEvent event = (NewsFeedBackToTopAndRefreshClickedEvent)eventObj;
                onNewsFeedBackToTopClicked(event);
                return;
            }
            case 27: {
                NewsFeedNewArticlesImpressionEvent event = (NewsFeedNewArticlesImpressionEvent)eventObj;
                onNewsFeedNewArticlesImpression(event);
                return;
            }
            case 28: {
                NewsFeedBackToTopAndRefreshImpressionEvent event = (NewsFeedBackToTopAndRefreshImpressionEvent)eventObj;
                onNewsFeedBackToTopImpression(event);
                return;
            }
            case 29: {
                RecsysArticleClickEvent event = (RecsysArticleClickEvent)eventObj;
                onRecsysArticleClick(event);
                return;
            }
            case 30: {
                RecsysArticleImpressionEvent event = (RecsysArticleImpressionEvent)eventObj;
                onRecsysArticleImpression(event);
                return;
            }
            case 31: {
                ShowFragmentOperation event = (ShowFragmentOperation)eventObj;
                onShowFragment(event);
                return;
            }
            case 32: {
                FavoriteClickOperation event = (FavoriteClickOperation)eventObj;
                onFavoriteClick(event);
                return;
            }
            case 33: {
                FacebookShortcutLaunchEvent event = (FacebookShortcutLaunchEvent)eventObj;
                onFacebookShortcutLaunch(event);
                return;
            }
            case 34: {
                GenericShortcutLaunchEvent event = (GenericShortcutLaunchEvent)eventObj;
                onGenericShortcutLaunch(event);
                return;
            }
            case 35: {
                NewsSourceChangedEvent event = (NewsSourceChangedEvent)eventObj;
                onNewsSourceChanged(event);
                return;
            }
            case 36: {
                NewsFeedCategoriesReorderedEvent event = (NewsFeedCategoriesReorderedEvent)eventObj;
                onNewsFeedCategoriesReordered(event);
                return;
            }
            case 37: {
                BinaryOSPTracking.TabActivatedStatsEvent event = (BinaryOSPTracking.TabActivatedStatsEvent)eventObj;
                onBinaryOspTabActivatedStats(event);
                return;
            }
            // Receives only objects registered under index 38; an OBMLView.AdsBlockedEvent arrives
            // through case 77 instead, even though both simple names match.
            case 38: {
                TurboProxy.AdsBlockedEvent event = (TurboProxy.AdsBlockedEvent)eventObj;
                onTurboProxyAdsBlocked(event);
                return;
            }
            case 39: {
                BinaryOSPTracking.AdsBlockedStatsEvent event = (BinaryOSPTracking.AdsBlockedStatsEvent)eventObj;
                onBinaryOspAdsBlockedStats(event);
                return;
            }
            case 40: {
                OperaMainActivity.ApplicationResumedEvent event = (OperaMainActivity.ApplicationResumedEvent)eventObj;
                onOperaMainActivityApplicationResumed(event);
                return;
            }
            case 41: {
                TurboProxy.BadDateEvent event = (TurboProxy.BadDateEvent)eventObj;
                onTurboProxyBadDate(event);
                return;
            }
            case 42: {
                AdImageResponseEvent event = (AdImageResponseEvent)eventObj;
                onAdImageResponse(event);
                return;
            }
            case 43: {
                FilledAdOpportunityEvent event = (FilledAdOpportunityEvent)eventObj;
                onFilledAdOpportunity(event);
                return;
            }
            case 44: {
                MissedAdOpportunityEvent event = (MissedAdOpportunityEvent)eventObj;
                onMissedAdOpportunity(event);
                return;
            }
            case 45: {
                OnAdCachePeakSizeIncreased event = (OnAdCachePeakSizeIncreased)eventObj;
                onAdCachePeakSizeIncreased(event);
                return;
            }
            case 46: {
                AdsCacheReset event = (AdsCacheReset)eventObj;
                onAdsCacheReset(event);
                return;
            }
            case 47: {
                NewsFeedArticleDurationEvent event = (NewsFeedArticleDurationEvent)eventObj;
                onNewsFeedArticleDuration(event);
                return;
            }
            case 48: {
                NewsFeedVideoPlaybackDurationEvent event = (NewsFeedVideoPlaybackDurationEvent)eventObj;
                onNewsFeedVideoPlaybackDuration(event);
                return;
            }
            case 49: {
                VideoEnterFullscreenEvent event = (VideoEnterFullscreenEvent)eventObj;
                onVideoEnterFullscreen(event);
                return;
            }
            case 50: {
                NotificationEvent event = (NotificationEvent)eventObj;
                onNotification(event);
                return;
            }
            case 51: {
                PushNotificationEvent event = (PushNotificationEvent)eventObj;
                onPushNotification(event);
                return;
            }
            case 52: {
                NewsFeedRequestEvent event = (NewsFeedRequestEvent)eventObj;
                onNewsFeedRequest(event);
                return;
            }
            case 53: {
                MainActivityFullyReadyEvent event = (MainActivityFullyReadyEvent)eventObj;
                onMainActivityFullyReady(event);
                return;
            }
            case 54: {
                FirebaseManager.AvailabilityEvent event = (FirebaseManager.AvailabilityEvent)eventObj;
                onFirebaseAvailability(event);
                return;
            }
            case 55: {
                SettingChangedEvent event = (SettingChangedEvent)eventObj;
                onSettingChanged(event);
                return;
            }
            case 56: {
                SyncStatusEvent event = (SyncStatusEvent)eventObj;
                onSyncStatus(event);
                return;
            }
            case 57: {
                FileChooserMode.FileChooserImageCaptureEvent event = (FileChooserMode.FileChooserImageCaptureEvent)eventObj;
                onFileChooserImageCapture(event);
                return;
            }
            case 58: {
                FileChooserMode.FileChooserFailEvent event = (FileChooserMode.FileChooserFailEvent)eventObj;
                onFileChooserFail(event);
                return;
            }
            // The cast targets Show itself, matching the key registered for index 59.
            case 59: {
                Show event = (Show)eventObj;
                onShow(event);
                return;
            }
            case 60: {
                HistoryUi.RemoveHistoryItemEvent event = (HistoryUi.RemoveHistoryItemEvent)eventObj;
                onRemoveHistoryItem(event);
                return;
            }
            case 61: {
                AddToSpeedDialOperation event = (AddToSpeedDialOperation)eventObj;
                onAddToSpeedDial(event);
                return;
            }
            case 62: {
                TabCountChangedEvent event = (TabCountChangedEvent)eventObj;
                onTabCountChanged(event);
                return;
            }
            case 63: {
                BinaryOSPTracking.TabBrowserViewInstanceChangedStatsEvent event = (BinaryOSPTracking.TabBrowserViewInstanceChangedStatsEvent)eventObj;
                onBinaryOspTabBrowserViewInstanceChangedStats(event);
                return;
            }
            case 64: {
                DownloadConfirmedEvent event = (DownloadConfirmedEvent)eventObj;
                onDownloadConfirmed(event);
                return;
            }
            case 65: {
                DownloadsFragmentOpenEvent event = (DownloadsFragmentOpenEvent)eventObj;
                onDownloadsFragmentOpen(event);
                return;
            }
            case 66: {
                TurboProxy.VideoEvent event = (TurboProxy.VideoEvent)eventObj;
                onTurboProxyVideo(event);
                return;
            }
            case 67: {
                SettingsFragment.CheckForUpdateEvent event = (SettingsFragment.CheckForUpdateEvent)eventObj;
                onSettingsCheckForUpdate(event);
                return;
            }
            case 68: {
                BookmarksFragmentOpenEvent event = (BookmarksFragmentOpenEvent)eventObj;
                onBookmarksFragmentOpen(event);
                return;
            }
            case 69: {
                DataSavingsOpenEvent event = (DataSavingsOpenEvent)eventObj;
                onDataSavingsOpen(event);
                return;
            }
            case 70: {
                BrowserFindOperation event = (BrowserFindOperation)eventObj;
                onBrowserFind(event);
                return;
            }
            case 71: {
                OperaMenu.ShownEvent event = (OperaMenu.ShownEvent)eventObj;
                onOperaMenuShown(event);
                return;
            }
            // The cast uses the dollar-named class exactly as imported; the QrScanView and
            // FontCalculationProgressDialog ShowEvent types go to cases 75 and 103.
            case 72: {
                NavstackMenu$ShowEvent event = (NavstackMenu$ShowEvent)eventObj;
                onNavstackMenuShow(event);
                return;
            }
            case 73: {
                SavedPagesFragmentOpenEvent event = (SavedPagesFragmentOpenEvent)eventObj;
                onSavedPagesFragmentOpen(event);
                return;
            }
            case 74: {
                SettingsFragmentOpenEvent event = (SettingsFragmentOpenEvent)eventObj;
                onSettingsFragmentOpen(event);
                return;
            }
            case 75: {
                QrScanView.ShowEvent event = (QrScanView.ShowEvent)eventObj;
                onQrScanShow(event);
                return;
            }
            case 76: {
                QrScanView.QrCodeScannedEvent event = (QrScanView.QrCodeScannedEvent)eventObj;
                onQrCodeScanned(event);
                return;
            }
            case 77: {
                OBMLView.AdsBlockedEvent event = (OBMLView.AdsBlockedEvent)eventObj;
                onObmlViewAdsBlocked(event);
                return;
            }
            case 78: {
                OBMLView.PreloadFacebookEvent event = (OBMLView.PreloadFacebookEvent)eventObj;
                onObmlViewPreloadFacebook(event);
                return;
            }
            case 79: {
                BrowserNavigationOperation event = (BrowserNavigationOperation)eventObj;
                onBrowserNavigation(event);
                return;
            }
            case 80: {
                PasswordDialogDismissedEvent event = (PasswordDialogDismissedEvent)eventObj;
                onPasswordDialogDismissed(event);
                return;
            }
            case 81: {
                OperaMainActivity.AutoOpenedStartPageTabEvent event = (OperaMainActivity.AutoOpenedStartPageTabEvent)eventObj;
                onOperaMainActivityAutoOpenedStartPageTab(event);
                return;
            }
            case 82: {
                OperaMainActivity.OmnibarNavigationEvent event = (OperaMainActivity.OmnibarNavigationEvent)eventObj;
                onOperaMainActivityOmnibarNavigation(event);
                return;
            }
            case 83: {
                OperaMainActivity.MainUiInitializedEvent event = (OperaMainActivity.MainUiInitializedEvent)eventObj;
                onOperaMainActivityMainUiInitialized(event);
                return;
            }
            case 84: {
                NewsInitializedEvent event = (NewsInitializedEvent)eventObj;
                onNewsInitialized(event);
                return;
            }
            case 85: {
                SyncLoginProviderEvent event = (SyncLoginProviderEvent)eventObj;
                onSyncLoginProvider(event);
                return;
            }
            case 86: {
                TabGalleryContainer.ShownEvent event = (TabGalleryContainer.ShownEvent)eventObj;
                onTabGalleryShown(event);
                return;
            }
            case 87: {
                TabGalleryContainer.DropDownMenuShownEvent event = (TabGalleryContainer.DropDownMenuShownEvent)eventObj;
                onTabGalleryDropDownMenuShown(event);
                return;
            }
            case 88: {
                FacebookNotifications.RegistrationErrorEvent event = (FacebookNotifications.RegistrationErrorEvent)eventObj;
                onFacebookRegistrationError(event);
                return;
            }
            case 89: {
                SettingsFragment.ClearDialogShowEvent event = (SettingsFragment.ClearDialogShowEvent)eventObj;
                onSettingsClearDialogShow(event);
                return;
            }
            case 90: {
                Suggestion.ClickEvent event = (Suggestion.ClickEvent)eventObj;
                onSuggestionClick(event);
                return;
            }
            case 91: {
                DataSavingsOverview.CompressionModeChangedEvent event = (DataSavingsOverview.CompressionModeChangedEvent)eventObj;
                onDataSavingsCompressionModeChanged(event);
                return;
            }
            case 92: {
                ExitOperation event = (ExitOperation)eventObj;
                onExit(event);
                return;
            }
            case 93: {
                VersionChangeEvent event = (VersionChangeEvent)eventObj;
                onVersionChange(event);
                return;
            }
            case 94: {
                PushedNotifications.NotificationClickEvent event = (PushedNotifications.NotificationClickEvent)eventObj;
                onPushedNotificationClick(event);
                return;
            }
            case 95: {
                TurboProxy.BypassEvent event = (TurboProxy.BypassEvent)eventObj;
                onTurboProxyBypass(event);
                return;
            }
            case 96: {
                StatisticsEvent event = (StatisticsEvent)eventObj;
                onStatistics(event);
                return;
            }
            case 97: {
                UnknownProtocolEvent event = (UnknownProtocolEvent)eventObj;
                onUnknownProtocol(event);
                return;
            }
            case 98: {
                OperaMainActivity.UnexpectedTerminationEvent event = (OperaMainActivity.UnexpectedTerminationEvent)eventObj;
                onOperaMainActivityUnexpectedTermination(event);
                return;
            }
            case 99: {
                LanguageFragment.StartupLanguageSelectedEvent event = (LanguageFragment.StartupLanguageSelectedEvent)eventObj;
                onStartupLanguageSelected(event);
                return;
            }
            case 100: {
                NewsPagePopupController.LocationSharingDialogEvent event = (NewsPagePopupController.LocationSharingDialogEvent)eventObj;
                onNewsPageLocationSharingDialog(event);
                return;
            }
            case 101: {
                LocationMetricsReporter.LocationSharingEvent event = (LocationMetricsReporter.LocationSharingEvent)eventObj;
                onLocationSharing(event);
                return;
            }
            case 102: {
                FacebookPopup.FacebookPopupClosedEvent event = (FacebookPopup.FacebookPopupClosedEvent)eventObj;
                onFacebookPopupClosed(event);
                return;
            }
            case 103: {
                FontCalculationProgressDialog.ShowEvent event = (FontCalculationProgressDialog.ShowEvent)eventObj;
                onFontCalculationShow(event);
                return;
            }
            case 104: {
                FontCalculationProgressDialog.DismissEvent event = (FontCalculationProgressDialog.DismissEvent)eventObj;
                onFontCalculationDismiss(event);
                return;
            }
            case 105: {
                EmojiNotSupportedInNotificationEvent event = (EmojiNotSupportedInNotificationEvent)eventObj;
                onEmojiNotSupportedInNotification(event);
                return;
            }
            case 106: {
                IncrementStatEvent event = (IncrementStatEvent)eventObj;
                onIncrementStat(event);
                return;
            }
            // The cast needs the full two-level nested name; BinaryOSPTracking.DurationEvent goes
            // to case 159, so the two duration types never meet here.
            case 107: {
                DownloadManager.PlayTimeReporter.DurationEvent event = (DownloadManager.PlayTimeReporter.DurationEvent)eventObj;
                onPlayTimeDuration(event);
                return;
            }
            case 108: {
                TabMediaPlayDurationEvent event = (TabMediaPlayDurationEvent)eventObj;
                onTabMediaPlayDuration(event);
                return;
            }
            case 109: {
                AggroMediaPlayerLayout event = (AggroMediaPlayerLayout)eventObj;
                onAggroMediaPlayerLayout(event);
                return;
            }
            case 110: {
                DownloadStatusEvent event = (DownloadStatusEvent)eventObj;
                onDownloadStatus(event);
                return;
            }
            case 111: {
                FailedPageLoadEvent event = (FailedPageLoadEvent)eventObj;
                onFailedPageLoad(event);
                return;
            }
            // Cases 112 and 113 cast to two different ServerConnectionEvent classes; swapping
            // their indices in the map would make each cast throw ClassCastException.
            case 112: {
                TurboProxy.ServerConnectionEvent event = (TurboProxy.ServerConnectionEvent)eventObj;
                onTurboProxyServerConnection(event);
                return;
            }
            case 113: {
                Platform.ServerConnectionEvent event = (Platform.ServerConnectionEvent)eventObj;
                onPlatformServerConnection(event);
                return;
            }
            case 114: {
                Platform.ObspConnectionFallbackEvent event = (Platform.ObspConnectionFallbackEvent)eventObj;
                onPlatformObspConnectionFallback(event);
                return;
            }
            // Cases 115 to 121 form a run of MediaDownloadStats types, each cast to its own
            // dollar-named class.
            case 115: {
                MediaDownloadStats$DownloadStartedEvent event = (MediaDownloadStats$DownloadStartedEvent)eventObj;
                onMediaDownloadStarted(event);
                return;
            }
            case 116: {
                MediaDownloadStats$DownloadFailedEvent event = (MediaDownloadStats$DownloadFailedEvent)eventObj;
                onMediaDownloadFailed(event);
                return;
            }
            case 117: {
                MediaDownloadStats$PlayStartedEvent event = (MediaDownloadStats$PlayStartedEvent)eventObj;
                onMediaPlayStarted(event);
                return;
            }
            case 118: {
                MediaDownloadStats$PlayDurationEvent event = (MediaDownloadStats$PlayDurationEvent)eventObj;
                onMediaPlayDuration(event);
                return;
            }
            case 119: {
                MediaDownloadStats$HighQualityToggledEvent event = (MediaDownloadStats$HighQualityToggledEvent)eventObj;
                onMediaHighQualityToggled(event);
                return;
            }
            case 120: {
                MediaDownloadStats$SimpleInteractionEvent event = (MediaDownloadStats$SimpleInteractionEvent)eventObj;
                onMediaSimpleInteraction(event);
                return;
            }
            case 121: {
                MediaDownloadStats$ScheduleForWifiDialogEvent event = (MediaDownloadStats$ScheduleForWifiDialogEvent)eventObj;
                onMediaScheduleForWifiDialog(event);
                return;
            }
            case 122: {
                FacebookBarEvent event = (FacebookBarEvent)eventObj;
                onFacebookBar(event);
                return;
            }
            case 123: {
                PageLoadTimeTracker.ReportEvent event = (PageLoadTimeTracker.ReportEvent)eventObj;
                onPageLoadTimeReport(event);
                return;
            }
            case 124: {
                FallbackResolverUsedEvent event = (FallbackResolverUsedEvent)eventObj;
                onFallbackResolverUsed(event);
                return;
            }
            case 125: {
                RateEvent event = (RateEvent)eventObj;
                onRate(event);
                return;
            }
            case 126: {
                NewsBarEvent event = (NewsBarEvent)eventObj;
                onNewsBar(event);
                return;
            }
            case 127: {
                AdblockFragment.AdBlockOnBoardingShownEvent event = (AdblockFragment.AdBlockOnBoardingShownEvent)eventObj;
                onAdBlockOnBoardingShown(event);
                return;
            }
            case 128: {
                OnTermsConditionsScenarioEvent event = (OnTermsConditionsScenarioEvent)eventObj;
                onTermsConditionsScenario(event);
                return;
            }
            case 129: {
                DownloadDialogStatsEvent event = (DownloadDialogStatsEvent)eventObj;
                onDownloadDialogStats(event);
                return;
            }
            case 130: {
                DownloadExpiredLinkDialogEvent event = (DownloadExpiredLinkDialogEvent)eventObj;
                onDownloadExpiredLinkDialog(event);
                return;
            }
            case 131: {
                AudioMediaPlayerEvent event = (AudioMediaPlayerEvent)eventObj;
                onAudioMediaPlayer(event);
                return;
            }
            case 132: {
                DownloadsPausedNotificationStatsEvent event = (DownloadsPausedNotificationStatsEvent)eventObj;
                onDownloadsPausedNotificationStats(event);
                return;
            }
            case 133: {
                YoutubeEvent event = (YoutubeEvent)eventObj;
                onYoutube(event);
                return;
            }
            case 134: {
                NetworkProbeEvent event = (NetworkProbeEvent)eventObj;
                onNetworkProbe(event);
                return;
            }
            case 135: {
                NotificationsRequestWorker.PollFinishedEvent event = (NotificationsRequestWorker.PollFinishedEvent)eventObj;
                onPollFinished(event);
                return;
            }
            case 136: {
                CaptivePortalProbeEvent event = (CaptivePortalProbeEvent)eventObj;
                onCaptivePortalProbe(event);
                return;
            }
            case 137: {
                BrowserProblemsManager.DialogEvent event = (BrowserProblemsManager.DialogEvent)eventObj;
                onBrowserProblemsDialog(event);
                return;
            }
            case 138: {
                StorageWarningEvent event = (StorageWarningEvent)eventObj;
                onStorageWarning(event);
                return;
            }
            case 139: {
                InstallDialogClosedEvent event = (InstallDialogClosedEvent)eventObj;
                onInstallDialogClosed(event);
                return;
            }
            case 140: {
                SelfUpdateEvent event = (SelfUpdateEvent)eventObj;
                onSelfUpdate(event);
                return;
            }
            case 141: {
                NewsLanguageSwitchButtonClickedEvent event = (NewsLanguageSwitchButtonClickedEvent)eventObj;
                onNewsLanguageSwitchButtonClicked(event);
                return;
            }
            case 142: {
                NewsLanguageSwitchPopupOpenedEvent event = (NewsLanguageSwitchPopupOpenedEvent)eventObj;
                onNewsLanguageSwitchPopupOpened(event);
                return;
            }
            case 143: {
                NewsLanguageSwitchEvent event = (NewsLanguageSwitchEvent)eventObj;
                onNewsLanguageSwitch(event);
                return;
            }
            case 144: {
                LocalNewsSubscriptionFragment.LocalCityChangedEvent event = (LocalNewsSubscriptionFragment.LocalCityChangedEvent)eventObj;
                onLocalCityChanged(event);
                return;
            }
            case 145: {
                FavoriteBarEvent event = (FavoriteBarEvent)eventObj;
                onFavoriteBar(event);
                return;
            }
            case 146: {
                FavoriteBarSwitchEvent event = (FavoriteBarSwitchEvent)eventObj;
                onFavoriteBarSwitch(event);
                return;
            }
            case 147: {
                TrendingSuggestionManager.TrendingEvent event = (TrendingSuggestionManager.TrendingEvent)eventObj;
                onTrendingSuggestionTrending(event);
                return;
            }
            case 148: {
                CookiesSyncAckEvent event = (CookiesSyncAckEvent)eventObj;
                onCookiesSyncAck(event);
                return;
            }
            case 149: {
                NavbarActionEvent event = (NavbarActionEvent)eventObj;
                onNavbarAction(event);
                return;
            }
            case 150: {
                NavigationBarCustomActionEvent event = (NavigationBarCustomActionEvent)eventObj;
                onNavigationBarCustomAction(event);
                return;
            }
            case 151: {
                NavigationBarBackButtonCustomizationChangeEvent event = (NavigationBarBackButtonCustomizationChangeEvent)eventObj;
                onNavigationBarBackButtonCustomizationChange(event);
                return;
            }
            case 152: {
                NavigationBarForwardButtonCustomizationChangeEvent event = (NavigationBarForwardButtonCustomizationChangeEvent)eventObj;
                onNavigationBarForwardButtonCustomizationChange(event);
                return;
            }
            case 153: {
                BinaryOSPTracking.BookmarkCountChangeEvent event = (BinaryOSPTracking.BookmarkCountChangeEvent)eventObj;
                onBinaryOspBookmarkCountChange(event);
                return;
            }
            case 154: {
                BinaryOSPTracking.AllBookmarksRemovedEvent event = (BinaryOSPTracking.AllBookmarksRemovedEvent)eventObj;
                onBinaryOspAllBookmarksRemoved(event);
                return;
            }
            case 155: {
                BinaryOSPTracking.FavoritesChangedEvent event = (BinaryOSPTracking.FavoritesChangedEvent)eventObj;
                onBinaryOspFavoritesChanged(event);
                return;
            }
            case 156: {
                BinaryOSPTracking.CricketFavoriteRemovedEvent event = (BinaryOSPTracking.CricketFavoriteRemovedEvent)eventObj;
                onBinaryOspCricketFavoriteRemoved(event);
                return;
            }
            case 157: {
                BinaryOSPTracking.ActiveTabCountIncreasedEvent event = (BinaryOSPTracking.ActiveTabCountIncreasedEvent)eventObj;
                onBinaryOspActiveTabCountIncreased(event);
                return;
            }
            case 158: {
                AggroForeground event = (AggroForeground)eventObj;
                onAggroForeground(event);
                return;
            }
            case 159: {
                BinaryOSPTracking.DurationEvent event = (BinaryOSPTracking.DurationEvent)eventObj;
                onBinaryOspDuration(event);
                return;
            }
            case 160: {
                AggroStartupDuration event = (AggroStartupDuration)eventObj;
                onAggroStartupDuration(event);
                return;
            }
            case 161: {
                BlacklistedUrlResultEvent event = (BlacklistedUrlResultEvent)eventObj;
                onBlacklistedUrlResult(event);
                return;
            }
            case 162: {
                DeeplinkResolutionEvent event = (DeeplinkResolutionEvent)eventObj;
                onDeeplinkResolution(event);
                return;
            }
            case 163: {
                DownloadIconShowEvent event = (DownloadIconShowEvent)eventObj;
                onDownloadIconShow(event);
                return;
            }
            case 164: {
                DownloadIconClickEvent event = (DownloadIconClickEvent)eventObj;
                onDownloadIconClick(event);
                return;
            }
            case 165: {
                InAppUpdateDialogEvent event = (InAppUpdateDialogEvent)eventObj;
                onInAppUpdateDialog(event);
                return;
            }
            case 166: {
                UpdateRequestedEvent event = (UpdateRequestedEvent)eventObj;
                onUpdateRequested(event);
                return;
            }
            case 167: {
                FreeMusicFileSharingExchangedEvent event = (FreeMusicFileSharingExchangedEvent)eventObj;
                onFreeMusicFileSharingExchanged(event);
                return;
            }
            case 168: {
                DjPlaylistOpened event = (DjPlaylistOpened)eventObj;
                onDjPlaylistOpened(event);
                return;
            }
            case 169: {
                DjPlaylistDownloadAllClicked event = (DjPlaylistDownloadAllClicked)eventObj;
                onDjPlaylistDownloadAllClicked(event);
                return;
            }
            case 170: {
                DjPlaylistInForegroundDuration event = (DjPlaylistInForegroundDuration)eventObj;
                onDjPlaylistInForegroundDuration(event);
                return;
            }
            case 171: {
                FreeMusicWebsiteOpened event = (FreeMusicWebsiteOpened)eventObj;
                onFreeMusicWebsiteOpened(event);
                return;
            }
            case 172: {
                FileSharingSessionEndEvent event = (FileSharingSessionEndEvent)eventObj;
                onFileSharingSessionEnd(event);
                return;
            }
            case 173: {
                FileSharingValueGainEvent event = (FileSharingValueGainEvent)eventObj;
                onFileSharingValueGain(event);
                return;
            }
            case 174: {
                FileSharingWelcomeOnboardingEvent event = (FileSharingWelcomeOnboardingEvent)eventObj;
                onFileSharingWelcomeOnboarding(event);
                return;
            }
            case 175: {
                FileSharingShortcutOnboardingEvent event = (FileSharingShortcutOnboardingEvent)eventObj;
                onFileSharingShortcutOnboarding(event);
                return;
            }
            case 176: {
                ReceivedFileOpenEvent event = (ReceivedFileOpenEvent)eventObj;
                onReceivedFileOpen(event);
                return;
            }
            case 177: {
                FileHashData event = (FileHashData)eventObj;
                onFileHash(event);
                return;
            }
            case 178: {
                OfflineNewsOpenEvent event = (OfflineNewsOpenEvent)eventObj;
                onOfflineNewsOpen(event);
                return;
            }
            case 179: {
                OfflineNewsDownloadStartedEvent event = (OfflineNewsDownloadStartedEvent)eventObj;
                onOfflineNewsDownloadStarted(event);
                return;
            }
            case 180: {
                OfflineNewsDownloadCompleteEvent event = (OfflineNewsDownloadCompleteEvent)eventObj;
                onOfflineNewsDownloadComplete(event);
                return;
            }
            case 181: {
                OfflineNewsSettingsOpenedEvent event = (OfflineNewsSettingsOpenedEvent)eventObj;
                onOfflineNewsSettingsOpened(event);
                return;
            }
            case 182: {
                OfflineNewsClearedEvent event = (OfflineNewsClearedEvent)eventObj;
                onOfflineNewsCleared(event);
                return;
            }
            case 183: {
                OfflineNewsArticleOpenedEvent event = (OfflineNewsArticleOpenedEvent)eventObj;
                onOfflineNewsArticleOpened(event);
                return;
            }
            case 184: {
                FreeMusicDownloadEvent event = (FreeMusicDownloadEvent)eventObj;
                onFreeMusicDownload(event);
                return;
            }
            case 185: {
                FreeMusicPlaybackEvent event = (FreeMusicPlaybackEvent)eventObj;
                onFreeMusicPlayback(event);
                return;
            }
            case 186: {
                FreeMusicStatsEvent event = (FreeMusicStatsEvent)eventObj;
                onFreeMusicStats(event);
                return;
            }
            case 187: {
                UserProfileStatsEvent event = (UserProfileStatsEvent)eventObj;
                onUserProfileStats(event);
                return;
            }
            case 188: {
                CreateUserProfileStatsEvent event = (CreateUserProfileStatsEvent)eventObj;
                onCreateUserProfileStats(event);
                return;
            }
            case 189: {
                HypeStatsEvent event = (HypeStatsEvent)eventObj;
                onHypeStats(event);
                return;
            }
            case 190: {
                HypeOpeningStatsModel.HypeOpeningStatsIncrementEvent event = (HypeOpeningStatsModel.HypeOpeningStatsIncrementEvent)eventObj;
                onHypeOpeningStatsIncrement(event);
                return;
            }
            case 191: {
                HypeSettingsStatsModel$HypeToggleFastAccessEvent event = (HypeSettingsStatsModel$HypeToggleFastAccessEvent)eventObj;
                onHypeToggleFastAccess(event);
                return;
            }
            case 192: {
                HypeWebSnapStatsModel.IncrementEvent event = (HypeWebSnapStatsModel.IncrementEvent)eventObj;
                onHypeWebSnapStatsIncrement(event);
                return;
            }
            case 193: {
                ImageEditorStats event = (ImageEditorStats)eventObj;
                onImageEditorStats(event);
                return;
            }
            case 194: {
                HypeStatsHandler.HypeAggroDimensionEvent event = (HypeStatsHandler.HypeAggroDimensionEvent)eventObj;
                onHypeAggroDimension(event);
                return;
            }
            case 195: {
                StatusBarItemClickedEvent event = (StatusBarItemClickedEvent)eventObj;
                onStatusBarItemClicked(event);
                return;
            }
            // The last case; the switch covers every integer from 0 to 196, one case each.
            case 196: {
                WelcomeMessageClickedEvent event = (WelcomeMessageClickedEvent)eventObj;
                onWelcomeMessageClicked(event);
                return;
            }
            // A negative methodId, or one of 197 or more, lands here and returns without calling a
            // handler or throwing.
            default:
                return;
        }
    }

    /**
     * Each handler below is called synchronously from dispatch, on whatever thread the bus
     * delivers on. The declaration order differs from the index order, so use the switch to find a
     * handler's index.
     */
    public abstract void onFacebookShortcutLaunch(FacebookShortcutLaunchEvent event);
    /**
     * Dispatch case 107 calls this.
     */
    public abstract void onPlayTimeDuration(DownloadManager.PlayTimeReporter.DurationEvent event);
    /**
     * Dispatch case 140 calls this.
     */
    public abstract void onSelfUpdate(SelfUpdateEvent event);
    /**
     * Dispatch case 37 calls this.
     */
    public abstract void onBinaryOspTabActivatedStats(BinaryOSPTracking.TabActivatedStatsEvent event);
    /**
     * Dispatch case 88 calls this.
     */
    public abstract void onFacebookRegistrationError(FacebookNotifications.RegistrationErrorEvent event);
    /**
     * Dispatch case 108 calls this.
     */
    public abstract void onTabMediaPlayDuration(TabMediaPlayDurationEvent event);
    /**
     * Dispatch case 55 calls this.
     */
    public abstract void onSettingChanged(SettingChangedEvent event);
    /**
     * Dispatch case 157 calls this.
     */
    public abstract void onBinaryOspActiveTabCountIncreased(BinaryOSPTracking.ActiveTabCountIncreasedEvent event);
    /**
     * Dispatch case 102 calls this.
     */
    public abstract void onFacebookPopupClosed(FacebookPopup.FacebookPopupClosedEvent event);
    /**
     * Dispatch case 109 calls this.
     */
    public abstract void onAggroMediaPlayerLayout(AggroMediaPlayerLayout event);
    /**
     * Dispatch case 74 calls this.
     */
    public abstract void onSettingsFragmentOpen(SettingsFragmentOpenEvent event);
    /**
     * Dispatch case 127 calls this.
     */
    public abstract void onAdBlockOnBoardingShown(AdblockFragment.AdBlockOnBoardingShownEvent event);
    /**
     * Dispatch case 111 calls this.
     */
    public abstract void onFailedPageLoad(FailedPageLoadEvent event);
    /**
     * Dispatch case 44 calls this.
     */
    public abstract void onMissedAdOpportunity(MissedAdOpportunityEvent event);
    /**
     * Dispatch case 59 calls this.
     */
    public abstract void onShow(Show event);
    /**
     * Dispatch case 42 calls this.
     */
    public abstract void onAdImageResponse(AdImageResponseEvent event);
    /**
     * Dispatch case 124 calls this.
     */
    public abstract void onFallbackResolverUsed(FallbackResolverUsedEvent event);
    /**
     * Dispatch case 135 calls this.
     */
    public abstract void onPollFinished(NotificationsRequestWorker.PollFinishedEvent event);
    /**
     * Dispatch case 31 calls this.
     */
    public abstract void onShowFragment(ShowFragmentOperation event);
    /**
     * Dispatch case 46 calls this.
     */
    public abstract void onAdsCacheReset(AdsCacheReset event);
    /**
     * Dispatch case 145 calls this.
     */
    public abstract void onFavoriteBar(FavoriteBarEvent event);
    /**
     * Dispatch case 7 calls this.
     */
    public abstract void onBrowserNavigationHistoryReloaded(Browser.NavigationHistoryReloadedEvent event);
    /**
     * Dispatch case 75 calls this.
     */
    public abstract void onQrScanShow(QrScanView.ShowEvent event);
    /**
     * Dispatch case 45 calls this.
     */
    public abstract void onAdCachePeakSizeIncreased(OnAdCachePeakSizeIncreased event);
    /**
     * Dispatch case 146 calls this.
     */
    public abstract void onFavoriteBarSwitch(FavoriteBarSwitchEvent event);
    /**
     * Dispatch case 72 calls this.
     */
    public abstract void onNavstackMenuShow(NavstackMenu$ShowEvent event);
    /**
     * Dispatch case 61 calls this.
     */
    public abstract void onAddToSpeedDial(AddToSpeedDialOperation event);
    /**
     * Dispatch case 154 calls this.
     */
    public abstract void onBinaryOspAllBookmarksRemoved(BinaryOSPTracking.AllBookmarksRemovedEvent event);
    /**
     * Dispatch case 155 calls this.
     */
    public abstract void onBinaryOspFavoritesChanged(BinaryOSPTracking.FavoritesChangedEvent event);
    /**
     * Dispatch case 134 calls this.
     */
    public abstract void onNetworkProbe(NetworkProbeEvent event);
    /**
     * Dispatch case 32 calls this.
     */
    public abstract void onFavoriteClick(FavoriteClickOperation event);
    /**
     * Dispatch case 40 calls this.
     */
    public abstract void onOperaMainActivityApplicationResumed(OperaMainActivity.ApplicationResumedEvent event);
    /**
     * Dispatch case 54 calls this.
     */
    public abstract void onFirebaseAvailability(FirebaseManager.AvailabilityEvent event);
    /**
     * Dispatch case 11 calls this.
     */
    public abstract void onNewSessionStarted(NewSessionStartedEvent event);
    /**
     * Dispatch case 1 calls this.
     */
    public abstract void onSplashScreen(SplashScreenEvent event);
    /**
     * Dispatch case 131 calls this.
     */
    public abstract void onAudioMediaPlayer(AudioMediaPlayerEvent event);
    /**
     * Dispatch case 9 calls this.
     */
    public abstract void onFeatureActivation(FeatureTracker.FeatureActivationEvent event);
    /**
     * Dispatch case 126 calls this.
     */
    public abstract void onNewsBar(NewsBarEvent event);
    /**
     * Dispatch case 2 calls this.
     */
    public abstract void onSplashScreenSuccess(SplashScreenSuccessEvent event);
    /**
     * Dispatch case 81 calls this.
     */
    public abstract void onOperaMainActivityAutoOpenedStartPageTab(OperaMainActivity.AutoOpenedStartPageTabEvent event);
    /**
     * Dispatch case 125 calls this.
     */
    public abstract void onRate(RateEvent event);
    /**
     * Dispatch case 19 calls this.
     */
    public abstract void onNewsFeedArticleClick(NewsFeedArticleClickEvent event);
    /**
     * Dispatch case 8 calls this.
     */
    public abstract void onStartPageActivate(StartPageActivateEvent event);
    /**
     * Dispatch case 16 calls this.
     */
    public abstract void onOmniBadgeClicked(OmniBadgeButton.BadgeClickedEvent event);
    /**
     * Dispatch case 58 calls this.
     */
    public abstract void onFileChooserFail(FileChooserMode.FileChooserFailEvent event);
    /**
     * Dispatch case 47 calls this.
     */
    public abstract void onNewsFeedArticleDuration(NewsFeedArticleDurationEvent event);
    /**
     * Dispatch case 23 calls this.
     */
    public abstract void onStartPagePullToRefresh(StartPagePullToRefreshEvent event);
    /**
     * Dispatch case 17 calls this.
     */
    public abstract void onOmniBadgeShown(OmniBadgeButton.BadgeShownEvent event);
    /**
     * Dispatch case 57 calls this.
     */
    public abstract void onFileChooserImageCapture(FileChooserMode.FileChooserImageCaptureEvent event);
    /**
     * Dispatch case 20 calls this.
     */
    public abstract void onNewsFeedArticleImpression(NewsFeedArticleImpressionEvent event);
    /**
     * Dispatch case 22 calls this.
     */
    public abstract void onStartPageReloadButtonClicked(StartPageReloadButtonClickedEvent event);
    /**
     * Dispatch case 161 calls this.
     */
    public abstract void onBlacklistedUrlResult(BlacklistedUrlResultEvent event);
    /**
     * Dispatch case 177 calls this.
     */
    public abstract void onFileHash(FileHashData event);
    /**
     * Dispatch case 26 calls this.
     */
    public abstract void onNewsFeedBackToTopClicked(NewsFeedBackToTopAndRefreshClickedEvent event);
    /**
     * Dispatch case 3 calls this.
     */
    public abstract void onScrollStatistics(ScrollStatisticsEvent event);
    /**
     * Dispatch case 153 calls this.
     */
    public abstract void onBinaryOspBookmarkCountChange(BinaryOSPTracking.BookmarkCountChangeEvent event);
    /**
     * Dispatch case 173 calls this.
     */
    public abstract void onFileSharingValueGain(FileSharingValueGainEvent event);
    /**
     * Dispatch case 28 calls this.
     */
    public abstract void onNewsFeedBackToTopImpression(NewsFeedBackToTopAndRefreshImpressionEvent event);
    /**
     * Dispatch case 160 calls this.
     */
    public abstract void onAggroStartupDuration(AggroStartupDuration event);
    /**
     * Dispatch case 68 calls this.
     */
    public abstract void onBookmarksFragmentOpen(BookmarksFragmentOpenEvent event);
    /**
     * Dispatch case 167 calls this.
     */
    public abstract void onFreeMusicFileSharingExchanged(FreeMusicFileSharingExchangedEvent event);
    /**
     * Dispatch case 21 calls this.
     */
    public abstract void onNewsFeedCarouselScrolled(NewsFeedCarouselScrolledEvent event);
    /**
     * Dispatch case 99 calls this.
     */
    public abstract void onStartupLanguageSelected(LanguageFragment.StartupLanguageSelectedEvent event);
    /**
     * Dispatch case 151 calls this.
     */
    public abstract void onNavigationBarBackButtonCustomizationChange(NavigationBarBackButtonCustomizationChangeEvent event);
    /**
     * Dispatch case 172 calls this.
     */
    public abstract void onFileSharingSessionEnd(FileSharingSessionEndEvent event);
    /**
     * Dispatch case 36 calls this.
     */
    public abstract void onNewsFeedCategoriesReordered(NewsFeedCategoriesReorderedEvent event);
    /**
     * Dispatch case 195 calls this.
     */
    public abstract void onStatusBarItemClicked(StatusBarItemClickedEvent event);
    /**
     * Dispatch case 149 calls this.
     */
    public abstract void onNavbarAction(NavbarActionEvent event);
    /**
     * Dispatch case 175 calls this.
     */
    public abstract void onFileSharingShortcutOnboarding(FileSharingShortcutOnboardingEvent event);
    /**
     * Dispatch case 18 calls this.
     */
    public abstract void onNewsFeedCategoryChanged(NewsFeedCategoryChangedEvent event);
    /**
     * Dispatch case 138 calls this.
     */
    public abstract void onStorageWarning(StorageWarningEvent event);
    /**
     * Dispatch case 150 calls this.
     */
    public abstract void onNavigationBarCustomAction(NavigationBarCustomActionEvent event);
    /**
     * Dispatch case 174 calls this.
     */
    public abstract void onFileSharingWelcomeOnboarding(FileSharingWelcomeOnboardingEvent event);
    /**
     * Dispatch case 25 calls this.
     */
    public abstract void onNewsFeedNewArticlesClicked(NewsFeedNewArticlesClickedEvent event);
    /**
     * Dispatch case 90 calls this.
     */
    public abstract void onSuggestionClick(Suggestion.ClickEvent event);
    /**
     * Dispatch case 152 calls this.
     */
    public abstract void onNavigationBarForwardButtonCustomizationChange(NavigationBarForwardButtonCustomizationChangeEvent event);
    /**
     * Dispatch case 43 calls this.
     */
    public abstract void onFilledAdOpportunity(FilledAdOpportunityEvent event);
    /**
     * Dispatch case 27 calls this.
     */
    public abstract void onNewsFeedNewArticlesImpression(NewsFeedNewArticlesImpressionEvent event);
    /**
     * Dispatch case 15 calls this.
     */
    public abstract void onSwitchToReaderMode(ReaderModeLoadingViewContent.SwitchToReaderModeEvent event);
    /**
     * Dispatch case 79 calls this.
     */
    public abstract void onBrowserNavigation(BrowserNavigationOperation event);
    /**
     * Dispatch case 70 calls this.
     */
    public abstract void onBrowserFind(BrowserFindOperation event);
    /**
     * Dispatch case 52 calls this.
     */
    public abstract void onNewsFeedRequest(NewsFeedRequestEvent event);
    /**
     * Dispatch case 14 calls this.
     */
    public abstract void onSwitchToReaderModeDialogHidden(SwitchToReaderModeDialogHiddenEvent event);
    /**
     * Dispatch case 137 calls this.
     */
    public abstract void onBrowserProblemsDialog(BrowserProblemsManager.DialogEvent event);
    /**
     * Dispatch case 104 calls this.
     */
    public abstract void onFontCalculationDismiss(FontCalculationProgressDialog.DismissEvent event);
    /**
     * Dispatch case 48 calls this.
     */
    public abstract void onNewsFeedVideoPlaybackDuration(NewsFeedVideoPlaybackDurationEvent event);
    /**
     * Dispatch case 85 calls this.
     */
    public abstract void onSyncLoginProvider(SyncLoginProviderEvent event);
    /**
     * Dispatch case 136 calls this.
     */
    public abstract void onCaptivePortalProbe(CaptivePortalProbeEvent event);
    /**
     * Dispatch case 103 calls this.
     */
    public abstract void onFontCalculationShow(FontCalculationProgressDialog.ShowEvent event);
    /**
     * Dispatch case 84 calls this.
     */
    public abstract void onNewsInitialized(NewsInitializedEvent event);
    /**
     * Dispatch case 87 calls this.
     */
    public abstract void onTabGalleryDropDownMenuShown(TabGalleryContainer.DropDownMenuShownEvent event);
    /**
     * Dispatch case 10 calls this.
     */
    public abstract void onCertificateError(CertificateErrorEvent event);
    /**
     * Dispatch case 184 calls this.
     */
    public abstract void onFreeMusicDownload(FreeMusicDownloadEvent event);
    /**
     * Dispatch case 143 calls this.
     */
    public abstract void onNewsLanguageSwitch(NewsLanguageSwitchEvent event);
    /**
     * Dispatch case 86 calls this.
     */
    public abstract void onTabGalleryShown(TabGalleryContainer.ShownEvent event);
    /**
     * Dispatch case 67 calls this.
     */
    public abstract void onSettingsCheckForUpdate(SettingsFragment.CheckForUpdateEvent event);
    /**
     * Dispatch case 185 calls this.
     */
    public abstract void onFreeMusicPlayback(FreeMusicPlaybackEvent event);
    /**
     * Dispatch case 141 calls this.
     */
    public abstract void onNewsLanguageSwitchButtonClicked(NewsLanguageSwitchButtonClickedEvent event);
    /**
     * Dispatch case 6 calls this.
     */
    public abstract void onTabNavigatedStats(TabNavigatedStatsEvent event);
    /**
     * Dispatch case 89 calls this.
     */
    public abstract void onSettingsClearDialogShow(SettingsFragment.ClearDialogShowEvent event);
    /**
     * Dispatch case 186 calls this.
     */
    public abstract void onFreeMusicStats(FreeMusicStatsEvent event);
    /**
     * Dispatch case 142 calls this.
     */
    public abstract void onNewsLanguageSwitchPopupOpened(NewsLanguageSwitchPopupOpenedEvent event);
    /**
     * Dispatch case 128 calls this.
     */
    public abstract void onTermsConditionsScenario(OnTermsConditionsScenarioEvent event);
    /**
     * Dispatch case 91 calls this.
     */
    public abstract void onDataSavingsCompressionModeChanged(DataSavingsOverview.CompressionModeChangedEvent event);
    /**
     * Dispatch case 171 calls this.
     */
    public abstract void onFreeMusicWebsiteOpened(FreeMusicWebsiteOpened event);
    /**
     * Dispatch case 35 calls this.
     */
    public abstract void onNewsSourceChanged(NewsSourceChangedEvent event);
    /**
     * Dispatch case 147 calls this.
     */
    public abstract void onTrendingSuggestionTrending(TrendingSuggestionManager.TrendingEvent event);
    /**
     * Dispatch case 148 calls this.
     */
    public abstract void onCookiesSyncAck(CookiesSyncAckEvent event);
    /**
     * Dispatch case 34 calls this.
     */
    public abstract void onGenericShortcutLaunch(GenericShortcutLaunchEvent event);
    /**
     * Dispatch case 50 calls this.
     */
    public abstract void onNotification(NotificationEvent event);
    /**
     * Dispatch case 38 calls this; OBMLView.AdsBlockedEvent goes to onObmlViewAdsBlocked instead.
     */
    public abstract void onTurboProxyAdsBlocked(TurboProxy.AdsBlockedEvent event);
    /**
     * Dispatch case 188 calls this.
     */
    public abstract void onCreateUserProfileStats(CreateUserProfileStatsEvent event);
    /**
     * Dispatch case 194 calls this.
     */
    public abstract void onHypeAggroDimension(HypeStatsHandler.HypeAggroDimensionEvent event);
    /**
     * Dispatch case 77 calls this.
     */
    public abstract void onObmlViewAdsBlocked(OBMLView.AdsBlockedEvent event);
    /**
     * Dispatch case 41 calls this.
     */
    public abstract void onTurboProxyBadDate(TurboProxy.BadDateEvent event);
    /**
     * Dispatch case 156 calls this.
     */
    public abstract void onBinaryOspCricketFavoriteRemoved(BinaryOSPTracking.CricketFavoriteRemovedEvent event);
    /**
     * Dispatch case 190 calls this.
     */
    public abstract void onHypeOpeningStatsIncrement(HypeOpeningStatsModel.HypeOpeningStatsIncrementEvent event);
    /**
     * Dispatch case 113 calls this; TurboProxy.ServerConnectionEvent goes to
     * onTurboProxyServerConnection instead.
     */
    public abstract void onPlatformServerConnection(Platform.ServerConnectionEvent event);
    /**
     * Dispatch case 95 calls this.
     */
    public abstract void onTurboProxyBypass(TurboProxy.BypassEvent event);
    /**
     * Dispatch case 158 calls this.
     */
    public abstract void onAggroForeground(AggroForeground event);
    /**
     * Dispatch case 191 calls this.
     */
    public abstract void onHypeToggleFastAccess(HypeSettingsStatsModel$HypeToggleFastAccessEvent event);
    /**
     * Dispatch case 114 calls this.
     */
    public abstract void onPlatformObspConnectionFallback(Platform.ObspConnectionFallbackEvent event);
    /**
     * Dispatch case 112 calls this.
     */
    public abstract void onTurboProxyServerConnection(TurboProxy.ServerConnectionEvent event);
    /**
     * Dispatch case 69 calls this.
     */
    public abstract void onDataSavingsOpen(DataSavingsOpenEvent event);
    /**
     * Dispatch case 189 calls this.
     */
    public abstract void onHypeStats(HypeStatsEvent event);
    /**
     * Dispatch case 179 calls this.
     */
    public abstract void onOfflineNewsDownloadStarted(OfflineNewsDownloadStartedEvent event);
    /**
     * Dispatch case 98 calls this.
     */
    public abstract void onOperaMainActivityUnexpectedTermination(OperaMainActivity.UnexpectedTerminationEvent event);
    /**
     * Dispatch case 162 calls this.
     */
    public abstract void onDeeplinkResolution(DeeplinkResolutionEvent event);
    /**
     * Dispatch case 193 calls this.
     */
    public abstract void onImageEditorStats(ImageEditorStats event);
    /**
     * Dispatch case 180 calls this.
     */
    public abstract void onOfflineNewsDownloadComplete(OfflineNewsDownloadCompleteEvent event);
    /**
     * Dispatch case 97 calls this.
     */
    public abstract void onUnknownProtocol(UnknownProtocolEvent event);
    /**
     * Dispatch case 96 calls this.
     */
    public abstract void onStatistics(StatisticsEvent event);
    /**
     * Dispatch case 192 calls this.
     */
    public abstract void onHypeWebSnapStatsIncrement(HypeWebSnapStatsModel.IncrementEvent event);
    /**
     * Dispatch case 183 calls this.
     */
    public abstract void onOfflineNewsArticleOpened(OfflineNewsArticleOpenedEvent event);
    /**
     * Dispatch case 187 calls this.
     */
    public abstract void onUserProfileStats(UserProfileStatsEvent event);
    /**
     * Dispatch case 0 calls this, the first index in both tables.
     */
    public abstract void onDiagnosticLog(DiagnosticLogEvent event);
    /**
     * Dispatch case 165 calls this.
     */
    public abstract void onInAppUpdateDialog(InAppUpdateDialogEvent event);
    /**
     * Dispatch case 182 calls this.
     */
    public abstract void onOfflineNewsCleared(OfflineNewsClearedEvent event);
    /**
     * Dispatch case 93 calls this.
     */
    public abstract void onVersionChange(VersionChangeEvent event);
    /**
     * Dispatch case 39 calls this.
     */
    public abstract void onBinaryOspAdsBlockedStats(BinaryOSPTracking.AdsBlockedStatsEvent event);
    /**
     * Dispatch case 166 calls this.
     */
    public abstract void onUpdateRequested(UpdateRequestedEvent event);
    /**
     * Dispatch case 178 calls this.
     */
    public abstract void onOfflineNewsOpen(OfflineNewsOpenEvent event);
    /**
     * Dispatch case 49 calls this.
     */
    public abstract void onVideoEnterFullscreen(VideoEnterFullscreenEvent event);
    /**
     * Dispatch case 169 calls this.
     */
    public abstract void onDjPlaylistDownloadAllClicked(DjPlaylistDownloadAllClicked event);
    /**
     * Dispatch case 53 calls this.
     */
    public abstract void onMainActivityFullyReady(MainActivityFullyReadyEvent event);
    /**
     * Dispatch case 181 calls this.
     */
    public abstract void onOfflineNewsSettingsOpened(OfflineNewsSettingsOpenedEvent event);
    /**
     * Dispatch case 66 calls this.
     */
    public abstract void onTurboProxyVideo(TurboProxy.VideoEvent event);
    /**
     * Dispatch case 170 calls this.
     */
    public abstract void onDjPlaylistInForegroundDuration(DjPlaylistInForegroundDuration event);
    /**
     * Dispatch case 139 calls this.
     */
    public abstract void onInstallDialogClosed(InstallDialogClosedEvent event);
    /**
     * Dispatch case 82 calls this.
     */
    public abstract void onOperaMainActivityOmnibarNavigation(OperaMainActivity.OmnibarNavigationEvent event);
    /**
     * Dispatch case 196 calls this, the last index in both tables.
     */
    public abstract void onWelcomeMessageClicked(WelcomeMessageClickedEvent event);
    /**
     * Dispatch case 168 calls this.
     */
    public abstract void onDjPlaylistOpened(DjPlaylistOpened event);
    /**
     * Dispatch case 4 calls this.
     */
    public abstract void onNewsLanguageCardClicked(NewsLanguageCardClicked event);
    /**
     * Dispatch case 71 calls this.
     */
    public abstract void onOperaMenuShown(OperaMenu.ShownEvent event);
    /**
     * Dispatch case 133 calls this.
     */
    public abstract void onYoutube(YoutubeEvent event);
    /**
     * Dispatch case 64 calls this.
     */
    public abstract void onDownloadConfirmed(DownloadConfirmedEvent event);
    /**
     * Dispatch case 5 calls this.
     */
    public abstract void onNewsLanguageCardImpression(NewsLanguageCardImpression event);
    /**
     * Dispatch case 123 calls this.
     */
    public abstract void onPageLoadTimeReport(PageLoadTimeTracker.ReportEvent event);
    /**
     * Dispatch case 56 calls this.
     */
    public abstract void onSyncStatus(SyncStatusEvent event);
    /**
     * Dispatch case 129 calls this.
     */
    public abstract void onDownloadDialogStats(DownloadDialogStatsEvent event);
    /**
     * Dispatch case 144 calls this.
     */
    public abstract void onLocalCityChanged(LocalNewsSubscriptionFragment.LocalCityChangedEvent event);
    /**
     * Dispatch case 78 calls this.
     */
    public abstract void onObmlViewPreloadFacebook(OBMLView.PreloadFacebookEvent event);
    /**
     * Dispatch case 63 calls this.
     */
    public abstract void onBinaryOspTabBrowserViewInstanceChangedStats(BinaryOSPTracking.TabBrowserViewInstanceChangedStatsEvent event);
    /**
     * Dispatch case 130 calls this.
     */
    public abstract void onDownloadExpiredLinkDialog(DownloadExpiredLinkDialogEvent event);
    /**
     * Dispatch case 100 calls this.
     */
    public abstract void onNewsPageLocationSharingDialog(NewsPagePopupController.LocationSharingDialogEvent event);
    /**
     * Dispatch case 51 calls this.
     */
    public abstract void onPushNotification(PushNotificationEvent event);
    /**
     * Dispatch case 62 calls this.
     */
    public abstract void onTabCountChanged(TabCountChangedEvent event);
    /**
     * Dispatch case 164 calls this.
     */
    public abstract void onDownloadIconClick(DownloadIconClickEvent event);
    /**
     * Dispatch case 101 calls this.
     */
    public abstract void onLocationSharing(LocationMetricsReporter.LocationSharingEvent event);
    /**
     * Dispatch case 94 calls this.
     */
    public abstract void onPushedNotificationClick(PushedNotifications.NotificationClickEvent event);
    /**
     * Dispatch case 163 calls this.
     */
    public abstract void onDownloadIconShow(DownloadIconShowEvent event);
    /**
     * Dispatch case 83 calls this.
     */
    public abstract void onOperaMainActivityMainUiInitialized(OperaMainActivity.MainUiInitializedEvent event);
    /**
     * Dispatch case 76 calls this.
     */
    public abstract void onQrCodeScanned(QrScanView.QrCodeScannedEvent event);
    /**
     * Dispatch case 110 calls this.
     */
    public abstract void onDownloadStatus(DownloadStatusEvent event);
    /**
     * Dispatch case 106 calls this.
     */
    public abstract void onIncrementStat(IncrementStatEvent event);
    /**
     * Dispatch case 13 calls this.
     */
    public abstract void onReaderModeDialogHidden(ReaderModeDialogHiddenEvent event);
    /**
     * Dispatch case 65 calls this.
     */
    public abstract void onDownloadsFragmentOpen(DownloadsFragmentOpenEvent event);
    /**
     * Dispatch case 116 calls this.
     */
    public abstract void onMediaDownloadFailed(MediaDownloadStats$DownloadFailedEvent event);
    /**
     * Dispatch case 176 calls this.
     */
    public abstract void onReceivedFileOpen(ReceivedFileOpenEvent event);
    /**
     * Dispatch case 132 calls this.
     */
    public abstract void onDownloadsPausedNotificationStats(DownloadsPausedNotificationStatsEvent event);
    /**
     * Dispatch case 115 calls this.
     */
    public abstract void onMediaDownloadStarted(MediaDownloadStats$DownloadStartedEvent event);
    /**
     * Dispatch case 24 calls this.
     */
    public abstract void onReadMore(ReadMoreEvent event);
    /**
     * Dispatch case 159 calls this; the DurationEvent nested in DownloadManager.PlayTimeReporter
     * goes to onPlayTimeDuration instead.
     */
    public abstract void onBinaryOspDuration(BinaryOSPTracking.DurationEvent event);
    /**
     * Dispatch case 118 calls this.
     */
    public abstract void onMediaPlayDuration(MediaDownloadStats$PlayDurationEvent event);
    /**
     * Dispatch case 29 calls this.
     */
    public abstract void onRecsysArticleClick(RecsysArticleClickEvent event);
    /**
     * Dispatch case 105 calls this.
     */
    public abstract void onEmojiNotSupportedInNotification(EmojiNotSupportedInNotificationEvent event);
    /**
     * Dispatch case 117 calls this.
     */
    public abstract void onMediaPlayStarted(MediaDownloadStats$PlayStartedEvent event);
    /**
     * Dispatch case 30 calls this.
     */
    public abstract void onRecsysArticleImpression(RecsysArticleImpressionEvent event);
    /**
     * Dispatch case 12 calls this.
     */
    public abstract void onEndUserSession(UserSessionManager.EndUserSessionOperation event);
    /**
     * Dispatch case 119 calls this.
     */
    public abstract void onMediaHighQualityToggled(MediaDownloadStats$HighQualityToggledEvent event);
    /**
     * Dispatch case 60 calls this.
     */
    public abstract void onRemoveHistoryItem(HistoryUi.RemoveHistoryItemEvent event);
    /**
     * Dispatch case 92 calls this.
     */
    public abstract void onExit(ExitOperation event);
    /**
     * Dispatch case 121 calls this.
     */
    public abstract void onMediaScheduleForWifiDialog(MediaDownloadStats$ScheduleForWifiDialogEvent event);
    /**
     * Dispatch case 80 calls this.
     */
    public abstract void onPasswordDialogDismissed(PasswordDialogDismissedEvent event);
    /**
     * Dispatch case 122 calls this.
     */
    public abstract void onFacebookBar(FacebookBarEvent event);
    /**
     * Dispatch case 120 calls this.
     */
    public abstract void onMediaSimpleInteraction(MediaDownloadStats$SimpleInteractionEvent event);
    /**
     * Dispatch case 73 calls this.
     */
    public abstract void onSavedPagesFragmentOpen(SavedPagesFragmentOpenEvent event);
}
