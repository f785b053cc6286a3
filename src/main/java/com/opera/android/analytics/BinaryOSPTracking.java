package com.opera.android.analytics;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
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
import com.opera.android.browser.CompressionStats;
import com.opera.android.browser.FailedPageLoadEvent;
import com.opera.android.browser.FileChooserMode;
import com.opera.android.browser.PageLoadTimeTracker;
import com.opera.android.browser.TabActivatedEvent;
import com.opera.android.browser.TabBrowserViewInstanceChangedEvent;
import com.opera.android.browser.TabCountChangedEvent;
import com.opera.android.browser.TabMediaPlayDurationEvent;
import com.opera.android.browser.TabNavigatedEvent;
import com.opera.android.browser.UnknownProtocolEvent;
import com.opera.android.browser.cookies_sync.CookiesSyncAckEvent;
import com.opera.android.browser.dialog.PasswordDialogDismissedEvent;
import com.opera.android.browser.obml.Font;
import com.opera.android.browser.obml.FontCalculationProgressDialog;
import com.opera.android.browser.obml.OBMLView;
import com.opera.android.browser.obml.Platform;
import com.opera.android.browser.webview.WebviewBrowserView;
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
import com.opera.android.downloads.DownloadNotifierReceiver;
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
import com.opera.android.favorites.FavoriteManager;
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
import com.opera.android.loc.Localize;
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
import com.opera.android.notifications.FacebookPopupCloseReason;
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
import com.opera.android.search.SearchEngineManager;
import com.opera.android.settings.SettingChangedEvent;
import com.opera.android.settings.SettingsFragment;
import com.opera.android.settings.SettingsFragmentOpenEvent;
import com.opera.android.settings.SettingsManager;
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
import unnamed.TurboProxy;
import com.opera.android.update.InAppUpdateDialogEvent;
import com.opera.android.update.UpdateRequestedEvent;
import com.opera.hype.image.editor.stats.ImageEditorStats;
import com.opera.hype.stats.HypeStatsEvent;
import com.opera.mini.pro.R;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import unnamed.AbstractEventSubscriber;
import unnamed.AccountCredentials;
import unnamed.AccountData;
import unnamed.ActionParams;
import unnamed.AppWindowData;
import unnamed.AdAnalyticsListener;
import unnamed.AdBlockData;
import unnamed.AggregateRecord;
import unnamed.AnalyticsHost;
import unnamed.AvatarModel;
import unnamed.LongListMessage2;
import unnamed.AppContext;
import unnamed.AppInfoRecord;
import unnamed.AppThemeModeValue;
import unnamed.AppThemeValue;
import unnamed.AsyncTasks;
import unnamed.Attribution;
import unnamed.AudioPlayerEventPayload;
import unnamed.AudioPlayerEntry;
import unnamed.BaseLogger;
import unnamed.BinaryMessage;
import unnamed.BlacklistedUrlEntry;
import unnamed.BookmarkItem;
import unnamed.BookmarkNode2;
import unnamed.BookmarkSyncManager;
import unnamed.BoxChunk;
import unnamed.BrowserProblemsDialogRecord;
import unnamed.BrowserSettingsUtils;
import unnamed.Callbacks;
import unnamed.HttpMethod;
import unnamed.Checks;
import unnamed.DownloadCategory;
import unnamed.ClassInfo;
import unnamed.ClientInfo;
import unnamed.Column;
import unnamed.Comment;
import unnamed.ComponentFactory2;
import unnamed.ConfigurationState;
import unnamed.ConnectivityMonitor;
import unnamed.NewsFeedArticleEvent;
import unnamed.ContentRule;
import unnamed.ContentSettings;
import unnamed.Supplier;
import unnamed.CrashCounter;
import unnamed.DataSaverData;
import unnamed.DeeplinkRecord;
import unnamed.DeeplinkSource;
import unnamed.DeeplinkTarget;
import unnamed.DefaultBrowserMode;
import unnamed.DefaultBrowserPromptRecord;
import unnamed.DefaultBrowserState;
import unnamed.DefaultBrowserStats;
import unnamed.BidSingle;
import unnamed.Functions;
import unnamed.DiagnosticRecord;
import unnamed.IndexedEnum2;
import unnamed.DiscoverFeed;
import unnamed.DiscoverSettingsKey;
import unnamed.DispatcherProvider;
import unnamed.DistributionInfo;
import unnamed.DownloadAction;
import unnamed.DownloadData;
import unnamed.MergeableMessage;
import unnamed.DownloadDialogType;
import unnamed.AbstractFile;
import unnamed.DownloadFileInfo;
import unnamed.DownloadFileType;
import unnamed.DownloadItem;
import unnamed.DownloadRule;
import unnamed.DownloadStatus;
import unnamed.DownloadUtils;
import unnamed.EnumCode;
import unnamed.ErrorMessage;
import unnamed.EventBus;
import unnamed.EventDispatcher;
import unnamed.EventHandler;
import unnamed.EventLog;
import unnamed.EventRecord;
import unnamed.EventsRecord;
import unnamed.ExecutorFactory2;
import unnamed.PageUrlSelectedStatus;
import unnamed.ExpiredLinkDialogReport;
import unnamed.FacebookBarButton;
import unnamed.FacebookBarMessage;
import unnamed.FacebookShortcutState;
import unnamed.FavoriteBarData;
import unnamed.FavoriteBarManager;
import unnamed.FailedPageLoadRecord;
import unnamed.FavoriteItem;
import unnamed.FeatureFlag;
import unnamed.FeatureFlags2;
import unnamed.FeatureFlags;
import unnamed.FieldMessage;
import unnamed.FieldSetB;
import unnamed.FieldSetD;
import unnamed.FileChooserValue;
import unnamed.FileHashEntry;
import unnamed.FileHashType;
import unnamed.FirebaseStats;
import unnamed.FolderEntry;
import unnamed.FontCalculationState;
import unnamed.ForYourInformationChannel;
import unnamed.FreeMusicSource;
import unnamed.AggroFreeMusicWebsiteOpenContext;
import unnamed.LongTripleListRecord;
import unnamed.HighQualityToggleMessage;
import unnamed.HomeLayout;
import unnamed.HomeSection;
import unnamed.HomeTile;
import unnamed.HypeActivityEvent;
import unnamed.HypeChatsChangedEvent;
import unnamed.HypeContactsChangedEvent;
import unnamed.HypeContactsInfo;
import unnamed.HypeContactsMatchedEvent;
import unnamed.HypeFlagResetEvent;
import unnamed.HypeFriendsChangedEvent;
import unnamed.HypeFriendsInfo;
import unnamed.HypeInfo;
import unnamed.HypeOpeningCounters;
import unnamed.HypeSettingsStats;
import unnamed.HypeUsageEvent;
import unnamed.ImageEditorRecord;
import unnamed.IndexedRecord;
import unnamed.InstallDialogReport;
import unnamed.InstallType;
import unnamed.IntArrayValue;
import unnamed.IntCode;
import unnamed.IntCodeEnum;
import unnamed.IntValueEnum3;
import unnamed.IntValueEnum4;
import unnamed.IntValueEnum5;
import unnamed.LoadFailureReason;
import unnamed.IntentRouter2;
import unnamed.Tag;
import unnamed.IpAddresses;
import unnamed.Item2;
import unnamed.KeyValueCache;
import unnamed.KeyValueStore;
import unnamed.LanguageCardAction;
import unnamed.LanguageCardReport;
import unnamed.LaunchKind;
import unnamed.LazyValue;
import unnamed.LoggerCallback;
import unnamed.Link;
import unnamed.LinkTarget;
import unnamed.ListProxyPayload;
import unnamed.LocationDialogStatus;
import unnamed.FiveStepLevel;
import unnamed.LongListWriter;
import unnamed.LongPairRecord;
import unnamed.MainThread;
import unnamed.StatusEnum;
import unnamed.MergeableRecord4;
import unnamed.MessageFactory;
import unnamed.MessageRecord;
import unnamed.MessageRecord2;
import unnamed.LongQuadListRecord;
import unnamed.MessageStatsTask;
import unnamed.MessageUtils;
import unnamed.Metadata2;
import unnamed.IndexedEnum;
import unnamed.ModeValue2;
import unnamed.ModeValue;
import unnamed.NavigationButtonType;
import unnamed.NavigationEntry;
import unnamed.NavigationOrigin;
import unnamed.NetworkClient;
import unnamed.NetworkInfoRecord;
import unnamed.MiscUtils;
import unnamed.NewsBackendProvider;
import unnamed.NewsFeedController;
import unnamed.NewsBarVariant;
import unnamed.NewsBarEntry;
import unnamed.NewsBarNotifier;
import unnamed.NewsBarSection;
import unnamed.NewsLanguageSwitchRecord;
import unnamed.NewsOptionsFragment;
import unnamed.NoOpTableChangeListener;
import unnamed.NoWhenBranchException;
import unnamed.IntValueEnum;
import unnamed.DisplayType;
import unnamed.NotificationHelper;
import unnamed.Priority;
import unnamed.NotificationHelper2;
import unnamed.NotificationStateValue;
import unnamed.AppData;
import unnamed.NotificationType;
import unnamed.ObjectFieldSlot;
import unnamed.ObmlDownload;
import unnamed.OptionRecord;
import unnamed.IntCodeEnum2;
import unnamed.OspUploader;
import unnamed.PageData;
import unnamed.PageInfo;
import unnamed.PageLink;
import unnamed.PageLoadReport;
import unnamed.PageLoadStatsChannel;
import unnamed.PageMetadata;
import unnamed.PageScript;
import unnamed.PageSource;
import unnamed.PageStyle;
import unnamed.PageTable;
import unnamed.ValueEnum;
import unnamed.PageUrl;
import unnamed.PendingBatch;
import unnamed.PlayDurationMessage;
import unnamed.PlayStartedMessage;
import unnamed.GestureAction;
import unnamed.PlaybackKind;
import unnamed.TrendingEventType;
import unnamed.PointRecord;
import unnamed.PollOutcome;
import unnamed.PreferenceStore2;
import unnamed.DiscoverSettingsKey;
import unnamed.PriorityLevel2;
import unnamed.PriorityLevel3;
import unnamed.PriorityLevel;
import unnamed.PrivacyData;
import unnamed.PrivacyFlag;
import unnamed.PrivacyModeValue;
import unnamed.ProfileCounters;
import unnamed.ProfileCreationSource;
import unnamed.ProfileData;
import unnamed.ProfileRecord;
import unnamed.PromptOrigin;
import unnamed.PromptTrigger;
import unnamed.ProtoMessage;
import unnamed.ProtoStatusMessage;
import unnamed.PublishSubject;
import unnamed.PushNotificationReport;
import unnamed.QuadRowRecord;
import unnamed.QuadStringRecord;
import unnamed.IntEnum;
import unnamed.IntEnum2;
import unnamed.RateAppManager;
import unnamed.RateEntry;
import unnamed.RepeatMode;
import unnamed.FeedbackCategory;
import unnamed.RatingState;
import unnamed.RatingsRecord;
import unnamed.ReaderModeAnswerRecord;
import unnamed.OneShotLatch;
import unnamed.Record;
import unnamed.RecordStreamReader;
import unnamed.Reference;
import unnamed.ReferrerPatterns;
import unnamed.ReminderData;
import unnamed.ResultListener6;
import unnamed.RuntimeMethodAnnotation;
import unnamed.SaveScheduler;
import unnamed.SavedPageHolder;
import unnamed.SearchEngine;
import unnamed.SearchProvider;
import unnamed.SelfUpdateInfo;
import unnamed.SelfUpdateStats;
import unnamed.SerialExecutor2;
import unnamed.SettingsState;
import unnamed.SessionTab;
import unnamed.SettingsMessage;
import unnamed.ShortcutOnboardingRecord;
import unnamed.ShortcutStats;
import unnamed.ShortenUrlsValue;
import unnamed.SortOrder;
import unnamed.SplashEntry;
import unnamed.SplashStage;
import unnamed.StartPageContent;
import unnamed.StartupDurationsMessage;
import unnamed.StartupRecord;
import unnamed.StateHolder3;
import unnamed.StatsContainer;
import unnamed.StatsFileStore;
import unnamed.ModeType;
import unnamed.StatusBarClickRecord;
import unnamed.StringDataBlock;
import unnamed.StringUtils;
import unnamed.SubMessage;
import unnamed.SyncRecord;
import unnamed.SystemUtils;
import unnamed.Tab;
import unnamed.TabData;
import unnamed.TabList;
import unnamed.TabManager;
import unnamed.TabNavigatedTracker;
import unnamed.TabStats;
import unnamed.TermsScenarioEntry;
import unnamed.TextFieldRecord;
import unnamed.TimedTask;
import unnamed.TimestampRecorder;
import unnamed.TimestampedItem;
import unnamed.TimingInfo;
import unnamed.DiagnosticSource;
import unnamed.OspEvent;
import unnamed.TransferMode;
import unnamed.TriState;
import unnamed.TrustData;
import unnamed.UiStats;
import unnamed.UnknownProtocolRecord;
import unnamed.UpdateDownloadCompleteMessage;
import unnamed.UpdateDownloadStartMessage;
import unnamed.UpdatePromptMessage;
import unnamed.Completable;
import unnamed.UrlUtils;
import unnamed.UsageRecord;
import unnamed.ValueAggregate;
import unnamed.ValueEnum2;
import unnamed.VersionChangeRecord;
import unnamed.VideoStats;
import unnamed.WebsiteOpenedEntry;
import unnamed.WelcomeMessageReport;
import unnamed.WidgetData;
import unnamed.WidgetLayout;
import unnamed.WidgetPosition;
import unnamed.Cell;

/**
 * Collects app and browser events into a binary stats session. The nested listeners turn incoming
 * events into counters, flags and record lists, and the reporter builds tracking events by copying
 * selected fields from a source message into a new event. FLUSH_INTERVAL_MS is 5 seconds, which is
 * 5000 ms.
 */
public class BinaryOSPTracking extends BaseLogger implements AnalyticsHost.DurationListener {

    public static BinaryOSPTracking instance;

    public static final long FLUSH_INTERVAL_MS = TimeUnit.SECONDS.toMillis(5);

    /** Package that handles https links by default. */
    public static final LazyValue<String> STARTUP_KEYS;

    /** Package that handles http links by default. */
    public static final LazyValue<String> PREF_KEYS;

    public static final LazyValue<DefaultBrowserMode> MODE_PREF_KEYS;

    static {
        STARTUP_KEYS = new LazyValue<String>() {
            @Override
            public String compute() {
                return getDefaultHandlerPackage("https://");
            }
        };
        STARTUP_KEYS.preload();

        PREF_KEYS = new LazyValue<String>() {
            @Override
            public String compute() {
                return getDefaultHandlerPackage("http://");
            }
        };
        PREF_KEYS.preload();

        // Depends on STARTUP_KEYS and PREF_KEYS, which are built and preloaded first. Only an
        // exact match of this app's package name counts.
        MODE_PREF_KEYS = new LazyValue<DefaultBrowserMode>() {
            @Override
            public DefaultBrowserMode compute() {
                final Context context = AppContext.context;
                final boolean defaultForHttps = context.getPackageName().equals(STARTUP_KEYS.get());
                final boolean defaultForHttp = context.getPackageName().equals(PREF_KEYS.get());
                if (defaultForHttp && defaultForHttps) {
                    return DefaultBrowserMode.BOTH;
                } else if (defaultForHttp) {
                    return DefaultBrowserMode.HTTP;
                } else if (defaultForHttps) {
                    return DefaultBrowserMode.HTTPS;
                } else {
                    return DefaultBrowserMode.NEITHER;
                }
            }
        };
        MODE_PREF_KEYS.preload();
    }

    public KeyValueCache prefs;

    public KeyValueCache cache;

    public AggroForeground foreground;

    public int count;

    public final OneShotLatch eventLock = new OneShotLatch();

    public final SaveScheduler uploadTimer;

    public final OspSession ospSession;

    public final RecordStreamReader recordReader;

    public final CurrentPageTracker currentPageListener;

    /** Ids of tabs showing an internal page. */
    public Set<Integer> internalPageTabIds;

    /**
     * Ids of active regular and private tabs, kept by updateActiveTabCounts. An id is in at most
     * one of the two.
     */
    public Set<Integer> regularTabIds;

    public Set<Integer> privateTabIds;

    public final BatchFlusher batcher;

    public boolean active;
    /**
     * Read and cleared by the first page load report, so only one report per set flag gets a
     * first-run or early launch kind.
     */
    public boolean firstPageLoad;

    public final StatsFileStore dispatcher;

    public final DispatcherProvider timer;

    public final ExecutorService executor;

    public final Supplier<Integer> counter;

    public final EventReporter stateHolder;

    public final HypeStatsHandler hypeStats;

    public final TabNavigatedTracker activityTracker;

    public BinaryOSPTracking(String binaryFile, StatsFileStore dispatcher,
                             DispatcherProvider timer, ExecutorFactory2 executorProvider,
                             Supplier<Integer> counter, Executor stubbingExecutor) {
        super(binaryFile, LoggerCallback.OSP);
        // Each timeout uploads with false after FLUSH_INTERVAL_MS, that is 5000 ms.
        this.uploadTimer = new SaveScheduler(FLUSH_INTERVAL_MS) {
            @Override
            public void onTimeout() {
                BinaryOSPTracking.this.stateHolder.upload(false);
            }
        };
        this.ospSession = new OspSession();
        this.recordReader = new RecordStreamReader(this.ospSession);
        this.currentPageListener = new CurrentPageTracker();
        this.internalPageTabIds = new HashSet<>();
        this.regularTabIds = new HashSet<>();
        this.privateTabIds = new HashSet<>();
        this.batcher = new BatchFlusher();
        this.active = true;
        this.dispatcher = dispatcher;

        instance = this;

        this.timer = timer;

        this.executor = new SerialExecutor2(executorProvider.newIoExecutor());

        this.counter = counter;

        // The reporter and the hype stats share one container.
        final StatsContainer container = new StatsContainer(this.ospSession);
        this.stateHolder = new EventReporter(container);
        this.hypeStats = new HypeStatsHandler(container);

        Object companion = KeyValueCache.Companion;
        // The second argument is FLUSH_INTERVAL_MS plus one second, 6000 ms in all.
        KeyValueCache cache = this.cache = new KeyValueCache("BinaryOSP",
                FLUSH_INTERVAL_MS + TimeUnit.SECONDS.toMillis(1), 5, stubbingExecutor);
        int ordinal = cache.state.ordinal();
        // Wait for loading unless the cache has already finished it.
        (ordinal != 0 && ordinal != 1 ? BidSingle.just(cache) : BidSingle.create(cache.listeners::add))
                .subscribe(this::onPrefsReady, Functions.ON_ERROR_MISSING);

        final ReferrerPatterns isOperaReferrer = new ReferrerPatterns();

        final NavigationTracker searchUrlHandler = new NavigationTracker(this,
                container, isOperaReferrer);

        PendingBatch statsEventListeners = new PendingBatch(false);
        StatsEventListener instance = new StatsEventListener(statsEventListeners,
                container, searchUrlHandler, AppContext.getKeyValueStore());
        registerCallback(statsEventListeners, instance);
        this.listeners.add(instance);

        EventBus.register(new BrowserStatsListener());

        PendingBatch adsEventListeners = new PendingBatch(false);
        AdAnalyticsListener instance2 = new AdAnalyticsListener(adsEventListeners,
                container, searchUrlHandler);
        registerCallback(adsEventListeners, instance2);
        EventBus.register(instance2);

        PendingBatch activityEventListeners = new PendingBatch(false);
        TabNavigatedTracker tracker = new TabNavigatedTracker(activityEventListeners, searchUrlHandler);
        registerCallback(activityEventListeners, tracker);
        this.activityTracker = tracker;

        AppContext.getPageMonitor().addListener(this.currentPageListener);

        AppContext.getTabManager().tabObservers.addObserver(new TabEventListener());

        // The listener is attached at stage 16 and called once right away, so the custom engine
        // count is reported without waiting for a change.
        FeatureFlags2.runAtStage(new Runnable() {
            @Override
            public void run() {
                SearchEngineManager manager = SearchEngineManager.instance;
                SearchEngineCountListener callback = new SearchEngineCountListener();
                manager.listeners.addObserver(callback);
                callback.onChanged();
            }
        }, 16);

        // Writes first_start_date off the main thread and only when absent, so the first recorded
        // value is never overwritten. Locale.US keeps the eight yyyyMMdd digits independent of the
        // device locale.
        AsyncTasks.execute(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                DiscoverSettingsKey key = DiscoverSettingsKey.ANALYTICS;
                SharedPreferences pref = AppContext.context.getSharedPreferences(key.prefName, Context.MODE_PRIVATE);
                if (pref.getString("first_start_date", null) == null) {
                    SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
                    String startTime = format.format(new Date());
                    pref.edit().putString("first_start_date", startTime).apply();
                }
                return null;
            }
        }, new Void[0]);

        OspUploader.ensurePingAccount();
    }

    /**
     * Same rules as getPrefs: main thread only, and it throws before the cache has loaded.
     */
    public static KeyValueCache prefsOf(BinaryOSPTracking tracking) {
        return tracking.getPrefs();
    }

    /**
     * Resets field 8 when the default engine is neither custom nor built in, and field 9 when it
     * is custom. A built-in engine resets neither. The default engine is the override's, else the
     * engine at the stored default index.
     */
    public static void addSearchEngineFlags(final BinaryOSPTracking that, final FieldSetB eventFields) {
        final SearchEngine engine = SearchEngineManager.instance.getDefaultEngine();
        if (!engine.isRemovable() && !engine.isEnabled()) {
            eventFields.resetField(8);
        }
        if (engine.isRemovable()) {
            eventFields.resetField(9);
        }
    }

    public static void updateActiveTabCounts(BinaryOSPTracking tracking, TabData data) {
        // Only tabs that are inactive, in the background, or on a non-empty non-internal URL are
        // re-evaluated. An active foreground tab on an empty or internal URL leaves both sets
        // unchanged.
        if (!data.active || data.background
                || !TextUtils.isEmpty(data.url) && !UrlUtils.isInternalUrl(data.url)) {
            // Removing the id from both sets first keeps it in at most one of them. It also makes
            // the following add always new, so the event fires on every qualifying call even when
            // the count does not change.
            tracking.regularTabIds.remove(data.id);
            tracking.privateTabIds.remove(data.id);
            if (data.active) {
                int ordinal = data.mode.ordinal();
                // Mode ordinal 0 goes to the regular set and 1 to the private set. Any other mode
                // leaves the tab in neither.
                if (ordinal == 0) {
                    tracking.regularTabIds.add(data.id);
                    EventBus.dispatchEvent(new ActiveTabCountIncreasedEvent(0, tracking.regularTabIds.size()));
                } else if (ordinal == 1) {
                    tracking.privateTabIds.add(data.id);
                    EventBus.dispatchEvent(new ActiveTabCountIncreasedEvent(1, tracking.privateTabIds.size()));
                }
            }
        }
    }

    /**
     * Created lazily on first request, with field 4 stamped once with the creation time. Later
     * calls return the same object.
     */
    public static AggroForeground getForeground(BinaryOSPTracking tracking) {
        if (tracking.foreground == null) {
            (tracking.foreground = new AggroForeground()).putLong(4, 1, System.currentTimeMillis());
        }
        return tracking.foreground;
    }

    /**
     * The presence flag is 0 for a null text or value and 1 otherwise. The boolean is always
     * marked present.
     */
    public static void fillEvent(BinaryOSPTracking tracking, ContentRule record, boolean flag,
                                 String text, ModeType value) {
        record.putBoolean(1, 1, flag);
        record.putObject(2, text == null ? 0 : 1, text);
        record.putObject(0, value == null ? 0 : 1, value);
    }

    /**
     * Fields 0 to 5 hold connected, metered, network type, IPv4 present, IPv6 present and all
     * addresses private.
     */
    public static NetworkInfoRecord buildNetworkInfo(BinaryOSPTracking tracking) {
        ConnectivityMonitor.DeviceInfo info = AppContext.getConnectivityMonitor().getInfo();
        boolean hasIpv4 = false;
        IpAddresses.Entry[] addresses;
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            if (networkInterfaces != null) {
                List<IpAddresses.Entry> entries = null;
                while (networkInterfaces.hasMoreElements()) {
                    Enumeration<InetAddress> inetAddresses = networkInterfaces.nextElement().getInetAddresses();
                    if (inetAddresses == null) {
                        continue;
                    }
                    while (inetAddresses.hasMoreElements()) {
                        InetAddress address = inetAddresses.nextElement();
                        // Loopback and multicast addresses never count toward the family or
                        // private flags.
                        if (address.isLoopbackAddress() || address.isMulticastAddress()) {
                            continue;
                        }
                        byte[] bytes = address.getAddress();
                        int family;
                        boolean isPrivate;
                        if (bytes.length == 4) {
                            family = 4;
                            isPrivate = false;
                            byte[] ranges = IpAddresses.PRIVATE_RANGES;
                            // Each range is four address bytes followed by a prefix length.
                            for (int offset = 0; offset < ranges.length; offset += 5) {
                                int bits = ranges[offset + 4];
                                int index = 0;
                                boolean matches;
                                // Each pass compares one whole byte while at least eight prefix
                                // bits remain, then subtracts eight. When no bits remain the range
                                // matches. Otherwise the leftover bits are masked and compared in
                                // the next byte.
                                while (true) {
                                    if (bits < 8) {
                                        if (bits == 0) {
                                            matches = true;
                                            break;
                                        }
                                        int mask = ~((1 << bits) - 1);
                                        matches = (bytes[index] & mask) == (mask & ranges[index + offset]);
                                        break;
                                    } else if (bytes[index] == ranges[offset + index]) {
                                        index++;
                                        bits = (byte) (bits - 8);
                                    } else {
                                        matches = false;
                                        break;
                                    }
                                }
                                if (matches) {
                                    isPrivate = true;
                                    break;
                                }
                            }
                        } else if (bytes.length == 16) {
                            // Java bytes are signed, so the link-local test compares the first
                            // byte with -2, which is 0xfe.
                            family = 6;
                            // Unique local (fc00::/7) or link local (fe80::/10).
                            isPrivate = (bytes[0] & 0xfe) == 252
                                    || (bytes[0] == -2 && (bytes[1] & 0xc0) == 128);
                        } else {
                            // Addresses of any other length are skipped and never counted.
                            continue;
                        }
                        // The list is created only on the first usable address. A null list, a
                        // null interface enumeration and a SocketException therefore all lead to
                        // the same "no addresses" result.
                        if (entries == null) {
                            entries = new ArrayList<>(1);
                        }
                        entries.add(new IpAddresses.Entry(family, isPrivate));
                    }
                }
                if (entries != null) {
                    addresses = entries.toArray(new IpAddresses.Entry[0]);
                } else {
                    addresses = null;
                }
            } else {
                addresses = null;
            }
        } catch (SocketException e) {
            addresses = null;
        }
        NetworkInfoRecord record = new NetworkInfoRecord();
        record.putBoolean(0, 1, info.isConnected());
        record.putBoolean(1, 1, info.isMetered());
        // Wi-Fi takes precedence over the reported network type. When that type is empty, field 2
        // is left unset.
        if (info.isWifiConnected()) {
            record.putObject(2, 1, "wifi");
        } else {
            String type = MiscUtils.getNetworkTypeName();
            if (!TextUtils.isEmpty(type)) {
                record.putObject(2, 1, type);
            }
        }
        boolean hasIpv6;
        // allPrivate is reported true only when at least one address was found and every one is
        // private. With no addresses, field 5 is false and both family flags stay false.
        if (addresses != null && addresses.length > 0) {
            boolean allPrivate = true;
            hasIpv4 = false;
            hasIpv6 = false;
            for (IpAddresses.Entry entry : addresses) {
                if (entry.family == 4) {
                    hasIpv4 = true;
                } else if (entry.family == 6) {
                    hasIpv6 = true;
                }
                if (!entry.isPrivate) {
                    allPrivate = false;
                }
            }
            record.putBoolean(5, 1, allPrivate);
        } else {
            record.putBoolean(5, 1, false);
            hasIpv6 = false;
        }
        record.putBoolean(3, 1, hasIpv4);
        record.putBoolean(4, 1, hasIpv6);
        return record;
    }

    public static void trackTabUrl(BinaryOSPTracking tracking, String url, int id, boolean clear) {
        // With clear set, the id is always removed, which is what selecting a tab does. Otherwise
        // an internal URL adds it, and the event is sent only when the id was not already present.
        if (!clear && UrlUtils.isInternalUrl(url)) {
            if (tracking.internalPageTabIds.add(id)) {
                EventBus.dispatchEvent(new ActiveTabCountIncreasedEvent(4, tracking.internalPageTabIds.size()));
            }
        } else {
            tracking.internalPageTabIds.remove(id);
        }
    }

    /** Returns the package that opens the given scheme by default, or "none". */
    public static String getDefaultHandlerPackage(String scheme) {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(scheme));
        Context context = AppContext.context;
        ResolveInfo info = null;
        try {
            info = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        } catch (NullPointerException e) {
            // Treated as no handler.
        }
        // A failed resolution and an empty package name both give "none", so callers never receive
        // null.
        if (info != null) {
            ActivityInfo activityInfo = info.activityInfo;
            if (activityInfo != null && !TextUtils.isEmpty(activityInfo.packageName)) {
                return info.activityInfo.packageName;
            }
        }
        return "none";
    }

    @Override
    public void onStartPageDuration(long durationMillis) {
        EventBus.dispatchEvent(new DurationEvent(DurationEvent.Phase.START_PAGE, durationMillis));
    }

    /**
     * true removes activityTracker from the bus and subscribes to AnalyticsHost durations; false
     * does the reverse. AnalyticsHost.instance is created on first use, only after the main-thread
     * check.
     */
    @Override
    public void setDebugEnabled(boolean state) {
        super.setDebugEnabled(state);
        if (state) {
            EventBus.unregisterQuietly(activityTracker);
            MainThread.check();
            if (AnalyticsHost.instance == null) {
                AnalyticsHost.instance = new AnalyticsHost();
            }
            AnalyticsHost.instance.listeners.addObserver(this);
        } else {
            EventBus.register(activityTracker);
            MainThread.check();
            if (AnalyticsHost.instance == null) {
                AnalyticsHost.instance = new AnalyticsHost();
            }
            AnalyticsHost.instance.listeners.removeObserver(this);
        }
    }

    /**
     * Input is one version byte, which must be 0 or 1, followed by a short handed to readRecord.
     * Any IOException, including input that ends early, yields null rather than a partial message.
     */
    public ProtoMessage parseMessage(byte[] data) {
        ProtoMessage message = new OspEvent();
        // Field 2 is stamped with the parse time, not a time taken from the data.
        message.setLongField(2, System.currentTimeMillis());
        message.setLongField(9, 331L);
        try {
            RecordStreamReader reader = recordReader;
            ByteArrayInputStream input = new ByteArrayInputStream(data);
            DataInputStream stream = new DataInputStream(input);
            try {
                byte version = stream.readByte();
                if (version < 0 || version > 1) {
                    throw new IOException("Unsupported version");
                }
                reader.version = version;
                reader.readRecord(stream, message, stream.readShort());
            } finally {
                stream.close();
            }
            return message;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Runs once the cache has loaded. prefs must be assigned before the latch opens, so code
     * released by eventLock can call getPrefs without hitting the initialization exception.
     */
    public final void onPrefsReady(KeyValueCache prefs) {
        // A stored VALUE_4 is rewritten as VALUE_1. A missing key reads as VALUE_0 and is left
        // alone.
        if (ModeValue.fromInt(prefs.getInt("facebook_preload", ModeValue.VALUE_0.value))
                == ModeValue.VALUE_4) {
            prefs.putValue("facebook_preload", ModeValue.VALUE_1.value);
        }
        this.prefs = prefs;

        final StatsContainer eventContainer;

        // builder is read under the reporter's lock, and the lock is released before the
        // startup record is touched.
        try {
            stateHolder.lock.acquireUninterruptibly();
            eventContainer = stateHolder.builder;
        } finally {
            stateHolder.lock.release();
        }
        StartupRecord startupContainer = eventContainer.getStartupRecord();

        // Field 19 is filled only when absent, so a value already present is kept.
        if (startupContainer.getField(19) == null) {
            startupContainer.putObject(19, 1, AggroMediaPlayerLayout.FULLSCREEN);
        }

        // Pending batches are written to their stores before eventLock opens, so waiters see the
        // flushed values.
        this.batcher.flush();
        this.eventLock.trySignal();
    }

    /**
     * Main thread only. Throws until onPrefsReady has stored the cache.
     */
    public final KeyValueCache getPrefs() {
        MainThread.check();
        KeyValueCache prefs = this.prefs;
        if (prefs == null) {
            throw new IllegalStateException("getPrefs() called before initialization finished.");
        }
        return prefs;
    }

    /** The stats cache, which may still be loading; callers off the main thread await it. */
    public KeyValueCache getCache() {
        return cache;
    }

    public void start() throws Exception {
        scheduleUpload(true);
    }

    /** Blocks the calling (background) thread until onPrefsReady has opened eventLock. */
    public void initialize() {
        synchronized (eventLock) {
            while (!eventLock.signaled) {
                try {
                    eventLock.wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }

    /**
     * Re-dispatches browser events wrapped as stats events.
     */
    public static class BrowserStatsListener {
        public BrowserStatsListener() {}

        @RuntimeMethodAnnotation
        public void onAdsBlocked(WebviewBrowserView.AdsBlockedEvent event) {
            EventBus.dispatchEvent(new AdsBlockedStatsEvent(event));
        }

        @RuntimeMethodAnnotation
        public void onTabActivated(TabActivatedEvent event) {
            EventBus.dispatchEvent(new TabActivatedStatsEvent(event));
        }

        @RuntimeMethodAnnotation
        public void onTabBrowserViewInstanceChanged(TabBrowserViewInstanceChangedEvent event) {
            EventBus.dispatchEvent(new TabBrowserViewInstanceChangedStatsEvent(event));
        }

        @RuntimeMethodAnnotation
        public void onTabNavigated(TabNavigatedEvent event) {
            EventBus.dispatchEvent(new TabNavigatedStatsEvent(event));
        }
    }

    public static class SearchEngineCountListener
            implements SearchEngineManager.ChangeListener {
        private SearchEngineCountListener() {}

        @Override
        public void onChanged() {
            int count = 0;
            for (SearchEngine engine : SearchEngineManager.instance.engines) {
                if (engine.isRemovable()) count++;
            }
            EventBus.dispatchEvent(new SearchEngineCountChangedEvent(count));
        }
    }

    /**
     * Selection clears a tab's internal-page entry and a state change re-evaluates it. Removal and
     * replacement leave the sets unchanged.
     */
    public class TabEventListener implements TabList.Callbacks {
        private TabEventListener() {}

        @Override
        public void onItemSelected(Tab tab) {
            // TabManager.selectTab(null) deselects when no tab is left.
            if (tab == null) return;
            BinaryOSPTracking.trackTabUrl(BinaryOSPTracking.this, tab.getUrl(), tab.getId(), true);
        }

        @Override
        public void onItemStateChanged(Tab tab, int flags, boolean changed) {
            BinaryOSPTracking.trackTabUrl(BinaryOSPTracking.this, tab.getUrl(), tab.getId(), false);
        }

        @Override
        public void onItemRemoved(Tab tab) {}

        @Override
        public void onItemReplaced(Tab previous, Tab next) {}
    }

    public static class DurationEvent {
        public final Phase phase;
        public final long durationMillis;

        private DurationEvent(Phase phase, long durationMillis) {
            this.phase = phase;
            this.durationMillis = durationMillis;
        }

        public enum Phase {
            START_PAGE,
            FOREGROUND
        }
    }

    /** Notification that one of the tracked sets of tabs has grown. */
    public static class ActiveTabCountIncreasedEvent {
        /** Which set of tabs has grown. */
        public final int kind;
        /** The size of that set. */
        public final int count;

        /**
         * Kinds sent here: 0 for regular tabs, 1 for private tabs, 4 for tabs on an internal page.
         */
        private ActiveTabCountIncreasedEvent(int kind, int count) {
            this.kind = kind;
            this.count = count;
        }
    }

    /**
     * Holds the URL and type of the current page. Both are null when no page is reported or after
     * close.
     */
    public static class CurrentPageTracker implements ResultListener6 {
        public String url;
        public ValueEnum pageType;

        private CurrentPageTracker() {}

        /**
         * Also detaches itself from the page monitor, so no further values arrive.
         */
        @Override
        public void onDone() {
            url = null;
            pageType = null;
            AppContext.getPageMonitor().getListeners().remove(this);
        }

        @Override
        public void onItem(Object value) {
            PageInfo page = (PageInfo) value;
            if (page == null) {
                url = null;
                pageType = null;
            } else {
                url = page.url.toString();
                pageType = page.type;
            }
        }
    }

    public class OspSession extends ComponentFactory2 {
        public final BinaryOSPTracking tracking = BinaryOSPTracking.this;

        private OspSession() {}
    }

    public static class BatchFlusher {
        public final List<PendingBatch> entries = new ArrayList<>();

        private BatchFlusher() {}

        /**
         * Each batch hands its pending entries to its dispatcher in order, then is cleared and marked
         * clean. onFlushed runs only if at least one entry was written.
         */
        public void flush() {
            for (PendingBatch entry : entries) {
                boolean didWrite = !entry.entries.isEmpty();
                for (int i = 0; i < entry.entries.size(); i++) {
                    PendingBatch.Entry entry2 = entry.entries.get(i);
                    entry.dispatcher.dispatch(entry2.key, entry2.value);
                }
                entry.entries.clear();
                entry.dirty = false;
                if (didWrite && entry.onFlushed != null) {
                    entry.onFlushed.run();
                }
            }
        }
    }

    /**
     * Fills the settings, flags, app-usage and trust sections of the request and wraps it for
     * encoding. putObject's second argument is a presence flag: 0 whenever the value is null, so a
     * missing value clears the field instead of sending a default.
     */
    public ToBytesRecord buildPayload(ProtoMessage request) {
        OspSession session = ospSession;
        FieldSetD event = request.getLocationInfo(session);

        // The switch maps by ordinal, so reordering the setting's enum changes what is reported.
        // An unmatched ordinal leaves field 36 untouched.
        switch (PreferenceStore2.getSettingsManager().getReaderMode().ordinal()) {
            case 0:
                event.putObject(36, 1, PriorityLevel2.LOW);
                break;
            case 1:
                event.putObject(36, 1, PriorityLevel2.MEDIUM);
                break;
            case 2:
                event.putObject(36, 1, PriorityLevel2.HIGH);
                break;
            default:
                break;
        }

        Context context = AppContext.context;
        event.putObject(41, 1, new NotificationHelper2(context).areNotificationsEnabled()
                ? NotificationStateValue.ENABLED : NotificationStateValue.DISABLED);

        String url = currentPageListener.url;
        if (url != null) {
            event.putString(22, url);
        }

        ValueEnum pageType = currentPageListener.pageType;
        if (pageType != null) {
            event.putObject(23, 1, pageType);
        }

        event.putString(44, AppContext.context.getResources().getString(R.string.internal_locale));

        SettingsManager settings = PreferenceStore2.getSettingsManager();
        event.putBoolean(39, 1, settings.getStartPageTabs() == SettingsManager.StartPageTabs.SPEED_DIAL_ONLY);

        event.putBoolean(20, 1, Checks.isMigrationNeeded());

        String defaultLocale = Localize.getLocaleCode(Localize.getDefaultLocale());

        event.putString(40, defaultLocale);

        DefaultBrowserMode modePrefs = MODE_PREF_KEYS.get();
        event.putObject(16, modePrefs == null ? 0 : 1, modePrefs);

        event.putString(5, PREF_KEYS.get());

        event.putString(6, STARTUP_KEYS.get());

        event.putBoolean(0, 1, settings.isAdBlockingEnabled());

        AppThemeModeValue appThemeMode;
        // A missing pref key reports NOT_SET, so the getter's fallback is not mistaken for a user
        // choice.
        if (!PreferenceStore2.getSettingsManager().prefs.contains("app_theme_mode")) {
            appThemeMode = AppThemeModeValue.NOT_SET;
        } else {
            switch (PreferenceStore2.getSettingsManager().getAppThemeMode().ordinal()) {
                case 0:
                    appThemeMode = AppThemeModeValue.LIGHT;
                    break;
                case 1:
                    appThemeMode = AppThemeModeValue.DARK;
                    break;
                case 2:
                    appThemeMode = AppThemeModeValue.BATTERY_SAVER;
                    break;
                default:
                    appThemeMode = null;
                    break;
            }
        }
        // An unknown ordinal yields null, which clears field 42 through the 0 presence flag.
        event.putObject(42, appThemeMode == null ? 0 : 1, appThemeMode);

        AppThemeValue appTheme;
        // Same rule as the theme mode: an absent key is NOT_SET, and only a stored value is
        // mapped.
        if (!PreferenceStore2.getSettingsManager().prefs.contains("app_theme")) {
            appTheme = AppThemeValue.NOT_SET;
        } else {
            switch (PreferenceStore2.getSettingsManager().getAppTheme().ordinal()) {
                case 0:
                    appTheme = AppThemeValue.CLASSIC;
                    break;
                case 1:
                    appTheme = AppThemeValue.DISSIDENCE;
                    break;
                case 2:
                    appTheme = AppThemeValue.FLY;
                    break;
                case 3:
                    appTheme = AppThemeValue.LOFI;
                    break;
                case 4:
                    appTheme = AppThemeValue.NEUMORPHISM;
                    break;
                case 5:
                    appTheme = AppThemeValue.SYNTHWAVE;
                    break;
                case 6:
                    appTheme = AppThemeValue.VECTRONIC;
                    break;
                default:
                    appTheme = null;
                    break;
            }
        }
        event.putObject(43, appTheme == null ? 0 : 1, appTheme);

        event.putBoolean(31, 1, settings.isOperaNotificationsEnabled());

        event.putBoolean(32, 1, settings.isNewsNotificationsEnabled());

        event.putBoolean(33, 1, NewsBarNotifier.getInstance().isNotificationBarEnabled());

        event.putBoolean(34, 1, FeatureFlag.isEnabled());

        event.putBoolean(14, 1, settings.getIntSetting("start_page_entertainment_channels") == 1);

        // Off, fast, max and lite as the page load reports write them: web three, Turbo two, OBML
        // one, and lite the remaining zero.
        IntValueEnum3 compressionMode;
        switch (PreferenceStore2.getSettingsManager().getCompressionMode().ordinal()) {
            case 0:
                compressionMode = IntValueEnum3.THREE;
                break;
            case 1:
                compressionMode = IntValueEnum3.TWO;
                break;
            case 2:
                compressionMode = IntValueEnum3.ONE;
                break;
            case 3:
                compressionMode = IntValueEnum3.ZERO;
                break;
            default:
                compressionMode = null;
                break;
        }

        // An unmatched compression ordinal clears field 2 rather than guessing a mode.
        event.putObject(2, compressionMode == null ? 0 : 1, compressionMode);

        event.putObject(1, 1, StatusEnum.DEFAULT);

        String fileChooserMode = BrowserSettingsUtils.getFileChooserMode();
        event.putObject(12, 1, "custom".equals(fileChooserMode) ? FileChooserValue.CUSTOM
                : "system".equals(fileChooserMode) ? FileChooserValue.SYSTEM : FileChooserValue.DEFAULT);

        event.putLong(37, 1, CompressionStats.getSavingsPercent());
        // Whole mebibytes, truncated: 5,767,168 saved bytes report 5, and anything under 1,048,576
        // reports 0.
        event.putLong(38, 1, CompressionStats.getSavedBytes() / 1048576L);

        // -1 marks "never stored", and field 15 is left unset then; 0 attempts is still reported.
        int installAttempts = getPrefs().getInt("install_retry_count", -1);
        if (installAttempts != -1) {
            event.putLong(15, 1, installAttempts);
        }

        IntEnum2 startupLanguageDialogState = IntEnum2.fromInt(
                getPrefs().getInt("startup_language_dialog_status", IntEnum2.VALUE_0.value));
        // A dialog that was never shown counts as not applicable for installs whose first major
        // version is below 23.
        if (startupLanguageDialogState == IntEnum2.VALUE_0
                && PreferenceStore2.getSettingsManager().getFirstAppMajorVersion() < 23) {
            startupLanguageDialogState = IntEnum2.VALUE_4;
        }
        event.putObject(17, startupLanguageDialogState == null ? 0 : 1, startupLanguageDialogState);

        LocationDialogStatus locationSharingDialogState = LocationDialogStatus.fromInt(
                getPrefs().getInt("location_sharing_dialog_status", LocationDialogStatus.NOT_SHOWN.value));
        event.putObject(53, locationSharingDialogState == null ? 0 : 1, locationSharingDialogState);

        FiveStepLevel locationSharingState = FiveStepLevel.fromInt(
                getPrefs().getInt("location_sharing_status", FiveStepLevel.HIGHEST.value));
        event.putObject(54, locationSharingState == null ? 0 : 1, locationSharingState);

        KeyValueCache store = getPrefs();
        store.awaitLoaded();
        FacebookShortcutState facebookAddedState;
        // An absent homescreen-shortcut key means "unknown", or LEGACY for installs first made
        // before major version 23. A present key holding null counts as NOT_ADDED.
        if (!store.values.containsKey("facebook_homescreen_added")) {
            facebookAddedState = PreferenceStore2.getSettingsManager().getFirstAppMajorVersion() < 23
                    ? FacebookShortcutState.LEGACY : FacebookShortcutState.UNKNOWN;
        } else {
            KeyValueCache current = getPrefs();
            current.awaitLoaded();
            Object facebookAdded = current.values.get("facebook_homescreen_added");
            facebookAddedState = (facebookAdded != null ? ((Boolean) facebookAdded).booleanValue() : false)
                    ? FacebookShortcutState.ADDED : FacebookShortcutState.NOT_ADDED;
        }
        event.putObject(8, 1, facebookAddedState);

        ModeValue facebookNewsfeedPreloadState = ModeValue.fromInt(
                getPrefs().getInt("facebook_preload", ModeValue.VALUE_0.value));
        event.putObject(10, facebookNewsfeedPreloadState == null ? 0 : 1, facebookNewsfeedPreloadState);

        RateAppManager.ensureLoaded();
        RatingState ratingState;
        // The checks run in priority order and the first match wins: rated, then any recorded
        // crash, then any other distribution source, then the "us" country, then usage.
        if (RateAppManager.prefs.getBoolean("rated", false)) {
            ratingState = RatingState.RATED;
        } else {
            CrashCounter.ensureLoaded();
            if (CrashCounter.crashCount > 0) {
                ratingState = RatingState.CRASHED;
            } else if (!DistributionInfo.getDistributor(AppContext.context).equals("google_play")) {
                ratingState = RatingState.NOT_GOOGLE_PLAY;
            } else if ("us".equals(((ForYourInformationChannel.FyiMessageData) ForYourInformationChannel.getInstance().get()).body)) {
                ratingState = RatingState.US;
            } else {
                RateAppManager.loadCounters();
                // The usage threshold is inclusive: a count of 74 reports NOT_ENOUGH_USAGE and 75
                // reports ELIGIBLE.
                ratingState = RateAppManager.usageCount < 75 ? RatingState.NOT_ENOUGH_USAGE : RatingState.ELIGIBLE;
            }
        }
        event.putObject(35, 1, ratingState);

        event.putBoolean(7, 1, settings.getIntSetting("downloads_notify_paused") != 0);
        IntCodeEnum downloadsComparison = DownloadUtils.getDownloadComparator();
        event.putObject(48, downloadsComparison == null ? 0 : 1, downloadsComparison);

        FavoriteManager favorites = AppContext.getFavoriteManager();
        Boolean onboardingShown = (Boolean) event.getField(4);

        // Field 4 is only ever set to false here, and only when it is unset or already false and
        // favorites are both loaded and synced. A true value is never overwritten.
        if ((onboardingShown != null ? !onboardingShown.booleanValue() : true) && favorites.loaded
                && ((SavedPageHolder) favorites).initialized) {
            event.putBoolean(4, 1, false);
        }

        // Field 34 must exist before the flags are filled. The privacy check further down casts
        // and reads it without a null check.
        FeatureFlags flags = (FeatureFlags) request.getField(34);
        if (flags == null) {
            flags = new FeatureFlags();
            request.putObject(34, 1, flags);
        }

        flags.putBoolean(6, 1, SystemUtils.isOperaMiniPreLollipop());

        String miniPackageVersion = SystemUtils.getPackageVersionName("com.opera.mini.android");
        flags.putBoolean(7, 1, miniPackageVersion != null ? !SystemUtils.isVersionBefore21(miniPackageVersion) : false);
        flags.putBoolean(0, 1, SystemUtils.isFacebookInstalled());
        flags.putBoolean(13, 1, SystemUtils.isYouTubeInstalled());
        flags.putBoolean(8, 1, SystemUtils.isInstalled("com.opera.browser"));
        flags.putBoolean(9, 1, SystemUtils.isInstalled("com.opera.browser.beta"));
        flags.putBoolean(4, 1, SystemUtils.isInstalled("com.opera.mini.pro"));
        flags.putBoolean(5, 1, SystemUtils.isInstalled("com.opera.mini.pro.beta"));
        flags.putBoolean(3, 1, SystemUtils.isInstalled("com.opera.max.global"));
        flags.putBoolean(2, 1, SystemUtils.isInstalled("com.opera.android.news"));
        flags.putBoolean(1, 1, SystemUtils.isFacebookLiteInstalled());
        flags.putBoolean(11, 1, SystemUtils.isPlayStoreInstalled());
        flags.putBoolean(14, 1, SystemUtils.isInstalled("com.opera.branding"));
        flags.putBoolean(10, 1, SystemUtils.isInstalled("com.opera.app.news"));

        HypeInfo hypeInfo = request.getHypeInfo(session);
        HypeFriendsInfo friendsInfo = hypeInfo.getFriendsInfo(session);
        BinaryMessage chatsInfo = hypeInfo.getChatsInfo(session);
        HypeContactsInfo contactsInfo = friendsInfo.getContactsInfo(session);

        // -1 means the count was never stored, and the field is left out. A stored 0 is still
        // reported. The same applies to the three counts below.
        int hypeChats = getPrefs().getInt("hype_chats_count", -1);
        if (hypeChats > -1) {
            chatsInfo.putLong(1, 1, hypeChats);
        }

        int hypeContacts = getPrefs().getInt("hype_contacts_count", -1);
        if (hypeContacts > -1) {
            contactsInfo.putInt(7, 1, hypeContacts);
        }

        int hypeContactsMatches = getPrefs().getInt("hype_contacts_matched", -1);
        if (hypeContactsMatches > -1) {
            contactsInfo.putInt(8, 1, hypeContactsMatches);
        }

        int hypeFollows = getPrefs().getInt("hype_friends_count", -1);
        if (hypeFollows > -1) {
            friendsInfo.putLong(2, 1, hypeFollows);
        }

        // RESTRICTED only when flag 12 is explicitly false. A missing flag falls through to the
        // privacy and notification checks.
        Boolean privacyFlag = (Boolean) ((FeatureFlags) request.getField(34)).getField(12);
        event.putObject(9, 1,
                (privacyFlag != null ? !privacyFlag.booleanValue() : false) ? PrivacyModeValue.RESTRICTED
                        : !((SettingsState.ConfigImpl) SettingsState.getInstance().getValue()).isPrivacyEnabled() ? PrivacyModeValue.OFF
                        : NotificationHelper.isNotificationsEnabled() ? PrivacyModeValue.ON_WITH_NOTIFICATIONS
                        : PrivacyModeValue.ON);

        // "crash_count" holds the crash total already reported. Only the increase is added to
        // field 41, on top of what the field already holds. For example, stored 3 and current 5
        // adds 2, then stores 5 so the same crashes are not counted again. If the current total is
        // not higher, nothing is added and the stored value is kept.
        int prevCrashCount = getPrefs().getInt("crash_count", 0);
        CrashCounter.ensureLoaded();
        int crashCount = CrashCounter.crashCount;

        int crashes = crashCount - prevCrashCount;
        if (crashes > 0) {
            ProfileRecord eventInfo = request.getAppInfo(ospSession);
            eventInfo.putLong(41, 1, crashes + eventInfo.getLongOrDefault(41, 0L));
            KeyValueCache crashPrefs = getPrefs();
            crashPrefs.putValue("crash_count", crashCount);
            crashPrefs.flushToDisk();
        }

        event.putString(46, null);

        event.putBoolean(47, 1, ((SettingsState.ConfigImpl) SettingsState.getInstance().getValue()).isPrivacyEnabled());

        NetworkClient network = (NetworkClient) AppContext.getNetworkClient();
        event.putObject(49, 1, network.skipProbing ? ShortenUrlsValue.ENABLED : ShortenUrlsValue.DISABLED);

        event.putBoolean(51, 1, FavoriteBarManager.getInstance().isNotificationBarEnabled());

        event.putBoolean(52, 1, settings.getIntSetting("cm_rollback_performed") != 0);

        BinaryMessage sessionInfo = request.getSessionInfo(ospSession);

        // The files directory is reported only when its path contains a dot.
        if (SystemUtils.filesDirContainsDot()) {
            String filesDir = AppContext.context.getFilesDir().toString();
            sessionInfo.putObject(5, filesDir == null ? 0 : 1, filesDir);
        }

        sessionInfo.putLong(7, 1, AvroDiagnositics.getAccountCount());

        OspSession clientSession = ospSession;
        // Active means seen within the last 6 hours. A missing timestamp defaults to 0, which is
        // always older, so it gives false. Last active 7 hours ago also gives false.
        boolean recentlyActive = System.currentTimeMillis()
                - getPrefs().getLong("OspLastActiveTime", 0L) <= TimeUnit.HOURS.toMillis(6L);
        DiscoverSettingsKey analyticsPrefs = DiscoverSettingsKey.ANALYTICS;
        ClientInfo.fillRequest(
                request,
                clientSession,
                recentlyActive,
                AppContext.context.getSharedPreferences(analyticsPrefs.prefName, Context.MODE_PRIVATE)
                        .getString("first_start_date", ""));

        boolean consentGranted = settings.isDataCollectionEnabled();
        boolean ads = PreferenceStore2.getSettingsManager().getPersonalizedAds().isEnabled();

        // Field 48 is created when absent and then read back, so both trust flags are written onto
        // the object held by the request.
        TrustData trustData = (TrustData) request.getField(48);
        if (trustData == null) {
            request.putObject(48, 1, new TrustData());
            trustData = (TrustData) request.getField(48);
        }
        trustData.putBoolean(0, 1, consentGranted);
        trustData.putBoolean(1, 1, ads);

        return new ToBytesRecord(consentGranted, request);
    }

    public void onAttempt() {
        AvroDiagnositics.increment("avro.stats.attempts.count");
        AvroDiagnositics.logEvent("Attempt");
    }

    /**
     * -5 is success. The listed negative codes each bump their own failure counter. -6 and any
     * other negative code count nothing. Non-negative results go to recordFailure.
     */
    public void recordResult(int result, long memoryKb) {
        boolean success = result == -5;
        if (success) {
            AvroDiagnositics.increment("avro.stats.success.count");
            AvroDiagnositics.logEvent("Success");
        } else if (result < 0) {
            switch (result) {
                case -7:
                    AvroDiagnositics.increment("avro.stats.failed.interrupt.count");
                    AvroDiagnositics.logEvent("Fail:interrupt");
                    break;
                case -4:
                    AvroDiagnositics.increment("avro.stats.failed.comm.count");
                    AvroDiagnositics.logEvent("Fail:comm");
                    break;
                case -3:
                    AvroDiagnositics.increment("avro.stats.failed.connect.count");
                    AvroDiagnositics.logEvent("Fail:connect");
                    break;
                case -2:
                    AvroDiagnositics.increment("avro.stats.failed.timeout.count");
                    AvroDiagnositics.logEvent("Fail:timeout");
                    break;
                case -1:
                    AvroDiagnositics.increment("avro.stats.failed.uuid.count");
                    AvroDiagnositics.logEvent("Fail:uuid");
                    break;
                case -6:
                default:
                    break;
            }
        } else {
            AvroDiagnositics.recordFailure(result);
        }

        // The lock is held only while the builder reference is read.
        EventReporter reporter = this.stateHolder;
        StatsContainer container;
        try {
            reporter.lock.acquireUninterruptibly();
            container = reporter.builder;
        } finally {
            reporter.lock.release();
        }

        // Appends the value to the repeated field 121, creating the list when absent.
        BinaryMessage stats = container.getCounters();
        List list = (List) stats.getField(121);
        List values;
        if (list != null && !list.isEmpty()) {
            values = stats.new TrackedList<>(121, list);
        } else {
            ArrayList newList = new ArrayList<>();
            stats.putObject(121, 1, newList);
            values = stats.new TrackedList<>(121, newList);
        }
        values.add(Long.valueOf(memoryKb));
    }

    /**
     * Runs after a flush that dispatched at least one entry. The 30th such flush since the last
     * reset forces an upload, which resets the count to 0. Earlier flushes only schedule a save.
     */
    public final void onUploadFinished() {
        count += 1;
        if (count >= 30) {
            stateHolder.upload(false);
        } else {
            uploadTimer.scheduleSave();
        }
    }

    /**
     * The action becomes the entry's dispatcher, and each non-empty flush of the entry is counted
     * through onUploadFinished.
     */
    public final <T extends EventHandler.EventDispatcher> T registerCallback(PendingBatch entry, T action) {
        entry.dispatcher = action;
        entry.onFlushed = this::onUploadFinished;
        batcher.entries.add(entry);
        return action;
    }

    public final void scheduleUpload(boolean immediate) {
        AvroDiagnositics.increment("avro.stats.schedule.count");
        AvroDiagnositics.logEvent("Scheduled");

        // Under the lock, any posted report is cancelled and the batches are flushed right away.
        // This puts buffered entries into the record before it is encoded.
        if (immediate) {
            // Writes the current record synchronously before starting the worker.
            EventReporter reporter = this.stateHolder;
            try {
                reporter.lock.acquireUninterruptibly();
                if (reporter.pendingCallback != null) {
                    Runnable callback = reporter.pendingCallback;
                    MainThread.mainHandler.removeCallbacks(callback);
                    reporter.pendingCallback = null;
                    batcher.flush();
                }
                // The record is written below, so the batch count restarts and any scheduled save
                // is cancelled.
                count = 0;
                SaveScheduler scheduler = uploadTimer;
                if (scheduler.scheduled) {
                    MainThread.mainHandler.removeCallbacks(scheduler);
                    scheduler.scheduled = false;
                }
                ProtoMessage assembled = reporter.builder.createProto();
                try {
                    byte[] ospPayload = reporter.encodeBatch(assembled);
                    dispatcher.saveFile(reporter.sessionKey, ospPayload).await();
                    reporter.report(assembled, ospPayload.length, false);
                } catch (IOException ignore) {
                }
            } finally {
                reporter.lock.release();
            }
            OspUploader.startUploadWorker();
        } else {
            OspUploader.startUploadWorker();
        }
    }

    /**
     * Serializes record encoding and saving through a one-permit semaphore. A semaphore is used
     * because upload acquires it on the calling thread and releases it on the executor thread.
     */
    public class EventReporter {
        public Runnable pendingCallback;
        public final Semaphore lock = new Semaphore(1);
        public final StatsContainer builder;
        public String sessionKey;

        public EventReporter(StatsContainer builder) {
            this.builder = builder;
            // Every save made by this reporter uses this one key.
            sessionKey = BinaryOSPTracking.this.dispatcher.nextFileName();
            createEvent();
        }

        /**
         * Fills the request's report sections (buildPayload) and encodes the result for saving.
         */
        public final byte[] encodeBatch(ProtoMessage request) throws IOException {
            return buildPayload(request).toBytes();
        }

        /**
         * Clears the posted report first, so scheduleUpload does not cancel and flush a callback
         * that has already run.
         */
        public final void clearPendingCallback() {
            pendingCallback = null;
            BinaryOSPTracking.this.batcher.flush();
        }

        /**
         * Blocks until any earlier encode has finished. The permit is held until the executor task
         * ends.
         */
        public Completable upload(boolean force) {
            lock.acquireUninterruptibly();
            count = 0;

            if (uploadTimer.scheduled) {
                MainThread.mainHandler.removeCallbacks(uploadTimer);
                uploadTimer.scheduled = false;
            }

            // Every batch is marked dirty until the next flush clears it.
            for (PendingBatch entry : batcher.entries) {
                entry.dirty = true;
            }

            final ProtoMessage assembled = builder.createProto();
            final PublishSubject subject = new PublishSubject();

            // The payload reads the tracker's prefs and stats, which are main-thread only, so it is
            // encoded here (upload runs on the main thread) and the executor saves it.
            final byte[] ospPayload;
            try {
                ospPayload = encodeBatch(assembled);
            } catch (IOException ignore) {
                lock.release();
                return subject.observeOn(timer.unconfined());
            }
            executor.submit(() -> {
                try {
                    dispatcher.saveFile(sessionKey, ospPayload).doOnComplete(subject::onComplete).doOnError(subject::onError).subscribe();
                    // The report runs on the main thread. Keeping its reference lets an immediate
                    // scheduleUpload cancel it and flush in its place.
                    MainThread.post(pendingCallback = () -> {
                        report(assembled, ospPayload.length, force);
                        clearPendingCallback();
                    });
                } finally {
                    lock.release();
                }
            });
            return subject.observeOn(timer.unconfined());
        }
    


        // Copies every set field of the source event into a fresh event when the level
        // exceeds the configured threshold or creation is forced.
        public final void report(ProtoMessage source, int level, boolean forceCreate) {
            // The threshold is strict: with the counter at 3, level 3 builds nothing unless
            // forceCreate is set, while level 4 builds an event. When nothing is built, sessionKey
            // and the builder's current event keep their previous values.
            boolean shouldCreate = forceCreate || level > counter.get();
            if (shouldCreate) {
                // A new file name is taken for every event built, before any field is copied, so
                // sessionKey changes even if a copy below throws.
                sessionKey = dispatcher.nextFileName();
                // createEvent also makes the new event the builder's current one, so every field
                // copied below lands on the event the builder already points at.
                final BinaryMessage msg = createEvent();
                final OspSession dest = ospSession;

                // Every copy below follows one rule: a field is written only when the source has
                // it set, so an unset source field stays unset in the new event rather than being
                // written as null. Only the field numbers listed here are carried over, and any
                // other field of the source is left out.
                if (source.getField(4) != null) {
                    // Fields 4, 8 and 14 of the event are written with -1 as the second argument,
                    // where the other fields use 1. Keep each field's value when adding or moving
                    // a copy.
                    msg.putObject(4, -1, (Integer) source.getField(4));
                }

                if (source.getField(5) != null) {
                    // Nested messages are rebuilt as new objects of the same type, field by field,
                    // rather than shared with the source. Strings, numbers and booleans are passed
                    // as the same objects.
                    final AccountData src = ((AccountData) source.getField(5));

                    if (dest == null) {
                        throw null;
                    }

                    AccountData dst = new AccountData();

                    if (src.getField(0) != null) {
                        dst.putObject(0, -1, (Boolean) src.getField(0));
                    }

                    if (src.getField(1) != null) {
                        final TextFieldRecord src2 = ((TextFieldRecord)
                                src.getField(1));

                        TextFieldRecord dst2 = new TextFieldRecord();

                        if (src2.getField(0) != null) {
                            dst2.putObject(0, 1, (String) src2.getField(0));
                        }

                        if (src2.getField(1) != null) {
                            dst2.putObject(1, 1, (String) src2.getField(1));
                        }

                        if (src2.getField(2) != null) {
                            dst2.putObject(2, 1, (String) src2.getField(2));
                        }

                        dst.putObject(1, 1, dst2);
                    }

                    if (src.getField(2) != null) {
                        final AccountCredentials src2 = ((AccountCredentials)
                                src.getField(2));

                        AccountCredentials dst2 = new AccountCredentials();

                        if (src2.getField(0) != null) {
                            dst2.putObject(0, 1, (String) src2.getField(0));
                        }

                        if (src2.getField(1) != null) {
                            dst2.putObject(1, 1, (String) src2.getField(1));
                        }

                        if (src2.getField(2) != null) {
                            dst2.putObject(2, 1, (String) src2.getField(2));
                        }

                        if (src2.getField(3) != null) {
                            dst2.putObject(3, 1, (String) src2.getField(3));
                        }

                        if (src2.getField(4) != null) {
                            dst2.putObject(4, 1, (String) src2.getField(4));
                        }

                        dst.putObject(2, 1, dst2);
                    }

                    if (src.getField(3) != null) {
                        // The map is copied into a new HashMap, so later changes to the source map
                        // are not seen in the event. The keys and values themselves are shared,
                        // not copied.
                        dst.putObject(3, 1, new HashMap((Map) src.getField(3)));
                    }

                    if (src.getField(4) != null) {
                        dst.putObject(4, 1, (String) src.getField(4));
                    }

                    if (src.getField(5) != null) {
                        dst.putObject(5, 1, (String) src.getField(5));
                    }

                    if (src.getField(6) != null) {
                        final ProfileData src2 = ((ProfileData)
                                src.getField(6));

                        ProfileData dst2 = new ProfileData();

                        if (src2.getField(0) != null) {
                            dst2.putObject(0, 1, (String) src2.getField(0));
                        }

                        if (src2.getField(1) != null) {
                            dst2.putObject(1, 1, (String) src2.getField(1));
                        }

                        if (src2.getField(2) != null) {
                            dst2.putObject(2, 1, (String) src2.getField(2));
                        }

                        if (src2.getField(3) != null) {
                            dst2.putObject(3, 1, (String) src2.getField(3));
                        }

                        if (src2.getField(4) != null) {
                            dst2.putObject(4, 1, (String) src2.getField(4));
                        }

                        dst.putObject(6, 1, dst2);
                    }

                    if (src.getField(7) != null) {
                        // This value is passed through as the same object, not rebuilt like the
                        // nested messages around it.
                        dst.putObject(7, 1, (PriorityLevel3) src
                                .getField(7));
                    }

                    if (src.getField(8) != null) {
                        dst.putObject(8, 1, (String) src
                                .getField(8));
                    }

                    if (src.getField(9) != null) {
                        dst.putObject(9, 1, (String) src.getField(9));
                    }

                    if (src.getField(10) != null) {
                        dst.putObject(10, 1, (String) src
                                .getField(10));
                    }

                    if (src.getField(11) != null) {
                        final QuadStringRecord src2 = ((QuadStringRecord)
                                src.getField(11));

                        QuadStringRecord dst2 = new QuadStringRecord();

                        if (src2.getField(0) != null) {
                            dst2.putObject(0, 1, (String) src2.getField(0));
                        }

                        if (src2.getField(1) != null) {
                            dst2.putObject(1, 1, (String) src2.getField(1));
                        }

                        if (src2.getField(2) != null) {
                            dst2.putObject(2, 1, (String) src2.getField(2));
                        }

                        if (src2.getField(3) != null) {
                            dst2.putObject(3, 1, (String) src2.getField(3));
                        }

                        dst.putObject(11, 1, dst2);
                    }

                    if (src.getField(12) != null) {
                        final OptionRecord src2 = ((OptionRecord)
                                src.getField(12));

                        OptionRecord dst2 = new OptionRecord();

                        if (src2.getField(0) != null) {
                            dst2.putObject(0, -1, (Float) src2.getField(0));
                        }

                        if (src2.getField(1) != null) {
                            dst2.putObject(1, -1, (Integer) src2.getField(1));
                        }

                        if (src2.getField(2) != null) {
                            dst2.putObject(2, -1, (Integer) src2.getField(2));
                        }

                        dst.putObject(12, 1, dst2);
                    }

                    if (src.getField(13) != null) {
                        dst.putObject(13, 1, (String) src
                                .getField(13));
                    }

                    if (src.getField(14) != null) {
                        final MessageRecord src2 = ((MessageRecord)
                                src.getField(14));

                        MessageRecord dst2 = new MessageRecord();

                        if (src2.getField(0) != null) {
                            dst2.putObject(0, 1, (Long) src2.getField(0));
                        }

                        if (src2.getField(1) != null) {
                            dst2.putObject(1, 1, (String) src2.getField(1));
                        }

                        if (src2.getField(2) != null) {
                            // The list is copied into a new ArrayList with the same elements in
                            // the same order. The elements themselves are shared.
                            dst2.putObject(2, 1, new ArrayList<>((List) src2.getField(2)));
                        }

                        if (src2.getField(3) != null) {
                            dst2.putObject(3, 1, (Boolean) src2.getField(3));
                        }

                        if (src2.getField(4) != null) {
                            dst2.putObject(4, 1, (Long) src2.getField(4));
                        }

                        if (src2.getField(5) != null) {
                            dst2.putObject(5, 1, (Long) src2.getField(5));
                        }

                        if (src2.getField(6) != null) {
                            dst2.putObject(6, 1, (String) src2.getField(6));
                        }

                        dst.putObject(14, 1, dst2);
                    }

                    // The account block is attached only after all its sub-blocks are filled in,
                    // so if a cast above fails the event holds no partly built account block.
                    msg.putObject(5, 1, dst);
                }

                if (source.getField(6) != null) {
                    final StringDataBlock src = ((StringDataBlock)
                            source.getField(6));

                    if (dest == null) {
                        throw null;
                    }

                    StringDataBlock dst = new StringDataBlock();

                    if (src.getField(0) != null) {
                        dst.putObject(0, 1, (String) src.getField(0));
                    }

                    if (src.getField(1) != null) {
                        dst.putObject(1, 1, (String) src.getField(1));
                    }

                    if (src.getField(2) != null) {
                        dst.putObject(2, 1, (String) src.getField(2));
                    }

                    if (src.getField(3) != null) {
                        dst.putObject(3, 1, (String) src
                                .getField(3));
                    }

                    if (src.getField(4) != null) {
                        dst.putObject(4, 1, (String) src.getField(4));
                    }

                    if (src.getField(5) != null) {
                        dst.putObject(5, 1, (String) src
                                .getField(5));
                    }

                    if (src.getField(6) != null) {
                        dst.putObject(6, 1, (String) src
                                .getField(6));
                    }

                    if (src.getField(7) != null) {
                        dst.putObject(7, 1, (String) src
                                .getField(7));
                    }

                    if (src.getField(8) != null) {
                        dst.putObject(8, 1, (String) src
                                .getField(8));
                    }

                    if (src.getField(9) != null) {
                        dst.putObject(9, 1, (String) src
                                .getField(9));
                    }

                    if (src.getField(10) != null) {
                        dst.putObject(10, 1, (String) src
                                .getField(10));
                    }

                    if (src.getField(11) != null) {
                        dst.putObject(11, 1, (String) src
                                .getField(11));
                    }

                    if (src.getField(12) != null) {
                        dst.putObject(12, 1, (String) src
                                .getField(12));
                    }

                    if (src.getField(13) != null) {
                        dst.putObject(13, 1, (String) src
                                .getField(13));
                    }

                    msg.putObject(6, 1, dst);
                }

                if (source.getField(7) != null) {
                    msg.putObject(7, 1, (String) source.getField(7));
                }

                if (source.getField(8) != null) {
                    msg.putObject(8, -1, (Long) source.getField(8));
                }

                if (source.getField(10) != null) {
                    msg.putObject(10, 1, (Long) source.getField(10));
                }

                if (source.getField(11) != null) {
                    msg.putObject(11, 1, (Boolean) source.getField(11));
                }

                if (source.getField(14) != null) {
                    msg.putObject(14, -1, (String) source.getField(14));
                }

                if (source.getField(20) != null) {
                    msg.putObject(20, 1, (Long) source.getField(20));
                }

                if (source.getField(21) != null) {
                    msg.putObject(21, 1, (Boolean) source.getField(21));
                }

                if (source.getField(25) != null) {
                    msg.putObject(25, 1, (Boolean) source.getField(25));
                }

                if (source.getField(26) != null) {
                    msg.putObject(26, 1, (Boolean) source.getField(26));
                }

                if (source.getField(33) != null) {
                    final WidgetData src = ((WidgetData) source.getField
                            (33));

                    if (dest == null) {
                        throw null;
                    }

                    WidgetData dst = new WidgetData();

                    if (src.getField(0) != null) {
                        final WidgetPosition src2 = ((WidgetPosition)
                                src.getField(0));

                        WidgetPosition dst2 = new WidgetPosition();

                        if (src2.getField(0) != null) {
                            dst2.putObject(0, 1, (String) src2.getField(0));
                        }

                        if (src2.getField(1) != null) {
                            dst2.putObject(1, 1, (String) src2.getField(1));
                        }

                        if (src2.getField(2) != null) {
                            dst2.putObject(2, 1, (String) src2.getField(2));
                        }

                        if (src2.getField(3) != null) {
                            dst2.putObject(3, 1, (String) src2.getField(3));
                        }

                        dst.putObject(0, 1, dst2);
                    }

                    if (src.getField(1) != null) {
                        final WidgetLayout src2 = ((WidgetLayout)
                                src.getField(1));

                        WidgetLayout dst2 = new WidgetLayout();

                        if (src2.getField(0) != null) {
                            dst2.putObject(0, 1, (String) src2.getField(0));
                        }

                        if (src2.getField(1) != null) {
                            dst2.putObject(1, 1, (String) src2.getField(1));
                        }

                        dst.putObject(1, 1, dst2);
                    }

                    msg.putObject(33, 1, dst);
                }

                if (source.getField(34) != null) {
                    final FeatureFlags src = ((FeatureFlags)
                            source.getField(34));

                    if (dest == null) {
                        throw null;
                    }

                    FeatureFlags dst = new FeatureFlags();

                    if (src.getField(0) != null) {
                        dst.putObject(0, 1, (Boolean) src.getField(0));
                    }

                    if (src.getField(1) != null) {
                        dst.putObject(1, 1, (Boolean) src.getField(1));
                    }

                    if (src.getField(2) != null) {
                        dst.putObject(2, 1, (Boolean) src.getField(2));
                    }

                    if (src.getField(3) != null) {
                        dst.putObject(3, 1, (Boolean) src.getField(3));
                    }

                    if (src.getField(4) != null) {
                        dst.putObject(4, 1, (Boolean) src.getField(4));
                    }

                    if (src.getField(5) != null) {
                        dst.putObject(5, 1, (Boolean) src.getField(5));
                    }

                    if (src.getField(6) != null) {
                        dst.putObject(6, 1, (Boolean) src.getField(6));
                    }

                    if (src.getField(7) != null) {
                        dst.putObject(7, 1, (Boolean) src.getField(7));
                    }

                    if (src.getField(8) != null) {
                        dst.putObject(8, 1, (Boolean) src.getField(8));
                    }

                    if (src.getField(9) != null) {
                        dst.putObject(9, 1, (Boolean) src.getField(9));
                    }

                    if (src.getField(10) != null) {
                        dst.putObject(10, 1, (Boolean) src.getField(10));
                    }

                    if (src.getField(11) != null) {
                        dst.putObject(11, 1, (Boolean) src.getField(11));
                    }

                    if (src.getField(12) != null) {
                        dst.putObject(12, 1, (Boolean) src.getField(12));
                    }

                    if (src.getField(13) != null) {
                        dst.putObject(13, 1, (Boolean) src.getField(13));
                    }

                    if (src.getField(14) != null) {
                        dst.putObject(14, 1, (Boolean) src.getField(14));
                    }

                    msg.putObject(34, 1, dst);
                }

                if (source.getField(36) != null) {
                    final ProtoStatusMessage src = ((ProtoStatusMessage) source.getField(36));

                    if (dest == null) {
                        throw null;
                    }

                    ProtoStatusMessage dst = new ProtoStatusMessage();

                    if (src.getField(0) != null) {
                        dst.putObject(0, 1, (Boolean) src.getField(0));
                    }

                    if (src.getField(1) != null) {
                        dst.putObject(1, 1, (Boolean) src.getField(1));
                    }

                    if (src.getField(2) != null) {
                        dst.putObject(2, 1, (Boolean) src.getField(2));
                    }

                    if (src.getField(3) != null) {
                        dst.putObject(3, 1, (String) src.getField(3));
                    }

                    if (src.getField(4) != null) {
                        dst.putObject(4, 1, (String) src.getField(4));
                    }

                    msg.putObject(36, 1, dst);
                }

                if (source.getField(39) != null) {
                    final SettingsMessage src = ((SettingsMessage) source.getField(39));

                    if (dest == null) {
                        throw null;
                    }

                    SettingsMessage dst = new SettingsMessage();

                    // Only field 7 of the settings message is carried over, and every other
                    // settings field is dropped.
                    if (src.getField(7) != null) {
                        dst.putObject(7, 1, (Long) src.getField(7));
                    }

                    msg.putObject(39, 1, dst);
                }

                if (source.getField(40) != null) {
                    final SyncRecord src = ((SyncRecord) source.getField(40));

                    if (dest == null) {
                        throw null;
                    }

                    SyncRecord dst = new SyncRecord();

                    if (src.getField(0) != null) {
                        dst.putObject(0, 1, (String) src.getField(0));
                    }

                    if (src.getField(1) != null) {
                        dst.putObject(1, 1, (String) src.getField(1));
                    }

                    if (src.getField(2) != null) {
                        dst.putObject(2, 1, (Long) src.getField(2));
                    }

                    if (src.getField(3) != null) {
                        dst.putObject(3, 1, (String) src.getField(3));
                    }

                    if (src.getField(4) != null) {
                        dst.putObject(4, 1, (String) src.getField(4));
                    }

                    if (src.getField(5) != null) {
                        dst.putObject(5, 1, (String) src.getField(5));
                    }

                    if (src.getField(6) != null) {
                        dst.putObject(6, 1, (String) src.getField(6));
                    }

                    if (src.getField(7) != null) {
                        dst.putObject(7, 1, (Boolean) src.getField(7));
                    }

                    if (src.getField(8) != null) {
                        dst.putObject(8, 1, (String) src.getField(8));
                    }

                    if (src.getField(9) != null) {
                        dst.putObject(9, 1, (String) src.getField(9));
                    }

                    if (src.getField(10) != null) {
                        dst.putObject(10, 1, (String) src.getField(10));
                    }

                    if (src.getField(11) != null) {
                        dst.putObject(11, 1, (Long) src.getField(11));
                    }

                    if (src.getField(12) != null) {
                        dst.putObject(12, 1, (Long) src.getField(12));
                    }

                    if (src.getField(13) != null) {
                        dst.putObject(13, 1, (Long) src.getField(13));
                    }

                    if (src.getField(14) != null) {
                        dst.putObject(14, 1, (String) src.getField(14));
                    }

                    if (src.getField(15) != null) {
                        dst.putObject(15, 1, (String) src.getField(15));
                    }

                    if (src.getField(16) != null) {
                        dst.putObject(16, 1, (String) src.getField(16));
                    }

                    if (src.getField(17) != null) {
                        dst.putObject(17, 1, (String) src.getField(17));
                    }

                    if (src.getField(18) != null) {
                        dst.putObject(18, 1, (String) src.getField(18));
                    }

                    if (src.getField(19) != null) {
                        dst.putObject(19, 1, (String) src.getField(19));
                    }

                    if (src.getField(20) != null) {
                        dst.putObject(20, 1, (String) src.getField(20));
                    }

                    if (src.getField(21) != null) {
                        dst.putObject(21, 1, (String) src.getField(21));
                    }

                    if (src.getField(22) != null) {
                        dst.putObject(22, 1, (Long) src.getField(22));
                    }

                    if (src.getField(23) != null) {
                        dst.putObject(23, 1, (String) src.getField(23));
                    }

                    if (src.getField(24) != null) {
                        dst.putObject(24, 1, (Boolean) src.getField(24));
                    }

                    if (src.getField(25) != null) {
                        dst.putObject(25, 1, (Long) src.getField(25));
                    }

                    if (src.getField(26) != null) {
                        dst.putObject(26, 1, (String) src.getField(26));
                    }

                    if (src.getField(27) != null) {
                        dst.putObject(27, 1, (String) src.getField(27));
                    }

                    if (src.getField(28) != null) {
                        dst.putObject(28, 1, (Boolean) src.getField(28));
                    }

                    if (src.getField(29) != null) {
                        dst.putObject(29, 1, (Integer) src.getField(29));
                    }

                    if (src.getField(30) != null) {
                        final EventRecord src2 = ((EventRecord)
                                src.getField(30));

                        EventRecord dst2 = new EventRecord();

                        if (src2.getField(0) != null) {
                            dst2.putObject(0, 1, (Boolean) src2.getField(0));
                        }

                        if (src2.getField(1) != null) {
                            dst2.putObject(1, 1, (Boolean) src2.getField(1));
                        }

                        if (src2.getField(2) != null) {
                            dst2.putObject(2, 1, (Boolean) src2.getField(2));
                        }

                        dst.putObject(30, 1, dst2);
                    }

                    msg.putObject(40, 1, dst);
                }

                if (source.getField(44) != null) {
                    final FieldSetD src = ((FieldSetD)
                            source.getField(44));

                    if (dest == null) {
                        throw null;
                    }

                    FieldSetD dst = new FieldSetD();
                    // This block alone is copied by copyInto rather than field by field, so which
                    // of its fields reach the event is decided by FieldSetD.
                    src.copyInto(dst);

                    msg.putObject(44, 1, dst);
                }

                if (source.getField(45) != null) {
                    final AdBlockData src = ((AdBlockData)
                            source.getField(45));

                    if (dest == null) {
                        throw null;
                    }

                    AdBlockData dst = new AdBlockData();

                    if (src.getField(0) != null) {
                        dst.putObject(0, 1, (Long) src.getField(0));
                    }

                    if (src.getField(1) != null) {
                        dst.putObject(1, 1, (Long) src.getField(1));
                    }

                    if (src.getField(2) != null) {
                        dst.putObject(2, 1, (Long) src.getField(2));
                    }

                    if (src.getField(3) != null) {
                        dst.putObject(3, 1, (Long) src.getField(3));
                    }

                    if (src.getField(4) != null) {
                        dst.putObject(4, 1, (Long) src.getField(4));
                    }

                    if (src.getField(5) != null) {
                        dst.putObject(5, 1, (Long) src.getField(5));
                    }

                    msg.putObject(45, 1, dst);
                }

                if (source.getField(47) != null) {
                    msg.putObject(47, 1, (Boolean) source.getField(47));
                }

                if (source.getField(50) != null) {
                    final ReminderData src = ((ReminderData)
                            source.getField(50));

                    if (dest == null) {
                        throw null;
                    }

                    ReminderData dst = new ReminderData();

                    if (src.getField(0) != null) {
                        dst.putObject(0, 1, (Boolean) src.getField(0));
                    }

                    if (src.getField(1) != null) {
                        dst.putObject(1, 1, (Boolean) src.getField(1));
                    }

                    msg.putObject(50, 1, dst);
                }

                if (source.getField(57) != null) {
                    final Record src = ((Record) source.getField(57));

                    if (dest == null) {
                        throw null;
                    }

                    Record dst = new Record();

                    // From this record only fields 1, 4 and 5 are copied. Inside those, only the
                    // listed sub-fields go across, for example fields 7 and 8 of the indexed
                    // record.
                    if (src.getField(1) != null) {
                        dst.putObject(1, 1, (Boolean) src.getField(1));
                    }

                    if (src.getField(4) != null) {
                        final ConfigurationState src2 = ((ConfigurationState)
                                src.getField(4));

                        ConfigurationState dst2 = new ConfigurationState();

                        if (src2.getField(1) != null) {
                            dst2.putObject(1, 1, (Long) src2.getField(1));
                        }

                        dst.putObject(4, 1, dst2);
                    }

                    if (src.getField(5) != null) {
                        final Comment src2 = ((Comment)
                                src.getField(5));

                        Comment dst2 = new Comment();

                        if (src2.getField(2) != null) {
                            dst2.putObject(2, 1, (Long) src2.getField(2));
                        }

                        if (src2.getField(3) != null) {
                            final IndexedRecord src3 = ((IndexedRecord)
                                    src2.getField(3));

                            IndexedRecord dst3 = new IndexedRecord();

                            if (src3.getField(7) != null) {
                                dst3.putObject(7, 1, (Long) src3.getField(7));
                            }

                            if (src3.getField(8) != null) {
                                dst3.putObject(8, 1, (Long) src3.getField(8));
                            }

                            dst2.putObject(3, 1, dst3);
                        }

                        dst.putObject(5, 1, dst2);
                    }

                    msg.putObject(57, 1, dst);
                }
            }
        }

        /**
         * Creates a tracking event with its creation time, a fixed value and a fresh token, and
         * registers it with the builder before returning it.
         */
        public ProtoMessage createEvent() {
            // When the sink is absent this throws NullPointerException before any event is created
            // or the builder is touched.
            if (ospSession == null) {
                throw null;
            }

            ProtoMessage proto1 = new OspEvent();

            // Field 2 gets the current time in milliseconds since the epoch, read once per event.
            proto1.setLongField(2, System.currentTimeMillis());
            // The same constant is set on every event, unlike fields 2 and 0, which vary per call.
            proto1.setLongField(9, 331L);
            // Field 0 gets the result of a separate generateToken call for each event built.
            proto1.setStringField(0, ClientInfo.generateToken());

            // The builder must be set before this is called. The new event replaces any earlier
            // current event.
            this.builder.current = proto1;
            return proto1;
        }
    }

    /**
     * The semaphore starts with a single permit.
     */
    public class ReportEncoder {
        public final Semaphore lock = new Semaphore(1);

        // Encodes the report as a version byte followed by the serialized message.
        public final byte[] serialize(StatsContainer report) throws IOException {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // A null serializer throws a NullPointerException before any byte is written.
            if (BinaryOSPTracking.this.recordReader == null) {
                throw null;
            }
            DataOutputStream output = new DataOutputStream(stream);
            try {
                // Every encoding starts with version byte 1, followed directly by the message. For
                // example, a report the serializer writes as N bytes yields N + 1 bytes.
                output.writeByte(1);
                RecordStreamReader.writeMessage(output, report);
            } finally {
                // Closing the DataOutputStream also closes the ByteArrayOutputStream, whose
                // contents stay readable through toByteArray afterwards.
                output.close();
            }
            return stream.toByteArray();
        }
    }

    public static class AdsBlockedStatsEvent {
        public final TabData blockedAds;
        public final int blockedCount;

        /**
         * Built from the browser event so that onBinaryOspAdsBlockedStats receives the tab data
         * and the count together as one event.
         */
        public AdsBlockedStatsEvent(WebviewBrowserView.AdsBlockedEvent adsBlockedEvent) {
            this.blockedAds = new TabData(adsBlockedEvent.tab);
            this.blockedCount = adsBlockedEvent.count;
        }
    }

    public static class CricketFavoriteRemovedEvent {
    }

    public static class TabBrowserViewInstanceChangedStatsEvent {
        public final TabData data;

        /**
         * Tab and browser view are captured when the event is built, not when it is handled.
         */
        public TabBrowserViewInstanceChangedStatsEvent(TabBrowserViewInstanceChangedEvent event) {
            data = new TabData(event.tab, event.browserView);
        }
    }

    public static class TabActivatedStatsEvent {
        public final TabData tabInfo;

        /**
         * Builds its TabData from the tab when the event is constructed, not when it is handled.
         */
        public TabActivatedStatsEvent(TabActivatedEvent e) {
            tabInfo = new TabData(e.tab);
        }
    }

    public static class FavoritesChangedEvent {
        public int bookmarkCount;
        public int folderCount;
        public int speedDialCount;
        public long lastChangedTime;
    }

    public static class AllBookmarksRemovedEvent {
    }

    /**
     * Carries the bookmark and folder totals that the subscriber writes into settings fields 24
     * and 25.
     */
    public static class BookmarkCountChangeEvent {
        public final long bookmarkCount;
        public final long folderCount;

        public BookmarkCountChangeEvent(final long bookmarkCount, final long folderCount) {
            this.bookmarkCount = bookmarkCount;
            this.folderCount = folderCount;
        }
    }

    public static class SearchEngineCountChangedEvent {

        public final long count;

        public SearchEngineCountChangedEvent(long count) {
            this.count = count;
        }
    }

    public static class FavoritesObserver implements FavoriteManager.Listener {

        public final Set<Long> favoriteIds = new HashSet<>();


        @Override
        public void onFavoriteAdded(FavoriteItem item) {
            if (item.isHidden()) {
                return;
            }
            FavoritesChangedEvent event = new FavoritesChangedEvent();
            if (item instanceof PageSource) {
                event.bookmarkCount = 1;
            } else if (item.isBookmark()) {
                this.favoriteIds.add(item.getId());
                // lastChangedTime carries the current size of favoriteIds, an absolute count
                // rather than a delta. Adding an id already in the set leaves the size unchanged.
                event.lastChangedTime = this.favoriteIds.size();
            } else if (item.isSpeedDial()) {
                event.speedDialCount = 1;
            } else {
                event.folderCount = 1;
            }
            EventBus.dispatchEvent(event);
        }

        @Override
        public void onFavoriteUpdated(FavoriteItem item) {
            if (item.isHidden()) {
                return;
            }
            // Fires only for an item recorded earlier as a bookmark that no longer reports
            // isBookmark. An update of a hidden item or an untracked id dispatches nothing.
            if (!item.isBookmark() && this.favoriteIds.remove(item.getId())) {
                FavoritesChangedEvent event = new FavoritesChangedEvent();
                event.lastChangedTime = this.favoriteIds.size();
                event.folderCount = 1;
                EventBus.dispatchEvent(event);
            }
        }

        @Override
        public void onFavoriteMoved(FavoriteItem item, long oldParentId, int oldPosition, long newParentId, int newPosition) {
        }

        @Override
        public void onFavoriteRemoved(FavoriteItem item) {
            // Checked before the hidden test, so hidden cricket favorites still dispatch
            // CricketFavoriteRemovedEvent.
            if (FavoriteManager.isCricket(item)) {
                EventBus.dispatchEvent(new CricketFavoriteRemovedEvent());
            }
            if (item.isHidden()) {
                return;
            }
            FavoritesChangedEvent event = new FavoritesChangedEvent();
            if (item instanceof PageSource) {
                event.bookmarkCount = -1;
            } else if (this.favoriteIds.remove(item.getId())) {
                event.lastChangedTime = this.favoriteIds.size();
            } else if (item.isSpeedDial()) {
                event.speedDialCount = -1;
            } else {
                event.folderCount = -1;
            }
            EventBus.dispatchEvent(event);
        }
    }

    public static class BookmarkObserver extends NoOpTableChangeListener {


        @Override
        public void onItemsRemoved(Collection<BookmarkNode2> nodes, TimestampedItem parent) {
            BookmarkCounts counts = new BookmarkCounts();
            for (BookmarkNode2 node : nodes) {
                countBookmarks(node, counts);
            }
            // Counts are negated, so removals produce negative deltas. A folder holding two
            // bookmarks and a subfolder with one bookmark gives -3 bookmarks and -2 folders.
            EventBus.dispatchEvent(new BookmarkCountChangeEvent(-counts.bookmarks, -counts.folders));
        }

        @Override
        public void onReset() {
            EventBus.dispatchEvent(new AllBookmarksRemovedEvent());
        }

        @Override
        public void onItemAdded(BookmarkNode2 node, TimestampedItem parent) {
            // Counts only the added node itself: a new folder adds one folder, not its children.
            BookmarkCountChangeEvent event = new BookmarkCountChangeEvent(node.isFolder() ? 0L : 1L, !node.isFolder() ? 0L : 1L);
            EventBus.dispatchEvent(event);
        }

        @Override
        public void onItemRemoved(BookmarkNode2 node, TimestampedItem parent) {
            BookmarkCounts counts = new BookmarkCounts();
            countBookmarks(node, counts);
            EventBus.dispatchEvent(new BookmarkCountChangeEvent(-counts.bookmarks, -counts.folders));
        }

        // Counts the node and, for folders, everything below it.
        public final void countBookmarks(BookmarkNode2 node, BookmarkCounts counts) {
            // Folders count themselves and recurse into getItems(), so nested trees are fully
            // counted. A non-folder never has its children visited.
            if (node.isFolder()) {
                counts.folders += 1L;
                for (BookmarkNode2 child : ((TimestampedItem) node).getItems()) {
                    countBookmarks(child, counts);
                }
            } else {
                counts.bookmarks += 1L;
            }
        }

        public static class BookmarkCounts {

            public long bookmarks = 0L;
            public long folders = 0L;

        }
    }

    public static class NavigationTracker implements StateHolder3 {

        public int lastState = -1;
        public final BinaryOSPTracking tracking;
        public final StatsContainer session;
        public final ReferrerPatterns searchState;

        public NavigationTracker(BinaryOSPTracking tracking, StatsContainer session, ReferrerPatterns searchState) {
            this.tracking = tracking;
            this.session = session;
            this.searchState = searchState;
        }

        /**
         * Classifies a navigation. On a host matching SEARCH_HOST_PATTERN with a non-empty q it
         * may record a new search in payload field 7. Otherwise it checks for a text search and
         * sets payload value 12.
         */
        public void trackNavigation(String url, Browser.NavigationSource source) {
            Uri uri = Uri.parse(url);
            ReferrerPatterns patterns = searchState;
            if (patterns == null) {
                throw null;
            }
            String host = uri.getHost();
            boolean textSearch = false;
            boolean newSearch;
            if (host != null && ReferrerPatterns.GOOGLE_PATTERN.matcher(host).matches()) {
                String query = UrlUtils.getQueryParameter(uri, "q");
                // The query may also be carried in the URL fragment.
                String fragment = uri.getFragment();
                if (!TextUtils.isEmpty(fragment)) {
                    // The fragment is appended as a query string to a placeholder URL so the same
                    // helper can read its q. A non-empty fragment q wins over the one in the query
                    // string.
                    String fragmentQuery = UrlUtils.getQueryParameter(Uri.parse("http://example.com/m?" + fragment), "q");
                    if (!TextUtils.isEmpty(fragmentQuery)) {
                        query = fragmentQuery;
                    }
                }
                if (!TextUtils.isEmpty(query)) {
                    String eventId = UrlUtils.getQueryParameter(uri, "ei");
                    // lastEventId is replaced before the comparison, so each navigation compares
                    // against the ei of the previous matching URL, empty or not.
                    String previousEventId = patterns.lastEventId;
                    patterns.lastEventId = eventId;
                    // A different non-empty ei from the previous one always counts as a new
                    // search, whatever the redirect parameters say.
                    if (!TextUtils.isEmpty(previousEventId) && !previousEventId.equals(eventId)) {
                        patterns.lastQuery = query;
                        newSearch = true;
                    } else {
                        String gfeRedirect = UrlUtils.getQueryParameter(uri, "gfe_rd");
                        String gwsRedirect = UrlUtils.getQueryParameter(uri, "gws_rd");
                        if (TextUtils.isEmpty(gfeRedirect) && TextUtils.isEmpty(gwsRedirect)) {
                            // With an ei present and unchanged, lastQuery keeps its earlier value.
                            // Only an ei change or a missing ei stores the query.
                            if (TextUtils.isEmpty(eventId)) {
                                patterns.lastQuery = query;
                            }
                            newSearch = true;
                        } else {
                            // A redirect repeating the last query is not a new search.
                            String previousQuery = patterns.lastQuery;
                            // Clearing lastQuery means only the first redirect repeating a query
                            // is suppressed. A second redirect with the same query compares
                            // against null and counts as new.
                            patterns.lastQuery = null;
                            // query is non-empty here, so calling equals on it is fine even when
                            // previousQuery is null.
                            if (query.equals(previousQuery)) {
                                newSearch = false;
                            } else {
                                newSearch = true;
                            }
                        }
                    }
                } else {
                    newSearch = false;
                }
            } else {
                newSearch = false;
            }
            if (newSearch) {
                StatsContainer stats = session;
                BinaryMessage payload = stats.getPayload();
                ComponentFactory2 factory = stats.factory;
                // Field 7 is created only on the first new search. It is re-read after putObject
                // so the instance updated below is the stored one.
                QuadRowRecord searchInfo = (QuadRowRecord) payload.getField(7);
                if (searchInfo == null) {
                    if (factory == null) {
                        throw null;
                    }
                    payload.putObject(7, 1, new QuadRowRecord());
                    searchInfo = (QuadRowRecord) payload.getField(7);
                }
                // Only URLs with this client marker get 2, refined to 0 for SearchQuery or
                // SearchSuggestion and to 1 for ErrorPage. Every other search gets 3.
                if (url.contains("client=ms-opera-mini-android")) {
                    searchInfo.setValue(2);
                    if (source != Browser.NavigationSource.SearchQuery && source != Browser.NavigationSource.SearchSuggestion) {
                        if (source == Browser.NavigationSource.ErrorPage) {
                            searchInfo.setValue(1);
                        }
                    } else {
                        searchInfo.setValue(0);
                    }
                } else {
                    searchInfo.setValue(3);
                }
            } else {
                ReferrerPatterns textPatterns = searchState;
                if (textPatterns == null) {
                    throw null;
                }
                String normalizedUrl = UrlUtils.normalize(url);
                // Both patterns must match the normalized URL. The raw URL is then parsed for
                // text, and repeating the last text or having no text parameter records nothing.
                if (ReferrerPatterns.YANDEX_PATTERN.matcher(normalizedUrl).matches()
                        && ReferrerPatterns.CLID_PATTERN.matcher(normalizedUrl).matches()) {
                    String text = UrlUtils.getQueryParameter(Uri.parse(url), "text");
                    if (text != null && !text.equals(textPatterns.lastText)) {
                        textPatterns.lastText = text;
                        textSearch = true;
                    }
                }
                if (textSearch) {
                    session.getPayload().incrementLong(12, 1, 0L);
                }
            }
        }

        public void onReset() {
            // A reset schedules an upload with false.
            tracking.scheduleUpload(false);
        }
    }

    /**
     * A report ready for upload: the reply texts the server may answer with (the first is
     * checked; null accepts any 2xx), whether it may go over OBML, and its bytes.
     */
    public static class EncodedBatch {
        public final List<String> urls;
        public final boolean contentType;
        public final ToBytesRecord record;

        public EncodedBatch(List<String> urls, boolean contentType, ToBytesRecord record) {
            this.urls = urls;
            this.contentType = contentType;
            this.record = record;
        }

        public byte[] getBytes() throws IOException {
            return record.toBytes();
        }
    }

    /** Fills the request's report sections and wraps it for upload. */
    public EncodedBatch encode(ProtoMessage request) {
        return new EncodedBatch(Collections.<String>singletonList(null), false, buildPayload(request));
    }

    public static class ToBytesRecord {

        public final boolean enabled;
        public final ProtoMessage data;
        public final boolean flagged;

        public ToBytesRecord(boolean enabled, ProtoMessage data) {
            this.enabled = enabled;
            this.data = data;
            // flagged is true only when field 5 is present and its field 0 is Boolean.TRUE. A
            // missing account or a null value gives false.
            AccountData account = (AccountData) data.getField(5);
            boolean isFlagged = false;
            if (account != null) {
                Boolean value = (Boolean) ((AccountData) data.getField(5)).getField(0);
                if (value != null ? value.booleanValue() : false) {
                    isFlagged = true;
                }
            }
            this.flagged = isFlagged;
        }

        // Header: a zero byte, the big-endian tag and, if present, the version; then the message body.
        public byte[] toBytes() throws IOException {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            BinaryMessage message = data;
            boolean includeAll = enabled;
            if (message == null) {
                throw null;
            }
            outputStream.write(0);
            int tag = message.tag;
            // write(int) keeps only the low 8 bits, so these four shifts emit the tag big-endian:
            // a tag of 0x01020304 gives bytes 01 02 03 04 after the leading zero.
            outputStream.write(tag >> 24);
            outputStream.write(tag >> 16);
            outputStream.write(tag >> 8);
            outputStream.write(tag);
            int version = message.version;
            // A negative version leaves the version out, so a reader must know from the tag
            // whether one follows.
            if (version >= 0) {
                BinaryMessage.writeVersion(outputStream, version);
            }
            message.writeFields(outputStream, includeAll);
            return outputStream.toByteArray();
        }
    }

    /**
     * Turns the app's events into values of the stats report: counters, flags and durations kept
     * in the session container.
     */
    public class StatsEventListener extends AbstractEventSubscriber {
        public TabData adsBlockedCounter;
        public BookmarkObserver appStateListener;
        public FavoritesObserver favoritesListener;
        public boolean dirty;
        public PriorityLevel closedTimer;
        public PriorityLevel currentSession;
        public boolean enabled;
        public AggroStartupDuration startupDuration;
        public long lastResumeTime;
        public final HashSet<String> seenKeys = new HashSet<>();
        public final StatsContainer session;
        public final StateHolder3 listener;
        public final KeyValueStore dataSavingsTracker;

        public StatsEventListener(EventHandler.EventDispatcher dispatcher, StatsContainer session, StateHolder3 listener, KeyValueStore dataSavingsTracker) {
            super(dispatcher);
            this.session = session;
            this.listener = listener;
            this.dataSavingsTracker = dataSavingsTracker;
        }

        @Override
        @RuntimeMethodAnnotation
        public void onSettingsCheckForUpdate(SettingsFragment.CheckForUpdateEvent event) {
            session.getCounters().clearLong(38);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onFreeMusicPlayback(FreeMusicPlaybackEvent event) {
            BinaryMessage stats = session.getFeatureStats().getFreeMusicStats(BinaryOSPTracking.this.ospSession);
            // throw null raises a NullPointerException. getFreeMusicStats has already been called
            // with this factory by the time this check runs.
            if (BinaryOSPTracking.this.ospSession == null) {
                throw null;
            }
            BinaryMessage entry = new GestureAction();
            String origin = event.origin;
            // The second argument of setField is 0 when the value is null and 1 otherwise; the
            // same rule applies to the type below.
            entry.putObject(0, origin == null ? 0 : 1, origin);
            FreeMusicSource type = event.type;
            entry.setField(1, type != null ? 1 : 0, type);
            // List fields are created on first use.
            List list = (List) stats.getField(4);
            List entries;
            // An existing but empty list is replaced by a new list set into field 4. A non-empty
            // list is wrapped in place, so entries accumulate across events.
            if (list != null && !list.isEmpty()) {
                entries = stats.new TrackedList<>(4, list);
            } else {
                ArrayList newList = new ArrayList<>();
                stats.putObject(4, 1, newList);
                entries = stats.new TrackedList<>(4, newList);
            }
            entries.add(entry);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onNewsLanguageSwitchButtonClicked(NewsLanguageSwitchButtonClickedEvent event) {
            session.getCounters().clearLong(125);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onTabNavigatedStats(TabNavigatedStatsEvent event) {
            // The listener must be a NavigationTracker, or this cast throws ClassCastException.
            NavigationTracker tracker = (NavigationTracker) listener;
            int navigationId = event.navigationId;
            // Only the most recent navigation id is kept. A repeat of that id returns before any
            // counter or list is touched, but an id that comes back after a different one is
            // counted again.
            if (tracker.lastState == navigationId) {
                return;
            }
            tracker.lastState = navigationId;
            ProfileRecord record = session.getCounters();
            TabData tab = event.tab;
            // URLs that pass isOperauiUrl skip every counter in this block. They still reach the
            // site-index lookup and the two tracking calls at the end.
            if (!UrlUtils.isOperauiUrl(tab.url)) {
                // Redirects still update the tab-type and source counters. Only the listener's
                // trackNavigation call is skipped for them.
                if (!event.isRedirect) {
                    ((NavigationTracker) listener).trackNavigation(tab.url, event.type);
                }
                // tab.mode must not be null, since equals is called on it.
                if (tab.mode.equals(Browser.BrowsingMode.Private)) {
                    record.clearLong(78);
                }
                // This switch is keyed on enum ordinals, so reordering the tab type constants
                // moves counts between slots 77, 79 and 76. Ordinals above 2 record nothing.
                switch (tab.type.ordinal()) {
                    case 0:
                        record.clearLong(77);
                        break;
                    case 1:
                        record.clearLong(79);
                        break;
                    case 2:
                        record.clearLong(76);
                        break;
                    default:
                        break;
                }
                FieldSetB nav = session.getNavigationStats();
                Browser.NavigationSource source = event.type;
                if (source != null) {
                    // This is also ordinal based. Ordinals 1 and 2 share navigation field 10 and
                    // ordinal 3 uses field 11; all three add search-engine flags. Ordinal 0 and
                    // ordinals 27 to 29 all land in counter 80. Unlisted ordinals, such as 5 to 9,
                    // change no counter.
                    int sourceOrdinal = source.ordinal();
                    if (sourceOrdinal == 0) {
                        record.clearLong(80);
                    } else if (sourceOrdinal == 1 || sourceOrdinal == 2) {
                        nav.resetField(10);
                        BinaryOSPTracking.addSearchEngineFlags(BinaryOSPTracking.this, nav);
                    } else if (sourceOrdinal == 3) {
                        nav.resetField(11);
                        BinaryOSPTracking.addSearchEngineFlags(BinaryOSPTracking.this, nav);
                    } else if (sourceOrdinal == 4) {
                        record.clearLong(82);
                    } else {
                        switch (sourceOrdinal) {
                            case 10:
                            case 11:
                                record.clearLong(85);
                                break;
                            case 12:
                            case 13:
                                record.clearLong(86);
                                break;
                            case 14:
                                record.clearLong(81);
                                break;
                            case 27:
                            case 28:
                            case 29:
                                record.clearLong(80);
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
            // From here on the code runs for every URL, including those skipped above. A null
            // source is handled separately below.
            Browser.NavigationSource source = event.type;
            int siteIndex = PageLoadStatsChannel.getInstance().getSiteIndex(tab.url);
            // -1 means the URL has no site index. In that case no navigation entry is added to the
            // tab stats.
            if (siteIndex != -1) {
                if (BinaryOSPTracking.this.ospSession == null) {
                    throw null;
                }
                BinaryMessage entry = new NavigationEntry();
                entry.putInt(0, 1, siteIndex);
                NavigationOrigin origin;
                if (source == null) {
                    origin = NavigationOrigin.NONE;
                } else {
                    // Unlisted ordinals, such as 3, 6 and 15 to 22, fall to OTHER. Ordinal 3
                    // therefore becomes OTHER here even though it has its own navigation field
                    // above. Ordinals 8 and 9 both map to SPEED_DIAL.
                    switch (source.ordinal()) {
                        case 0:
                            origin = NavigationOrigin.LINK;
                            break;
                        case 1:
                            origin = NavigationOrigin.TYPED_URL;
                            break;
                        case 2:
                            origin = NavigationOrigin.SEARCH_QUERY;
                            break;
                        case 4:
                            origin = NavigationOrigin.SUGGESTION;
                            break;
                        case 5:
                            origin = NavigationOrigin.BOOKMARK;
                            break;
                        case 7:
                            origin = NavigationOrigin.HISTORY;
                            break;
                        case 8:
                        case 9:
                            origin = NavigationOrigin.SPEED_DIAL;
                            break;
                        case 10:
                            origin = NavigationOrigin.NEWS_FEED;
                            break;
                        case 11:
                            origin = NavigationOrigin.NEWS_ARTICLE;
                            break;
                        case 12:
                            origin = NavigationOrigin.MUSIC_PLAYER;
                            break;
                        case 13:
                            origin = NavigationOrigin.MUSIC_WEBSITE;
                            break;
                        case 14:
                            origin = NavigationOrigin.SHARE;
                            break;
                        case 17:
                            origin = NavigationOrigin.EXTERNAL_APP;
                            break;
                        case 23:
                            origin = NavigationOrigin.SESSION_RESTORE;
                            break;
                        case 27:
                            origin = NavigationOrigin.NOTIFICATION;
                            break;
                        case 28:
                            origin = NavigationOrigin.WIDGET;
                            break;
                        case 29:
                            origin = NavigationOrigin.SHORTCUT;
                            break;
                        default:
                            origin = NavigationOrigin.OTHER;
                            break;
                    }
                }
                entry.setField(1, 1, origin);
                BinaryMessage tabStats = session.getTabStats();
                List list = (List) tabStats.getField(4);
                List entries;
                // This follows the same rule for field 4 of the tab stats: an empty or absent list
                // is replaced, and a non-empty one is appended to.
                if (list != null && !list.isEmpty()) {
                    entries = tabStats.new TrackedList<>(4, list);
                } else {
                    ArrayList newList = new ArrayList<>();
                    tabStats.putObject(4, 1, newList);
                    entries = tabStats.new TrackedList<>(4, newList);
                }
                entries.add(entry);
            }
            // This runs for every navigation that passed the id check, whether or not a site index
            // was found.
            BinaryOSPTracking.trackTabUrl(BinaryOSPTracking.this, tab.url, tab.id, false);
            BinaryOSPTracking.updateActiveTabCounts(BinaryOSPTracking.this, tab);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onSettingsClearDialogShow(SettingsFragment.ClearDialogShowEvent event) {
            session.getCounters().clearLong(11);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onFreeMusicStats(FreeMusicStatsEvent event) {
            int field = event.type.code;
            BinaryMessage extra = session.getFeatureStats().getFreeMusicStats(BinaryOSPTracking.this.ospSession);
            // The event code is also the field number. Codes 0, 1, 2 and 5 pass -1 as the second
            // argument to updateLong, and every other code passes 1.
            switch (field) {
                case 0:
                case 1:
                case 2:
                case 5:
                    extra.incrementLong(field, -1, 0L);
                    break;
                default:
                    extra.incrementLong(field, 1, 0L);
                    break;
            }
        }

        @Override
        @RuntimeMethodAnnotation
        public void onNewsLanguageSwitchPopupOpened(NewsLanguageSwitchPopupOpenedEvent event) {
            session.getCounters().clearLong(126);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onTermsConditionsScenario(OnTermsConditionsScenarioEvent event) {
            if (BinaryOSPTracking.this.ospSession == null) {
                throw null;
            }
            BinaryMessage details = new TermsScenarioEntry();
            Boolean statisticsAccepted = event.statisticsAccepted;
            // A null statisticsAccepted leaves field 0 unset, while termsAccepted is always
            // written to field 1. The entry is then stored in field 50 of the feature stats.
            if (statisticsAccepted != null) {
                details.putBoolean(0, 1, statisticsAccepted);
            }
            details.putBoolean(1, 1, event.termsAccepted);
            session.getFeatureStats().setField(50, 1, details);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onDataSavingsCompressionModeChanged(DataSavingsOverview.CompressionModeChangedEvent event) {
            session.getCounters().clearLong(35);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onFreeMusicWebsiteOpened(FreeMusicWebsiteOpened opened) {
            BinaryMessage extra = session.getFeatureStats().getFreeMusicStats(BinaryOSPTracking.this.ospSession);
            List list = (List) extra.getField(7);
            List entries;
            // The list is prepared before the factory check below. If the factory is null, a new
            // empty list can be left in field 7 when the exception is thrown.
            if (list != null && !list.isEmpty()) {
                entries = extra.new TrackedList<>(7, list);
            } else {
                ArrayList newList = new ArrayList<>();
                extra.putObject(7, 1, newList);
                entries = extra.new TrackedList<>(7, newList);
            }
            if (BinaryOSPTracking.this.ospSession == null) {
                throw null;
            }
            BinaryMessage entry = new WebsiteOpenedEntry();
            AggroFreeMusicWebsiteOpenContext source = opened.source;
            entry.setField(0, source == null ? 0 : 1, source);
            entries.add(entry);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onNewsSourceChanged(NewsSourceChangedEvent event) {
            updateStartPageContent();
        }

        @Override
        @RuntimeMethodAnnotation
        public void onTrendingSuggestionTrending(TrendingSuggestionManager.TrendingEvent event) {
            if (BinaryOSPTracking.this.ospSession == null) {
                throw null;
            }
            BinaryMessage item = new ContentSettings();
            TrendingEventType type = event.type;
            item.setField(0, type == null ? 0 : 1, type);
            AppInfoRecord record = session.getAppInfo();
            List list = (List) record.getField(31);
            List entries;
            // Here the empty case goes through MessageUtils.createList for field 31, not
            // through setField with a new ArrayList.
            if (list != null && !list.isEmpty()) {
                entries = record.new TrackedList<>(31, list);
            } else {
                ArrayList newList = MessageUtils.createList(record, 31, 1);
                entries = record.new TrackedList<>(31, newList);
            }
            entries.add(item);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onCookiesSyncAck(CookiesSyncAckEvent event) {
            // The counter slot comes from the event result rather than a fixed number.
            session.getCounters().clearLong(event.status.code);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onGenericShortcutLaunch(GenericShortcutLaunchEvent event) {
            // Each generic shortcut launch writes the same fixed text to string slot 2.
            BinaryOSPTracking.getForeground(BinaryOSPTracking.this).setString(2, "generic homescreen icon");
        }

        @Override
        @RuntimeMethodAnnotation
        public void onNotification(NotificationEvent event) {
            // Category ordinal 0 uses AppWindowData in field 1. Ordinal 1 uses LongTripleListRecord or
            // LongQuadListRecord, chosen by isHeadsUp and the type. Ordinal 2 uses LongListMessage2 in
            // field 0. Any other category returns without recording anything.
            int categoryOrdinal = event.source.ordinal();
            TimedTask callback = null;
            if (categoryOrdinal != 0) {
                if (categoryOrdinal != 1) {
                    if (categoryOrdinal != 2) {
                        return;
                    }
                    BinaryMessage stats = session.getNotificationStats();
                    ComponentFactory2 factory = session.factory;
                    LongListMessage2 apiStats = (LongListMessage2) stats.getField(0);
                    // The sub-message is created on first use. The callback always wraps the value
                    // read back through getField after setField, not the object constructed in the
                    // call.
                    if (apiStats == null) {
                        if (factory == null) {
                            throw null;
                        }
                        stats.setField(0, 1, new LongListMessage2());
                        apiStats = (LongListMessage2) stats.getField(0);
                    }
                    callback = new LongListWriter(apiStats);
                } else if (event.visible) {
                    int typeOrdinal = event.mode.ordinal();
                    if (typeOrdinal != 0) {
                        if (typeOrdinal != 1) {
                            if (typeOrdinal != 2) {
                                if (typeOrdinal != 3) {
                                    if (typeOrdinal == 4) {
                                        BinaryMessage stats = session.getNotificationStats();
                                        ComponentFactory2 factory = session.factory;
                                        LongTripleListRecord headsUp = (LongTripleListRecord) stats.getField(4);
                                        if (headsUp == null) {
                                            if (factory == null) {
                                                throw null;
                                            }
                                            stats.setField(4, 1, new LongTripleListRecord());
                                            headsUp = (LongTripleListRecord) stats.getField(4);
                                        }
                                        callback = new TimestampRecorder(headsUp);
                                    }
                                } else {
                                    BinaryMessage stats = session.getNotificationStats();
                                    ComponentFactory2 factory = session.factory;
                                    LongTripleListRecord headsUp = (LongTripleListRecord) stats.getField(10);
                                    if (headsUp == null) {
                                        if (factory == null) {
                                            throw null;
                                        }
                                        stats.setField(10, 1, new LongTripleListRecord());
                                        headsUp = (LongTripleListRecord) stats.getField(10);
                                    }
                                    callback = new TimestampRecorder(headsUp);
                                }
                            } else {
                                BinaryMessage stats = session.getNotificationStats();
                                ComponentFactory2 factory = session.factory;
                                LongTripleListRecord headsUp = (LongTripleListRecord) stats.getField(6);
                                if (headsUp == null) {
                                    if (factory == null) {
                                        throw null;
                                    }
                                    stats.setField(6, 1, new LongTripleListRecord());
                                    headsUp = (LongTripleListRecord) stats.getField(6);
                                }
                                callback = new TimestampRecorder(headsUp);
                            }
                        } else {
                            BinaryMessage stats = session.getNotificationStats();
                            ComponentFactory2 factory = session.factory;
                            LongTripleListRecord headsUp = (LongTripleListRecord) stats.getField(8);
                            if (headsUp == null) {
                                if (factory == null) {
                                    throw null;
                                }
                                stats.setField(8, 1, new LongTripleListRecord());
                                headsUp = (LongTripleListRecord) stats.getField(8);
                            }
                            callback = new TimestampRecorder(headsUp);
                        }
                    } else {
                        BinaryMessage stats = session.getNotificationStats();
                        ComponentFactory2 factory = session.factory;
                        LongTripleListRecord headsUp = (LongTripleListRecord) stats.getField(2);
                        if (headsUp == null) {
                            if (factory == null) {
                                throw null;
                            }
                            stats.setField(2, 1, new LongTripleListRecord());
                            headsUp = (LongTripleListRecord) stats.getField(2);
                        }
                        callback = new TimestampRecorder(headsUp);
                    }
                } else {
                    // Other types map by ordinal to LongQuadListRecord fields: 0 to 3, 1 to 9, 2 to 7, 3
                    // to 11 and 4 to 5. Any higher ordinal leaves the callback null.
                    int typeOrdinal = event.mode.ordinal();
                    if (typeOrdinal != 0) {
                        if (typeOrdinal != 1) {
                            if (typeOrdinal != 2) {
                                if (typeOrdinal != 3) {
                                    if (typeOrdinal == 4) {
                                        BinaryMessage stats = session.getNotificationStats();
                                        ComponentFactory2 factory = session.factory;
                                        LongQuadListRecord messageStats = (LongQuadListRecord) stats.getField(5);
                                        if (messageStats == null) {
                                            if (factory == null) {
                                                throw null;
                                            }
                                            stats.setField(5, 1, new LongQuadListRecord());
                                            messageStats = (LongQuadListRecord) stats.getField(5);
                                        }
                                        callback = new MessageStatsTask(messageStats);
                                    }
                                } else {
                                    BinaryMessage stats = session.getNotificationStats();
                                    ComponentFactory2 factory = session.factory;
                                    LongQuadListRecord messageStats = (LongQuadListRecord) stats.getField(11);
                                    if (messageStats == null) {
                                        if (factory == null) {
                                            throw null;
                                        }
                                        stats.setField(11, 1, new LongQuadListRecord());
                                        messageStats = (LongQuadListRecord) stats.getField(11);
                                    }
                                    callback = new MessageStatsTask(messageStats);
                                }
                            } else {
                                BinaryMessage stats = session.getNotificationStats();
                                ComponentFactory2 factory = session.factory;
                                LongQuadListRecord messageStats = (LongQuadListRecord) stats.getField(7);
                                if (messageStats == null) {
                                    if (factory == null) {
                                        throw null;
                                    }
                                    stats.setField(7, 1, new LongQuadListRecord());
                                    messageStats = (LongQuadListRecord) stats.getField(7);
                                }
                                callback = new MessageStatsTask(messageStats);
                            }
                        } else {
                            BinaryMessage stats = session.getNotificationStats();
                            ComponentFactory2 factory = session.factory;
                            LongQuadListRecord messageStats = (LongQuadListRecord) stats.getField(9);
                            if (messageStats == null) {
                                if (factory == null) {
                                    throw null;
                                }
                                stats.setField(9, 1, new LongQuadListRecord());
                                messageStats = (LongQuadListRecord) stats.getField(9);
                            }
                            callback = new MessageStatsTask(messageStats);
                        }
                    } else {
                        BinaryMessage stats = session.getNotificationStats();
                        ComponentFactory2 factory = session.factory;
                        LongQuadListRecord messageStats = (LongQuadListRecord) stats.getField(3);
                        if (messageStats == null) {
                            if (factory == null) {
                                throw null;
                            }
                            stats.setField(3, 1, new LongQuadListRecord());
                            messageStats = (LongQuadListRecord) stats.getField(3);
                        }
                        callback = new MessageStatsTask(messageStats);
                    }
                }
            } else {
                BinaryMessage stats = session.getNotificationStats();
                ComponentFactory2 factory = session.factory;
                AppWindowData activityStats = (AppWindowData) stats.getField(1);
                if (activityStats == null) {
                    if (factory == null) {
                        throw null;
                    }
                    stats.setField(1, 1, new AppWindowData());
                    activityStats = (AppWindowData) stats.getField(1);
                }
                callback = new TimestampRecorder(activityStats);
            }
            // Type ordinals above 4 arrive here with no callback, and no notification field has
            // been created for them.
            if (callback == null) {
                return;
            }
            // Action ordinal 0 starts, 1 finishes, 2 reports elapsedMs as progress and 3 pauses.
            // Other actions are ignored, even though the sub-message above may already have been
            // created.
            int actionOrdinal = event.action.ordinal();
            if (actionOrdinal != 0) {
                if (actionOrdinal != 1) {
                    if (actionOrdinal != 2) {
                        if (actionOrdinal == 3) {
                            callback.onPause();
                        }
                    } else {
                        callback.onProgress(event.elapsedMs);
                    }
                } else {
                    callback.onFinish();
                }
            } else {
                callback.onStart();
            }
        }

        @Override
        @RuntimeMethodAnnotation
        public void onDataSavingsOpen(DataSavingsOpenEvent event) {
            // Only opening the overview is counted. Other targets are ignored.
            if (event.target == DataSavingsOpenEvent.OpenTarget.Overview) {
                this.session.getCounters().clearLong(1);
            }
        }

        @Override
        @RuntimeMethodAnnotation
        public void onOfflineNewsOpen(OfflineNewsOpenEvent event) {
            this.session.getCounters().clearLong(137);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onOfflineNewsDownloadStarted(OfflineNewsDownloadStartedEvent event) {
            this.session.getCounters().clearLong(142);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onOfflineNewsArticleOpened(OfflineNewsArticleOpenedEvent event) {
            this.session.getCounters().clearLong(141);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onOfflineNewsDownloadComplete(OfflineNewsDownloadCompleteEvent event) {
            this.session.getCounters().clearLong(138);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onOfflineNewsCleared(OfflineNewsClearedEvent event) {
            this.session.getCounters().clearLong(139);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onUserProfileStats(UserProfileStatsEvent event) {
            int number = event.eventKey.code;
            this.session.getProtoMessage().getProfileStats(BinaryOSPTracking.this.ospSession).incrementCount(number);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onDiagnosticLog(DiagnosticLogEvent event) {
            BinaryMessage record = new DiagnosticRecord();

            DiagnosticSource source = event.source;
            // The second argument is 0 when the value is null and 1 otherwise. The message below
            // and the deeplink record use the same pattern.
            record.putObject(1, source == null ? 0 : 1, source);
            record.putLong(2, 1, System.currentTimeMillis());
            // Field 0 holds the process id, so entries written by different processes can be told
            // apart.
            record.putInt(0, 1, android.os.Process.myPid());
            String message = event.message;
            record.putObject(3, message == null ? 0 : 1, message);

            BinaryMessage diagnostics = this.session.diagnostics();
            // Reuse the stored list, or attach a new one to the field first
            List list = (List) diagnostics.getField(0);
            List entries;
            // An empty stored list is treated as missing and replaced by a new one attached to
            // field 0. The record therefore lands in the list the field holds after this step.
            if (list != null && !list.isEmpty()) {
                entries = diagnostics.new TrackedList<>(0, list);
            } else {
                ArrayList created = new ArrayList<>();
                diagnostics.putObject(0, 1, created);
                entries = diagnostics.new TrackedList<>(0, created);
            }
            entries.add(record);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onStatistics(StatisticsEvent event) {

            BinaryMessage record = new DefaultBrowserPromptRecord();

            IntValueEnum4 interactionOrigin;
            // Only the first three kinds are recorded. Any other ordinal returns before anything
            // is written.
            switch (event.interaction.choice.ordinal()) {
                case 0:
                    interactionOrigin = IntValueEnum4.ZERO;
                    break;
                case 1:
                    interactionOrigin = IntValueEnum4.ONE;
                    break;
                case 2:
                    interactionOrigin = IntValueEnum4.TWO;
                    break;
                default:
                    return;

            }

            // defaultSetToOpera takes precedence over noDefault when both are set.
            DefaultBrowserState state = event.defaultSetToOpera
                    ? DefaultBrowserState.OPERA
                    : event.noDefault
                            ? DefaultBrowserState.NONE
                            : DefaultBrowserState.OTHER;

            PromptTrigger trigger;
            // Ordinals 0 and 1 both map to PRIMARY. An unknown ordinal again drops the whole
            // record.
            switch (event.interaction.dialogType.ordinal()) {
                case 0:
                    trigger = PromptTrigger.PRIMARY;
                    break;
                case 1:
                    trigger = PromptTrigger.PRIMARY;
                    break;
                case 2:
                    trigger = PromptTrigger.SECONDARY;
                    break;
                default:
                    return;
            }
            PromptOrigin source = event.originatedFromSettings ? PromptOrigin.SETTINGS : PromptOrigin.DEFAULT;

            // The record is filled only after both mappings succeed, so no partly filled record is
            // ever added.
            record.putObject(0, 1, interactionOrigin);
            record.putObject(1, 1, state);
            record.putObject(3, 1, trigger);
            record.putObject(2, 1, source);
            DefaultBrowserStats stats = this.session.defaultBrowser();
            List list = (List) stats.getField(2);
            List entries;
            if (list != null && !list.isEmpty()) {
                entries = stats.new TrackedList<>(2, list);
            } else {
                ArrayList created = MessageUtils.createList(stats, 2, 1);
                entries = stats.new TrackedList<>(2, created);
            }
            entries.add(record);

        }

        @Override
        @RuntimeMethodAnnotation
        public void onDeeplinkResolution(DeeplinkResolutionEvent event) {
            BinaryMessage record = new DeeplinkRecord();

            // Only the types may be null. event.target and event.source are dereferenced directly.
            DeeplinkTarget target = event.target.type;
            record.putObject(0, target == null ? 0 : 1, target);
            DeeplinkSource source = event.source.type;
            record.putObject(1, source != null ? 1 : 0, source);

            EventLog log = this.session.eventLog();
            List list = (List) log.getField(9);
            List entries;
            if (list != null && !list.isEmpty()) {
                entries = log.new TrackedList<>(9, list);
            } else {
                ArrayList created = MessageUtils.createList(log, 9, 1);
                entries = log.new TrackedList<>(9, created);
            }
            entries.add(record);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onUnknownProtocol(UnknownProtocolEvent event) {
            UnknownProtocolRecord record = new UnknownProtocolRecord();
            record.putString(0, event.protocol);
            String url = event.url;
            // Only a non-null URL is normalized, and a null URL is stored as null. The protocol is
            // stored as given.
            record.putString(1, url != null ? UrlUtils.normalize(url) : null);

            EventLog log = this.session.eventLog();
            List list = (List) log.getField(23);
            List entries;
            if (list != null && !list.isEmpty()) {
                entries = log.new TrackedList<>(23, list);
            } else {
                ArrayList created = MessageUtils.createList(log, 23, 1);
                entries = log.new TrackedList<>(23, created);
            }
            entries.add(record);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onHypeStats(HypeStatsEvent event) {
            HypeStatsHandler handler = BinaryOSPTracking.this.hypeStats;
            if (event instanceof HypeChatsChangedEvent) {
                // These Hype events count nothing here. They dispatch a dimension event with value
                // 0, which onHypeAggroDimension stores under the matching preference key.
                EventBus.dispatchEvent(new HypeStatsHandler.HypeAggroDimensionEvent(1, 0));
            } else if (event instanceof HypeUsageEvent) {
                handler.stats.hypeUsage().incrementLong(2, 1, 0L);
            } else if (event instanceof HypeFlagResetEvent) {
                handler.stats.hypeStatus().putBoolean(1, 1, false);
            } else if (event instanceof HypeActivityEvent) {
                handler.stats.hypeStatus().incrementLong(2, 1, 0L);
            } else if (event instanceof HypeContactsChangedEvent) {
                EventBus.dispatchEvent(new HypeStatsHandler.HypeAggroDimensionEvent(7, 0));
            } else if (event instanceof HypeContactsMatchedEvent) {
                EventBus.dispatchEvent(new HypeStatsHandler.HypeAggroDimensionEvent(8, 0));
            } else if (event instanceof HypeFriendsChangedEvent) {
                EventBus.dispatchEvent(new HypeStatsHandler.HypeAggroDimensionEvent(2, 0));
            }
        }

        @Override
        @RuntimeMethodAnnotation
        public void onHypeAggroDimension(HypeStatsHandler.HypeAggroDimensionEvent event) {
            // Keys 1, 7, 8 and 2 match the events dispatched from onHypeStats. Any other key is
            // ignored.
            int key = event.key;
            if (key == 1) {
                KeyValueCache prefs = prefsOf(BinaryOSPTracking.this);
                prefs.putValue("hype_chats_count", event.value);
                prefs.flushIfDirty();
            } else if (key == 7) {
                KeyValueCache prefs = prefsOf(BinaryOSPTracking.this);
                prefs.putValue("hype_contacts_count", event.value);
                prefs.flushIfDirty();
            } else if (key == 8) {
                KeyValueCache prefs = prefsOf(BinaryOSPTracking.this);
                prefs.putValue("hype_contacts_matched", event.value);
                prefs.flushIfDirty();
            } else if (key == 2) {
                KeyValueCache prefs = prefsOf(BinaryOSPTracking.this);
                prefs.putValue("hype_friends_count", event.value);
                prefs.flushIfDirty();
            }
        }

        @Override
        @RuntimeMethodAnnotation
        public void onTurboProxyServerConnection(TurboProxy.ServerConnectionEvent event) {
            if (event.code <= 0) {
                // A non-positive code reports the status only when it differs from the last one
                // reported, so a run of identical statuses yields a single report.
                if (this.currentSession != event.status) {
                    this.currentSession = event.status;
                    addLinkStats(IntCode.fromInt(1), event.status);
                }
                return;
            }
            // Any positive code forgets the last status, so the next non-positive event is
            // reported even if its status repeats the earlier one. Example: status A, status A,
            // code 3, status A reports A twice.
            this.currentSession = null;

            ProfileRecord dao = this.session.getCounters();
            // Counter 118 sums the codes themselves, not the number of events. Example: 10 stored
            // plus a code of 3 gives 13.
            dao.putLong(118, 1, dao.getLongOrDefault(118, 0L) + event.code);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onPlatformServerConnection(Platform.ServerConnectionEvent event) {
            if (event.code <= 0) {
                // Same rule as the Turbo proxy handler, but the last status is kept in closedTimer
                // and reported under IntCode.ZERO instead of IntCode.ONE.
                if (this.closedTimer != event.status) {
                    this.closedTimer = event.status;
                    addLinkStats(IntCode.fromInt(0), event.status);
                }
                return;
            }
            this.closedTimer = null;

            ProfileRecord dao = this.session.getCounters();
            // Counter 117 sums the positive codes. Example: 4 stored plus a code of 2 gives 6.
            dao.putLong(117, 1, dao.getLongOrDefault(117, 0L) + event.code);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onPlatformObspConnectionFallback(Platform.ObspConnectionFallbackEvent event) {
            ProfileRecord dao = this.session.getCounters();

            // Adds one for each fallback event.
            dao.putLong(116, 1, dao.getLongOrDefault(116, 0L) + 1);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onTurboProxyBadDate(TurboProxy.BadDateEvent event) {
            this.session.getProtoMessage().putBoolean(47, 1, true);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onTurboProxyAdsBlocked(TurboProxy.AdsBlockedEvent event) {
            // Ads blocked through the Turbo proxy are booked against adsBlockedCounter. Ads
            // blocked in a browser view use the tab data carried by the event (see
            // onBinaryOspAdsBlockedStats).
            recordDomainVisit(this.adsBlockedCounter, event.count);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onBinaryOspCricketFavoriteRemoved(CricketFavoriteRemovedEvent event) {
            this.session.sports().putBoolean(4, 1, true);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onBinaryOspAdsBlockedStats(AdsBlockedStatsEvent event) {
            recordDomainVisit(event.blockedAds, event.blockedCount);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onTurboProxyBypass(TurboProxy.BypassEvent event) {
        }

        @Override
        @RuntimeMethodAnnotation
        public void onCreateUserProfileStats(CreateUserProfileStatsEvent event) {

            // Each creation source maps to a fixed counter key. A source of any other type throws
            // NoWhenBranchException instead of being counted under some other key.
            int what;
            ProfileCreationSource source = event.source;
            if (source instanceof ProfileCreationSource.Primary) {
                what = 1;
            } else if (source instanceof ProfileCreationSource.Secondary) {
                what = 2;
            } else if (source instanceof ProfileCreationSource.Default) {
                what = 0;
            } else if (source instanceof ProfileCreationSource.Other) {
                what = 5;
            } else {
                throw new NoWhenBranchException();
            }

            BinaryMessage stats = this.session.getProtoMessage().getProfileStats(BinaryOSPTracking.this.ospSession);
            BinaryMessage counters = (ProfileCounters) stats.getField(4);
            // ProfileCounters is created on first use and then read back from field 4, so later
            // events keep adding to the instance that field holds.
            if (counters == null) {
                stats.putObject(4, 1, new ProfileCounters());
                counters = (ProfileCounters) stats.getField(4);
            }
            // Keys 0 through 7 pass -1 as the second argument and larger keys pass 1. The mapping
            // above yields only 0, 1, 2 and 5.
            switch (what) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                    counters.incrementLong(what, -1, 0L);
                    break;
                default:
                    counters.incrementLong(what, 1, 0L);
                    break;
            }
        }

        @Override
        @RuntimeMethodAnnotation
        public void onAggroForeground(AggroForeground event) {
            BinaryMessage stats = this.session.getProtoMessage();
            List list = (List) stats.getField(28);
            List entries;
            if (list != null && !list.isEmpty()) {
                entries = stats.new TrackedList<>(28, list);
            } else {
                ArrayList created = new ArrayList<>();
                stats.putObject(28, 1, created);
                entries = stats.new TrackedList<>(28, created);
            }
            // The event object itself is appended, one entry per foreground event.
            entries.add(event);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onOperaMainActivityUnexpectedTermination(OperaMainActivity.UnexpectedTerminationEvent event) {
            this.session.getCounters().clearLong(59);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onVideoEnterFullscreen(VideoEnterFullscreenEvent event) {
            this.session.getCounters().clearLong(109);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onUpdateRequested(UpdateRequestedEvent event) {
            // The counter key comes from the event, so each update source uses its own counter.
            this.session.getCounters().clearLong(event.source.code);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onInAppUpdateDialog(InAppUpdateDialogEvent event) {
            // The key comes from the dialog action, one counter per action.
            this.session.getCounters().clearLong(event.action.code);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onVersionChange(VersionChangeEvent event) {

            ForYourInformationChannel freshnessChannel = ForYourInformationChannel.getInstance();
            // version is scaled by 1000 to milliseconds and subtracted from the wall clock.
            // Example: a version of 60 gives a time 60,000 ms before now.
            long timestamp = System.currentTimeMillis() -
                    ((ForYourInformationChannel.FyiMessageData) freshnessChannel.get()).version * 1000;
            // This is written on every version change, first install included, because it comes
            // before the early returns below.
            this.session.getProtoMessage().getInstallStats(BinaryOSPTracking.this.ospSession).putLong(25, 1, timestamp);

            // The returns below skip only the version change record.
            if (event.isFirstInstall) {
                return;
            }

            SettingsManager settings = PreferenceStore2.getSettingsManager();
            // A new version code lower than the installed one ends here, so a downgrade leaves no
            // record. Equal codes still continue.
            if (settings.installedVersionCode > event.versionCode) {
                return;
            }

            String version = settings.versionName;
            // Without a stored version name there is nothing to pair with the event's name, so no
            // record is made.
            if (TextUtils.isEmpty(version)) {
                return;
            }

            VersionChangeRecord record = new VersionChangeRecord();
            // Field 0 holds the name from settings and field 1 the name carried by the event.
            record.putString(0, version);
            record.putString(1, event.versionName);
            EventLog log = this.session.eventLog();
            List list = (List) log.getField(24);
            List entries;
            if (list != null && !list.isEmpty()) {
                entries = log.new TrackedList<>(24, list);
            } else {
                ArrayList created = MessageUtils.createList(log, 24, 1);
                entries = log.new TrackedList<>(24, created);
            }
            entries.add(record);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onImageEditorStats(ImageEditorStats event) {
            // Field numbers are fixed per flag, with emoji in 3 and text in 2. Reordering these
            // lines changes nothing, but renumbering them does.
            BinaryMessage record = new ImageEditorRecord();
            record.putBoolean(0, 1, event.blurUsed);
            record.putBoolean(1, 1, event.penUsed);
            record.putBoolean(3, 1, event.emojiUsed);
            record.putBoolean(2, 1, event.textUsed);
            record.putBoolean(4, 1, event.cutoutUsed);
            BinaryMessage customStats = this.session.getProtoMessage()
                    .getHypeStats(BinaryOSPTracking.this.ospSession)
                    .getWebSnapStats(BinaryOSPTracking.this.ospSession);
            List list = (List) customStats.getField(9);
            List entries;
            if (list != null && !list.isEmpty()) {
                entries = customStats.new TrackedList<>(9, list);
            } else {
                ArrayList created = new ArrayList<>();
                customStats.putObject(9, 1, created);
                entries = customStats.new TrackedList<>(9, created);
            }
            entries.add(record);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onHypeToggleFastAccess(HypeSettingsStatsModel$HypeToggleFastAccessEvent event) {
            BinaryMessage hype = this.session.getProtoMessage().getHypeStats(BinaryOSPTracking.this.ospSession);
            BinaryMessage settingsStats = (HypeSettingsStats) hype.getField(2);
            if (settingsStats == null) {
                hype.putObject(2, 1, new HypeSettingsStats());
                settingsStats = (HypeSettingsStats) hype.getField(2);
            }
            List list = (List) settingsStats.getField(0);
            List entries;
            if (list != null && !list.isEmpty()) {
                entries = settingsStats.new TrackedList<>(0, list);
            } else {
                ArrayList created = new ArrayList<>();
                // Each toggle appends its new value, so the list holds every change in order
                // rather than only the latest one.
                settingsStats.putObject(0, -1, created);
                entries = settingsStats.new TrackedList<>(0, created);
            }
            entries.add(Boolean.valueOf(event.value));
        }

        @Override
        @RuntimeMethodAnnotation
        public void onDjPlaylistDownloadAllClicked(DjPlaylistDownloadAllClicked event) {
            this.session.getProtoMessage().getMusicStats(BinaryOSPTracking.this.ospSession).incrementLong(1, -1, 0L);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onObmlViewAdsBlocked(OBMLView.AdsBlockedEvent event) {
            ProfileRecord dao = this.session.getCounters();
            // Counter 16 adds the number of blocked ads. Example: 5 stored plus 3 blocked gives 8.
            dao.putLong(16, 1, dao.getLongOrDefault(16, 0L) + event.count);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onHypeOpeningStatsIncrement(HypeOpeningStatsModel.HypeOpeningStatsIncrementEvent event) {
            BinaryMessage hype = this.session.getProtoMessage().getHypeStats(BinaryOSPTracking.this.ospSession);
            BinaryMessage counters = (HypeOpeningCounters) hype.getField(3);
            if (counters == null) {
                hype.putObject(3, 1, new HypeOpeningCounters());
                counters = (HypeOpeningCounters) hype.getField(3);
            }
            int key = event.aggroKey;
            // Keys 0 through 7 pass -1, and any other key passes 1.
            switch (key) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                    counters.incrementLong(key, -1, 0L);
                    break;
                default:
                    counters.incrementLong(key, 1, 0L);
                    break;
            }
        }

        @Override
        @RuntimeMethodAnnotation
        public void onHypeWebSnapStatsIncrement(HypeWebSnapStatsModel.IncrementEvent event) {
            BinaryMessage stats = this.session.getProtoMessage()
                    .getHypeStats(BinaryOSPTracking.this.ospSession)
                    .getWebSnapStats(BinaryOSPTracking.this.ospSession);
            int key = event.aggroKey;
            // Here the -1 range runs through key 8, one key further than the opening counters.
            switch (key) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                    stats.incrementLong(key, -1, 0L);
                    break;
                default:
                    stats.incrementLong(key, 1, 0L);
                    break;
            }
        }

        @Override
        @RuntimeMethodAnnotation
        public void onMainActivityFullyReady(MainActivityFullyReadyEvent event) {
            // Both registrations happen once per handler; the field null checks keep repeated
            // ready events from adding more listeners.
            if (appStateListener == null) {
                BookmarkSyncManager contentManager = AppContext.getBookmarkSyncManager();
                BookmarkObserver listener = appStateListener = new BookmarkObserver();
                contentManager.addListener(listener);
            }
            if (favoritesListener == null) {
                FavoriteManager manager = AppContext.getFavoriteManager();
                favoritesListener = new FavoritesObserver();
                FavoritesObserver listener = new FavoritesObserver();
                manager.listeners.add(listener);
            }
        }

        @Override
        @RuntimeMethodAnnotation
        public void onOfflineNewsSettingsOpened(OfflineNewsSettingsOpenedEvent event) {
            session.getCounters().clearLong(140);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onTurboProxyVideo(TurboProxy.VideoEvent event) {
            ProfileRecord counters = session.getCounters();
            // Text after the last '.' is the extension; a URL with no dot skips straight to the
            // non-playlist counter.
            int lastIndexOf = event.url.lastIndexOf(46);
            if (lastIndexOf != -1) {
                String url = event.url;
                lastIndexOf++;
                // Locale.US keeps lower-casing independent of the device locale, so "M3U8" always
                // matches "m3u8".
                String extension = url.substring(lastIndexOf).toLowerCase(Locale.US);
                if (extension.equals("m3u") || extension.equals("m3u8")) {
                    // Cached responses are never counted. Playlist URLs return here either way, so
                    // they never reach the other counter.
                    if (!event.fromCache) {
                        counters.clearLong(110);
                    }
                    return;
                }
            }
            if (!event.fromCache) {
                counters.clearLong(111);
            }
        }

        @Override
        @RuntimeMethodAnnotation
        public void onDjPlaylistInForegroundDuration(DjPlaylistInForegroundDuration duration) {
            BinaryMessage section = session.getStartPageStats().getMusicSection(BinaryOSPTracking.this.ospSession);
            List existing = (List) section.getField(2);
            List values;
            // A missing or empty list is replaced by a new list stored in the field before the
            // duration is appended.
            if (existing != null && !existing.isEmpty()) {
                values = section.new TrackedList<>(2, existing);
            } else {
                ArrayList created = new ArrayList<>();
                section.setField(2, -1, created);
                values = section.new TrackedList<>(2, created);
            }
            values.add(Long.valueOf(duration.durationMs));
        }

        @Override
        @RuntimeMethodAnnotation
        public void onInstallDialogClosed(InstallDialogClosedEvent event) {
            // Throws NullPointerException when the outer factory is unset, before any session is
            // built.
            if (BinaryOSPTracking.this.ospSession == null) {
                throw null;
            }
            BinaryMessage dialogReport = new InstallDialogReport();
            dialogReport.setBoolean(0, 1, event.accepted);
            dialogReport.setBoolean(1, 1, event.hideDismiss);
            IntValueEnum4 source = event.reason;
            // The second argument is 1 only when a value is present, so a null source is stored as
            // absent.
            dialogReport.setField(2, source != null ? 1 : 0, source);
            UiStats uiStats = session.getUiStats();
            List existing = (List) uiStats.getField(17);
            List values;
            // Same rule as the other repeated fields: a missing or empty list is replaced by a new
            // one before appending.
            if (existing != null && !existing.isEmpty()) {
                values = uiStats.new TrackedList<>(17, existing);
            } else {
                ArrayList created = MessageUtils.createList(uiStats, 17, 1);
                values = uiStats.new TrackedList<>(17, created);
            }
            values.add(dialogReport);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onOperaMainActivityOmnibarNavigation(OperaMainActivity.OmnibarNavigationEvent event) {
            // Only web URLs count, and URLs containing this scheme string are excluded; suggestion
            // picks and typed entries go to separate counters.
            if (UrlUtils.isWebUrl(event.url) && !event.url.contains("ms-opera-mini-android")) {
                ProfileRecord counters = session.getCounters();
                if (event.fromSuggestion) {
                    counters.clearLong(103);
                } else {
                    counters.clearLong(104);
                }
            }
        }

        @Override
        @RuntimeMethodAnnotation
        public void onWelcomeMessageClicked(WelcomeMessageClickedEvent event) {
            BinaryMessage section = session.getStartPageStats().getStatusBarSection(BinaryOSPTracking.this.ospSession);
            if (BinaryOSPTracking.this.ospSession == null) {
                throw null;
            }
            BinaryMessage clickReport = new WelcomeMessageReport();
            String messageId = event.identifier;
            // A null id is stored as absent, but the session is still appended.
            clickReport.setField(0, messageId == null ? 0 : 1, messageId);
            List existing = (List) section.getField(1);
            List values;
            if (existing != null && !existing.isEmpty()) {
                values = section.new TrackedList<>(1, existing);
            } else {
                ArrayList created = new ArrayList<>();
                section.setField(1, 1, created);
                values = section.new TrackedList<>(1, created);
            }
            values.add(clickReport);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onDjPlaylistOpened(DjPlaylistOpened opened) {
            BinaryMessage section = session.getStartPageStats().getMusicSection(BinaryOSPTracking.this.ospSession);
            Map existing = (Map) section.getField(0);
            Map counts;
            if (existing != null && !existing.isEmpty()) {
                counts = section.new TrackedMap<>(0, existing);
            } else {
                HashMap created = new HashMap<>();
                section.setField(0, 1, created);
                counts = section.new TrackedMap<>(0, created);
            }
            // First open of a playlist stores 1; each later open adds one, so three opens of the
            // same id give 3.
            Long count = (Long) counts.get(opened.playlistId);
            // The map key is the playlist id as given, so ids that differ only in case are counted
            // apart.
            counts.put(opened.playlistId, count != null ? Long.valueOf(count.longValue() + 1L).longValue() : 1L);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onNewsLanguageCardClicked(NewsLanguageCardClicked clicked) {
            if (BinaryOSPTracking.this.ospSession == null) {
                throw null;
            }
            BinaryMessage cardReport = new LanguageCardReport();
            LanguageCardAction action = clicked.action;
            cardReport.setField(0, action == null ? 0 : 1, action);
            UiStats uiStats = session.getUiStats();
            List existing = (List) uiStats.getField(4);
            List values;
            if (existing != null && !existing.isEmpty()) {
                values = uiStats.new TrackedList<>(4, existing);
            } else {
                ArrayList created = MessageUtils.createList(uiStats, 4, 1);
                values = uiStats.new TrackedList<>(4, created);
            }
            values.add(cardReport);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onOperaMenuShown(OperaMenu.ShownEvent event) {
            session.getCounters().clearLong(5);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onYoutube(YoutubeEvent event) {
            BinaryMessage videoSection = session.getVideoStats();
            ComponentFactory2 factory = session.factory;
            // The video section is created on first use and then read back, so later events share
            // one instance.
            BinaryMessage videoStats = (VideoStats) videoSection.getField(2);
            if (videoStats == null) {
                if (factory == null) {
                    throw null;
                }
                videoSection.setField(2, 1, new VideoStats());
                videoStats = (VideoStats) videoSection.getField(2);
            }
            // Depends on the declaration order of CompressionMode: ordinals 1, 2 and 3 go to
            // slots 0, 1 and 2. Any other ordinal returns here, though the video section created
            // above stays.
            int placement = event.compression.ordinal();
            BinaryMessage placementStats;
            if (placement != 1) {
                if (placement != 2) {
                    if (placement != 3) {
                        return;
                    }
                    OspSession ownFactory = BinaryOSPTracking.this.ospSession;
                    placementStats = (LongListMessage2) videoStats.getField(2);
                    if (placementStats == null) {
                        if (ownFactory == null) {
                            throw null;
                        }
                        videoStats.setField(2, 1, new LongListMessage2());
                        placementStats = (LongListMessage2) videoStats.getField(2);
                    }
                } else {
                    OspSession ownFactory = BinaryOSPTracking.this.ospSession;
                    placementStats = (LongListMessage2) videoStats.getField(1);
                    if (placementStats == null) {
                        if (ownFactory == null) {
                            throw null;
                        }
                        videoStats.setField(1, 1, new LongListMessage2());
                        placementStats = (LongListMessage2) videoStats.getField(1);
                    }
                }
            } else {
                OspSession ownFactory = BinaryOSPTracking.this.ospSession;
                placementStats = (LongListMessage2) videoStats.getField(0);
                if (placementStats == null) {
                    if (ownFactory == null) {
                        throw null;
                    }
                    videoStats.setField(0, 1, new LongListMessage2());
                    placementStats = (LongListMessage2) videoStats.getField(0);
                }
            }
            // Also ordinal based: 0 and 1 each add one to their own counter, 2 appends the
            // duration, and any other action records nothing.
            int action = event.kind.ordinal();
            if (action != 0) {
                if (action != 1) {
                    if (action == 2) {
                        List existing = (List) placementStats.getField(2);
                        List values;
                        if (existing != null && !existing.isEmpty()) {
                            values = placementStats.new TrackedList<>(2, existing);
                        } else {
                            ArrayList created = new ArrayList<>();
                            placementStats.setField(2, 1, created);
                            values = placementStats.new TrackedList<>(2, created);
                        }
                        values.add(Long.valueOf(event.timestampMs));
                    }
                } else {
                    placementStats.incrementLong(1, 1, 0L);
                }
            } else {
                placementStats.incrementLong(0, 1, 0L);
            }
        }

        @Override
        @RuntimeMethodAnnotation
        public void onDownloadConfirmed(DownloadConfirmedEvent event) {
            session.getCounters().clearLong(50);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onNewsLanguageCardImpression(NewsLanguageCardImpression impression) {
            session.getCounters().clearLong(57);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onPageLoadTimeReport(PageLoadTimeTracker.ReportEvent event) {
            // -1 means the host is not registered, and then field 0 is left unset.
            int hostIndex = PageLoadStatsChannel.getInstance().indexOf(event.host);
            if (BinaryOSPTracking.this.ospSession == null) {
                throw null;
            }
            PageLoadReport loadReport = new PageLoadReport();
            if (hostIndex != -1) {
                // The host is stored by its index in the registry, not by name.
                loadReport.setLong(0, 1, hostIndex);
            }
            IntValueEnum3 loadType = event.loadType;
            loadReport.setField(1, loadType == null ? 0 : 1, loadType);
            loadReport.setLong(2, 1, event.loadTime);
            long startDelay = event.startDelay;
            // Negative delays are left out of the session rather than stored.
            if (startDelay >= 0L) {
                loadReport.setLong(7, 1, startDelay);
            }
            long renderDelay = event.renderDelay;
            if (renderDelay >= 0L) {
                loadReport.setLong(8, 1, renderDelay);
            }
            loadReport.setBoolean(5, 1, event.dirty);
            loadReport.setBoolean(6, 1, event.finished);
            loadReport.setString(3, event.url);
            IntValueEnum3 type = event.loadType;
            // Duration is only recorded for web and compressed loads.
            if (type == IntValueEnum3.THREE || type == IntValueEnum3.TWO) {
                loadReport.setNumber(4, 1, event.loadTime);
            }
            if (event.loadType == IntValueEnum3.THREE) {
                // Only web loads carry the compression state, and an unknown (null) state leaves
                // the field unset.
                Boolean compressed = event.compressed;
                if (compressed != null) {
                    loadReport.setField(9, 1, compressed.booleanValue() ? TriState.YES : TriState.NO);
                }
            }
            if (event.loadType == IntValueEnum3.THREE) {
                // Primary and secondary timing go to separate fields, and each is written only
                // when present.
                if (event.startTime != null) {
                    if (BinaryOSPTracking.this.ospSession == null) {
                        throw null;
                    }
                    TimingInfo timing = new TimingInfo();
                    timing.populate(event.startTime);
                    loadReport.setField(12, 1, timing);
                }
                if (event.endTime != null) {
                    if (BinaryOSPTracking.this.ospSession == null) {
                        throw null;
                    }
                    TimingInfo timing = new TimingInfo();
                    timing.populate(event.endTime);
                    loadReport.setField(13, 1, timing);
                }
            }
            List<Character> characters = event.events;
            if (characters != null) {
                // Field 10 counts every character including repeats, while field 11 holds each
                // distinct one once.
                loadReport.setLong(10, 1, characters.size());
                // Distinct characters in sorted order, kept by insertion into a sorted array.
                char[] sorted = new char[characters.size()];
                int count = 0;
                for (Character character : characters) {
                    // A non-negative result means the character is already stored; otherwise the
                    // result is -(insertion point) - 1.
                    int position = Arrays.binarySearch(sorted, 0, count, character.charValue());
                    if (position >= 0) {
                        continue;
                    }
                    // For [c, a, c, b] the array grows a, then a c, then b fits at 1 giving a b c,
                    // so field 11 is "abc" and field 10 is 4.
                    int insertAt = -1 - position;
                    // Shifts the tail right by one to open the slot, keeping the prefix sorted for
                    // the next search.
                    System.arraycopy(sorted, insertAt, sorted, insertAt + 1, count - insertAt);
                    sorted[insertAt] = character;
                    count++;
                }
                loadReport.setString(11, new String(sorted, 0, count));
            } else {
                // A null list still writes zero and an empty string, so both fields are always
                // set.
                loadReport.setLong(10, 1, 0L);
                loadReport.setString(11, "");
            }
            loadReport.setField(14, 1, BinaryOSPTracking.buildNetworkInfo(BinaryOSPTracking.this));
            LaunchKind launchKind = LaunchKind.REGULAR;
            BinaryOSPTracking tracking = BinaryOSPTracking.this;
            // Only the first page load after the flag is set gets a launch kind.
            if (tracking.firstPageLoad) {
                tracking.firstPageLoad = false;
                SettingsManager manager = PreferenceStore2.getSettingsManager();
                // First run wins over the threshold. If the threshold is 5 and launchCount is 3,
                // the load is EARLY; at 5 or above it stays REGULAR.
                if (manager.isFirstRun()) {
                    launchKind = LaunchKind.FIRST;
                } else if (manager.launchCount < manager.getLaunchThreshold()) {
                    launchKind = LaunchKind.EARLY;
                }
            }
            loadReport.setField(15, 1, launchKind);
            BinaryMessage browsingStats = session.getBrowsingStats();
            List existing = (List) browsingStats.getField(3);
            List values;
            if (existing != null && !existing.isEmpty()) {
                values = browsingStats.new TrackedList<>(3, existing);
            } else {
                ArrayList created = new ArrayList<>();
                browsingStats.setField(3, 1, created);
                values = browsingStats.new TrackedList<>(3, created);
            }
            values.add(loadReport);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onSyncStatus(SyncStatusEvent event) {
            // The event payload is ignored; the current sync state is read at handling time.
            session.getSettingsStats().setBoolean(18, 1, AppContext.getSyncController().isSyncActive());
        }

        @Override
        @RuntimeMethodAnnotation
        public void onDownloadDialogStats(DownloadDialogStatsEvent event) {
            if (BinaryOSPTracking.this.ospSession == null) {
                throw null;
            }
            BinaryMessage dialogReport = new MergeableMessage();
            DownloadDialogType dialogType = event.dialogType;
            dialogReport.setField(0, dialogType == null ? 0 : 1, dialogType);
            // Depends on the result enum's declaration order: 0 is NONE, 2 and 3 both become
            // CANCEL, and 1 or anything above 8 becomes OTHER.
            int result = event.result.ordinal();
            DownloadAction action;
            if (result != 0) {
                switch (result) {
                    case 2:
                    case 3:
                        action = DownloadAction.CANCEL;
                        break;
                    case 4:
                        action = DownloadAction.OPEN;
                        break;
                    case 5:
                        action = DownloadAction.PAUSE;
                        break;
                    case 6:
                        action = DownloadAction.RESUME;
                        break;
                    case 7:
                        action = DownloadAction.SAVE;
                        break;
                    case 8:
                        action = DownloadAction.SHARE;
                        break;
                    default:
                        action = DownloadAction.OTHER;
                        break;
                }
            } else {
                action = DownloadAction.NONE;
            }
            dialogReport.setField(7, 1, action);
            Boolean privateMode = event.changeLocationRequested;
            // Each optional flag is written only when known; null leaves the field unset instead
            // of storing false.
            if (privateMode != null) {
                dialogReport.setBoolean(4, 1, privateMode);
            }
            Boolean wifiOnly = event.renameRequested;
            if (wifiOnly != null) {
                dialogReport.setBoolean(3, 1, wifiOnly);
            }
            Boolean renamed = event.errorShown;
            if (renamed != null) {
                dialogReport.setBoolean(5, 1, renamed);
            }
            Boolean pathChanged = event.errorShownAgain;
            if (pathChanged != null) {
                dialogReport.setBoolean(6, 1, pathChanged);
            }
            DownloadFileType fileType = event.fileType;
            if (fileType != null) {
                dialogReport.setField(1, 1, fileType);
            }
            // Always written, unlike the optional flags above.
            dialogReport.setBoolean(2, 1, event.shownFromLink);
            UiStats uiStats = session.getUiStats();
            List existing = (List) uiStats.getField(8);
            List values;
            if (existing != null && !existing.isEmpty()) {
                values = uiStats.new TrackedList<>(8, existing);
            } else {
                ArrayList created = MessageUtils.createList(uiStats, 8, 1);
                values = uiStats.new TrackedList<>(8, created);
            }
            values.add(dialogReport);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onLocalCityChanged(LocalNewsSubscriptionFragment.LocalCityChangedEvent event) {
            session.getCounters().clearLong(130);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onObmlViewPreloadFacebook(OBMLView.PreloadFacebookEvent event) {
            KeyValueCache editor = BinaryOSPTracking.prefsOf(BinaryOSPTracking.this);
            // Each status overwrites the value stored under this key, so only the latest one is
            // kept.
            editor.putValue("facebook_preload", event.state.value);
            editor.flushIfDirty();
        }

        @Override
        @RuntimeMethodAnnotation
        public void onBinaryOspTabBrowserViewInstanceChangedStats(TabBrowserViewInstanceChangedStatsEvent event) {
            BinaryOSPTracking.updateActiveTabCounts(BinaryOSPTracking.this, event.data);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onDownloadExpiredLinkDialog(DownloadExpiredLinkDialogEvent event) {
            if (BinaryOSPTracking.this.ospSession == null) {
                throw null;
            }
            BinaryMessage dialogReport = new ExpiredLinkDialogReport();
            PageUrlSelectedStatus action = event.download;
            dialogReport.putObject(0, action == null ? 0 : 1, action);
            UiStats uiStats = session.getUiStats();
            List existing = (List) uiStats.getField(9);
            List values;
            if (existing != null && !existing.isEmpty()) {
                values = uiStats.new TrackedList<>(9, existing);
            } else {
                ArrayList created = MessageUtils.createList(uiStats, 9, 1);
                values = uiStats.new TrackedList<>(9, created);
            }
            values.add(dialogReport);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onNewsPageLocationSharingDialog(NewsPagePopupController.LocationSharingDialogEvent event) {
            KeyValueCache editor = BinaryOSPTracking.prefsOf(BinaryOSPTracking.this);
            // Same as the preload status: the newest dialog status replaces the old one.
            // The choice is stored by its position in LocationSharingChoice (no values recorded).
            editor.putValue("location_sharing_dialog_status", event.sharingSource.ordinal());
            editor.flushIfDirty();
        }

        @Override
        @RuntimeMethodAnnotation
        public void onPushNotification(PushNotificationEvent event) {
            if (BinaryOSPTracking.this.ospSession == null) {
                throw null;
            }
            BinaryMessage notificationReport = new PushNotificationReport();
            IntValueEnum action = event.account;
            // Used as the absent marker for the article id below.
            int absent = 0;
            notificationReport.setField(10, action == null ? 0 : 1, action);
            NotificationType type = event.type;
            notificationReport.setField(1, type == null ? 0 : 1, type);
            Priority origin = event.notificationChannel;
            notificationReport.setField(7, origin == null ? 0 : 1, origin);
            notificationReport.setBoolean(5, 1, event.isVisible);
            IntValueEnum shownAction = event.account;
            // Image, grouping, silence and expansion are only recorded for shown (FOUR) and
            // clicked (ZERO) notifications.
            if (shownAction == IntValueEnum.FOUR || shownAction == IntValueEnum.ZERO) {
                notificationReport.setBoolean(9, 1, event.hasLargeIcon);
                notificationReport.setBoolean(12, 1, event.grouped);
                notificationReport.setBoolean(6, 1, event.isSilent);
                notificationReport.setBoolean(4, 1, event.expanded);
            }
            // The delay is only stored for news notifications.
            if (event.type == NotificationType.NEWS) {
                notificationReport.setLong(11, 1, event.timestamp);
            }
            DisplayType category = event.displayType;
            if (category != null) {
                notificationReport.setField(0, 1, category);
            }
            NotificationType shownType = event.type;
            // Read state is stored for article and news notifications only.
            if (shownType == NotificationType.ARTICLE || shownType == NotificationType.NEWS) {
                notificationReport.setBoolean(2, 1, event.read);
            }
            // Null or empty article ids are skipped entirely.
            if (!TextUtils.isEmpty(event.payload)) {
                String articleId = event.payload;
                notificationReport.setField(3, articleId != null ? 1 : absent, articleId);
            }
            AppData notificationStats = session.getNotificationStats();
            List existing = (List) notificationStats.getField(21);
            List values;
            if (existing != null && !existing.isEmpty()) {
                values = notificationStats.new TrackedList<>(21, existing);
            } else {
                ArrayList created = MessageUtils.createList(notificationStats, 21, 1);
                values = notificationStats.new TrackedList<>(21, created);
            }
            values.add(notificationReport);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onTabCountChanged(TabCountChangedEvent event) {
            TabStats tabStats = session.getTabStats();
            // Each field keeps the highest count seen, so counts of 3, 5 and then 2 leave 5. The
            // first update compares against 0.
            tabStats.setLong(2, 1, Math.max(tabStats.getLong(2, 0L), event.count));
            tabStats.setLong(3, 1, Math.max(tabStats.getLong(3, 0L), event.privateCount));
        }

        @Override
        @RuntimeMethodAnnotation
        public void onDownloadIconClick(DownloadIconClickEvent event) {
            session.getCounters().clearLong(47);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onLocationSharing(LocationMetricsReporter.LocationSharingEvent event) {
            KeyValueCache prefs = prefsOf(BinaryOSPTracking.this);
            // The value is flushed right away rather than waiting for a later write.
            prefs.putValue("location_sharing_status", event.sharingState.value);
            prefs.flushIfDirty();
        }

        @Override
        @RuntimeMethodAnnotation
        public void onPushedNotificationClick(final PushedNotifications.NotificationClickEvent event) {
            int lastVersion = prefsOf(BinaryOSPTracking.this).getInt("update_dialog_version", -1);
            int currentVersion = PreferenceStore2.getSettingsManager().getVersionCode();
            // True when no version was ever stored (the -1 default) or the app's version code has
            // risen. For example, stored 41 and current 42 gives true and stores 42, and a second
            // click on 42 then gives false.
            final boolean newUpdate = lastVersion == -1 || currentVersion > lastVersion;
            if (newUpdate) {
                final KeyValueCache prefs = getPrefs();
                prefs.putValue("update_dialog_version", currentVersion);
                prefs.flushIfDirty();
            }

            // The version is already stored at this point, so a click on any button other than the
            // first two still marks the update as seen, but records nothing.
            IntValueEnum4 buttonStats;
            switch (event.button.ordinal()) {
                case 0:
                    buttonStats = IntValueEnum4.ZERO;
                    break;
                case 1:
                    buttonStats = IntValueEnum4.ONE;
                    break;
                default:
                    return;
            }

            final PageScript updateNotifications = new PageScript();
            updateNotifications.putBoolean(1, 1, newUpdate);
            updateNotifications.putObject(0, 1, buttonStats);
            final PageMetadata ads = session.getPageMetadata();
            List list = (List) ads.getField(14);
            List aggro;
            // An existing non-empty list is wrapped; otherwise a fresh list is attached under
            // field 14 before appending.
            if (list != null && !list.isEmpty()) {
                aggro = ads.new TrackedList<>(14, list);
            } else {
                ArrayList created = StringUtils.collectFromPageMetadata(ads, 14, 1);
                aggro = ads.new TrackedList<>(14, created);
            }
            aggro.add(updateNotifications);
        }

        // Records a link entry with the current session info, the given code and an optional level.
        public final void addLinkStats(IntCode code, PriorityLevel level) {
            final Link linkStats = new Link();
            linkStats.putObject(0, 1, BinaryOSPTracking.buildNetworkInfo(BinaryOSPTracking.this));
            linkStats.putObject(1, 1, code);
            // The middle argument is 1 only when a level is given, so a null level is stored as
            // absent.
            linkStats.putObject(2, level != null ? 1 : 0, level);
            final BinaryMessage links = session.getLinkStats();
            List list = (List) links.getField(2);
            List entries;
            // A missing or empty list is replaced by a new one stored on the message first, so the
            // added entry ends up in field 2.
            if (list != null && !list.isEmpty()) {
                entries = links.new TrackedList<>(2, list);
            } else {
                ArrayList created = new ArrayList<>();
                links.putObject(2, 1, created);
                entries = links.new TrackedList<>(2, created);
            }
            entries.add(linkStats);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onMediaDownloadStarted(MediaDownloadStats$DownloadStartedEvent event) {
            final IntArrayValue downloadStarted = new IntArrayValue();
            // A null origin is written with a zero flag, i.e. as absent.
            downloadStarted.putObject(0, event.state == null ? 0 : 1, event.state);
            final BinaryMessage mediaStats = session.getMediaDownloadStats();

            List list = (List) mediaStats.getField(2);
            List aggro;
            if (list != null && !list.isEmpty()) {
                aggro = mediaStats.new TrackedList<>(2, list);
            } else {
                ArrayList created = new ArrayList<>();
                mediaStats.putObject(2, 1, created);
                aggro = mediaStats.new TrackedList<>(2, created);
            }

            aggro.add(downloadStarted);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onMediaDownloadFailed(MediaDownloadStats$DownloadFailedEvent event) {
            final Item2 downloadStarted = new Item2();
            downloadStarted.putObject(0, event.state == null ? 0 : 1, event.state);
            final BinaryMessage mediaStats = session.getMediaDownloadStats();

            List list = (List) mediaStats.getField(3);
            List aggro;
            if (list != null && !list.isEmpty()) {
                aggro = mediaStats.new TrackedList<>(3, list);
            } else {
                ArrayList created = new ArrayList<>();
                mediaStats.putObject(3, 1, created);
                aggro = mediaStats.new TrackedList<>(3, created);
            }

            aggro.add(downloadStarted);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onOperaMainActivityMainUiInitialized(OperaMainActivity.MainUiInitializedEvent event) {
            // A recreated activity is not a fresh startup and records nothing.
            if (event.recreated) {
                return;
            }
            // A UI-only initialization only reads the "startup#ui" marker and returns without
            // starting a new duration.
            if (event.uiOnly) {
                dataSavingsTracker.getLong("startup#ui");
                return;
            }

            // A duration still waiting for its delayed dispatch is saved into the startup stats
            // before being replaced, so it is not lost.
            if (startupDuration != null) {
                session.getStartupDurations().getMutableStartups().add(startupDuration);
            }

            startupDuration = new AggroStartupDuration();
            lastResumeTime = 0;
            startupDuration.putLong(1, 1, dataSavingsTracker.getLong("startup#ui"));
            startupDuration.putLong(0, 1, dataSavingsTracker.getTimestamp("startup#core"));

            // When the start page shows more than speed dial only, a news marker is set and the
            // duration is held for 30 seconds. Otherwise it goes straight into the startup stats.
            if (PreferenceStore2.getSettingsManager().getStartPageTabs() != SettingsManager.StartPageTabs.SPEED_DIAL_ONLY) {
                dataSavingsTracker.setValue("startup#news");
                MainThread.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // The field may already be null, because a later startup moved the
                        // duration into the stats list and cleared it.
                        if (startupDuration == null) {
                            return;
                        }

                        EventBus.dispatchEvent(startupDuration);
                        startupDuration = null;
                    }

                }, TimeUnit.SECONDS.toMillis(30));
            } else {
                session.getStartupDurations().getMutableStartups().add(startupDuration);
                startupDuration = null;
            }
        }

        @Override
        @RuntimeMethodAnnotation
        public void onQrCodeScanned(QrScanView.QrCodeScannedEvent event) {
            session.getCounters().clearLong(90);
        }

        // Adds delta to the long stored at index, treating a missing value as zero.
        public final void addToLongField(BinaryMessage fields, int index, long delta) {
            long fallback = 0L;
            // A zero delta leaves the field untouched, so no entry is created. Otherwise a missing
            // value counts as 0: missing + 5 gives 5, and 7 + (-2) gives 5.
            if (delta != 0L) {
                Long current = (Long) fields.getField(index);
                fields.putLong(index, 1, (current != null ? current.longValue() : fallback) + delta);
            }
        }

        @Override
        @RuntimeMethodAnnotation
        public void onDownloadsFragmentOpen(DownloadsFragmentOpenEvent event) {
            session.getCounters().clearLong(2);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onDownloadIconShow(DownloadIconShowEvent event) {
            session.getCounters().clearLong(46);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onReadMore(ReadMoreEvent event) {
            session.getCounters().clearLong(70);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onReaderModeDialogHidden(ReaderModeDialogHiddenEvent event) {
            final PageMetadata pageMetadata = session.getPageMetadata();
            List list = (List) pageMetadata.getField(11);
            final List readerMode;
            // The list is attached before the answer is checked, so an unknown answer can leave an
            // empty field 11 in place.
            if (list != null && !list.isEmpty()) {
                readerMode = pageMetadata.new TrackedList<>(11, list);
            } else {
                ArrayList created = StringUtils.collectFromPageMetadata(pageMetadata, 11, 1);
                readerMode = pageMetadata.new TrackedList<>(11, created);
            }

            final PageLink readerModeEvent = new PageLink();

            final LinkTarget answer;
            switch (event.answer.ordinal()) {
                case 0:
                    answer = LinkTarget.NOT_SHOWN;
                    break;
                case 1:
                    answer = LinkTarget.CANCEL;
                    break;
                case 2:
                    answer = LinkTarget.OK;
                    break;
                // Answers beyond the first three record nothing.
                default:
                    return;
            }

            readerModeEvent.putObject(0, 1, answer);
            readerModeEvent.putLong(1, 1, event.showCount);

            readerMode.add(readerModeEvent);
        }

        public final Metadata2 getCurrentMode() {
            // A forced setting wins over the enabled flag.
            if (PreferenceStore2.getSettingsManager().compressionSuspended) {
                return Metadata2.FORCED;
            }
            if (enabled) {
                return Metadata2.ENABLED;
            }
            return Metadata2.DISABLED;
        }

        @Override
        @RuntimeMethodAnnotation
        public void onDownloadStatus(DownloadStatusEvent event) {
            DownloadItem.DownloadState downloadState = event.download.state;
            // Only finished downloads, completed or failed, are recorded. Every other state
            // returns here.
            boolean success = downloadState == DownloadItem.DownloadState.COMPLETED ||
                    downloadState == DownloadItem.DownloadState.FAILED;
            if (!success) {
                return;
            }

            final DownloadItem download = event.download;
            final BookmarkItem stats = new BookmarkItem();
            boolean isSuccess = event.status == DownloadItem.DownloadState.COMPLETED;
            stats.putBoolean(24, 1, isSuccess);
            stats.setField(2, UrlUtils.getOrigin(download.url));

            if (download instanceof ObmlDownload) {
                stats.setField(3, UrlUtils.getOrigin(((ObmlDownload) download).url2));
            }

            stats.putLong(23, 1, download.creationTime);
            stats.putLong(7, 1, download.finishedAt.getTime());
            stats.putLong(17, 1, download.receivedBytes);
            stats.putLong(1, 1, download.totalBytes);
            stats.setField(4, download.getCookie2());
            stats.putLong(15, 1, download.pausedBySystemCount);
            stats.putLong(16, 1, download.pausedByUserCount);
            stats.putLong(18, 1, download.resumedBySystemCount);
            stats.putLong(19, 1, download.resumedByUserCount);
            final int redownloadCount = download.redownloadCount;
            // Average speed, scaled by 1000, is recorded only when the download was never
            // re-downloaded.
            if (redownloadCount == 0) {
                stats.putLong(6, 1, download.getAverageSpeed() * 1000L);
            }
            stats.putLong(21, 1, redownloadCount);
            stats.putBoolean(0, 1, event.isPaused);

            // A negative timestamp means none, so field 25 is set only for values of 0 or more.
            if (event.timestamp >= 0) {
                stats.putLong(25, 1, event.timestamp);
            }

            final String mimeType;
            final Attribution contentTypeInfo;
            // The declared type is used unless sniffing ran. A sniffed type is used only if
            // non-empty; otherwise it falls back to the declared type and is marked as a failed
            // sniff.
            if (!download.mimeSniffed) {
                mimeType = download.mimeType;
                contentTypeInfo = Attribution.DECLARED;
            } else {
                String sniffedMimeType = download.sniffedMimeType;
                if (!TextUtils.isEmpty(sniffedMimeType)) {
                    mimeType = sniffedMimeType;
                    contentTypeInfo = Attribution.SNIFFED;
                } else {
                    mimeType = download.mimeType;
                    contentTypeInfo = Attribution.SNIFF_FAILED;
                }
            }
            // A null or empty type is stored as "unknown".
            stats.setField(13, TextUtils.isEmpty(mimeType) ? "unknown" : mimeType);
            stats.putObject(14, 1, contentTypeInfo);

            String methodName = download.getMethodName();
            // Methods other than GET and POST leave field 20 unset.
            if ("GET".equals(methodName)) {
                stats.putObject(20, 1, HttpMethod.GET);
            } else if ("POST".equals(methodName)) {
                stats.putObject(20, 1, HttpMethod.POST);
            }

            // Categories other than these three leave field 5 unset. Only the direct-with-headers
            // case also records the header list, flagged absent when it is null.
            switch (download.getCategory()) {
                case "OBSP":
                    stats.putObject(5, 1, DownloadCategory.OBSP);
                    break;
                case "direct (with headers)":
                    stats.putObject(5, 1, DownloadCategory.DIRECT);
                    final List<String> all = download.getAllHeaders();
                    stats.putObject(10, all == null ? 0 : 1, all);
                    break;
                case "Webview":
                    stats.putObject(5, 1, DownloadCategory.WEBVIEW);
                    break;
            }

            // Set only for resumable downloads, and true only when the category is "OBSP".
            if (download.resumable) {
                stats.putBoolean(9, 1, "OBSP".equals(download.getCategory()));
            }

            // Field 11 is written only when the download needs restoring.
            if (download.needsRestore) {
                stats.putBoolean(11, 1, download.mustRecheck);
            }
            stats.putBoolean(26, 1, download.ready);

            // The failure details sub-message is attached only to downloads that did not complete.
            if (!isSuccess) {
                final SubMessage failureStats = new SubMessage();

                final AbstractFile storageRoot = download.location.getStorageRoot();
                if (storageRoot != null) {
                    failureStats.putString(0, storageRoot.getVolumeId(AppContext.context));
                }

                final long freeSpaceAtStart = download.freeSpaceAtStart;
                // A value of -1 marks the free space as unknown, so only values of 0 or more are
                // stored. The same holds for the end value below.
                if (freeSpaceAtStart > -1) {
                    failureStats.putLong(4, 1, freeSpaceAtStart);
                }

                final long freeSpaceAtEnd = download.freeSpaceAtEnd;
                if (freeSpaceAtEnd > -1) {
                    failureStats.putLong(3, 1, freeSpaceAtEnd);
                }

                failureStats.putString(1, download.getFailureMessage());

                final DownloadFileInfo.LinkInfo failureCause = download.getFailureCause();
                // Field 2 is flagged absent when the cause carries no flag.
                if (failureCause != null) {
                    final ErrorMessage feature = failureCause.message;
                    failureStats.putObject(2, feature == null ? 0 : 1, feature);
                }

                stats.putObject(8, 1, failureStats);
            }

            // Restart info is recorded only when there is a last failure and its cause counts as
            // restartable.
            final DownloadItem.Failure failure = download.lastFailure;
            if (failure != null && ((DownloadFileInfo.LinkInfo) null).isRestartable(failure.cause)) {
                final ErrorMessage restartInfo = failure.cause.message;
                stats.putObject(12, restartInfo != null ? 1 : 0, restartInfo);
            }

            stats.putBoolean(22, 1, download.wasScheduledForWifi);

            final PageData finishedDownloads = session.getPageData();
            List list = (List) finishedDownloads.getField(11);
            List finished;
            // An existing non-empty list is wrapped; otherwise a new list is created under field
            // 11.
            if (list != null && !list.isEmpty()) {
                finished = finishedDownloads.new TrackedList<>(11, list);
            } else {
                ArrayList created = StringUtils.createRepeated(finishedDownloads, 11, 1);
                finished = finishedDownloads.new TrackedList<>(11, created);
            }
            finished.add(stats);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onDownloadsPausedNotificationStats(DownloadsPausedNotificationStatsEvent event) {
            // The UNSAFE target is recorded under field 16, and every other target under field 12.
            // In both cases a null reason is stored as absent.
            if (event.target == DownloadNotifierReceiver.PausedNotificationTarget.UNSAFE) {
                final ValueAggregate announcementStats = new ValueAggregate();
                announcementStats.putObject(0, event.reason == null ? 0 : 1, event.reason);
                final PageData domStorage = session.getPageData();
                List list = (List) domStorage.getField(16);
                List pages;
                if (list != null && !list.isEmpty()) {
                    pages = domStorage.new TrackedList<>(16, list);
                } else {
                    ArrayList created = StringUtils.createRepeated(domStorage, 16, 1);
                    pages = domStorage.new TrackedList<>(16, created);
                }
                pages.add(announcementStats);
            } else {
                final SearchProvider announcementStats = new SearchProvider();
                announcementStats.putObject(0, event.reason == null ? 0 : 1, event.reason);
                final PageData domStorage = session.getPageData();
                List list = (List) domStorage.getField(12);
                List pages;
                if (list != null && !list.isEmpty()) {
                    pages = domStorage.new TrackedList<>(12, list);
                } else {
                    ArrayList created = StringUtils.createRepeated(domStorage, 12, 1);
                    pages = domStorage.new TrackedList<>(12, created);
                }
                pages.add(announcementStats);
            }
        }

        @Override
        @RuntimeMethodAnnotation
        public void onReceivedFileOpen(ReceivedFileOpenEvent event) {
            final BinaryMessage fileSharingStats = session.getFileSharingStats().withFactory(ospSession);
            HomeLayout appLaunchers = (HomeLayout) fileSharingStats.getField(8);
            // Field 8 is created on first use and read back after storing, so the increments below
            // go to the stored instance.
            if (appLaunchers == null) {
                fileSharingStats.putObject(8, 1, new HomeLayout());
                appLaunchers = (HomeLayout) fileSharingStats.getField(8);
            }
            int i;
            // Source ordinals 0, 2, 4, 5, 6, 7 and 8 map to slots 0 to 6. Any other ordinal,
            // including 1 and 3, goes to slot 7.
            switch (event.source.ordinal()) {
                case 0:
                    i = 0;
                    break;
                case 2:
                    i = 1;
                    break;
                case 4:
                    i = 2;
                    break;
                case 5:
                    i = 3;
                    break;
                case 6:
                    i = 4;
                    break;
                case 7:
                    i = 5;
                    break;
                case 8:
                    i = 6;
                    break;
                default:
                    i = 7;
                    break;
            }
            switch (i) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                    appLaunchers.incrementLong(i, -1, 0L);
                    break;
                default:
                    appLaunchers.incrementLong(i, 1, 0L);
                    break;
            }
        }

        // Counts a stat for the item's id, and also bumps the given counter for videos.
        public final void countContentStat(int counterIndex, int statIndex, NewsFeedArticleEvent item) {
            // Only items of type "video" bump the given counter. The per-item stat below is
            // counted for every type.
            if ("video".equals(item.type)) {
                session.getCounters().incrementLong(counterIndex, 1, 0L);
            }
            final BinaryMessage contentStats = session.getContentStats();
            Map map = (Map) contentStats.getField(0);
            Map entries;
            // The map in field 0 is wrapped when non-empty; otherwise a new map is stored there
            // first, so entries land in the message.
            if (map != null && !map.isEmpty()) {
                entries = contentStats.new TrackedMap<>(0, map);
            } else {
                HashMap created = new HashMap<>();
                contentStats.putObject(0, 1, created);
                entries = contentStats.new TrackedMap<>(0, created);
            }
            FolderEntry entry = (FolderEntry) entries.get(item.id);
            // The first time an id is seen, an entry is created for it, and each later call
            // increments that same entry.
            if (entry == null) {
                entry = new FolderEntry();
                entries.put(item.id, entry);
            }
            entry.incrementLong(statIndex, 1, 0L);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onIncrementStat(IncrementStatEvent event) {
            final BinaryMessage counters = session.getCounters();
            FieldMessage featureUsages = (FieldMessage) counters.getField(60);
            // Field 60 is created on first use and read back, so the slot is set on the stored
            // instance.
            if (featureUsages == null) {
                counters.putObject(60, 1, new FieldMessage());
                featureUsages = (FieldMessage) counters.getField(60);
            }
            // Stat ordinals 0 to 8 set the slot with the same number. Any other ordinal is
            // ignored, though field 60 has already been created.
            switch (event.stat.ordinal()) {
                case 0:
                    featureUsages.setSlot(0);
                    break;
                case 1:
                    featureUsages.setSlot(1);
                    break;
                case 2:
                    featureUsages.setSlot(2);
                    break;
                case 3:
                    featureUsages.setSlot(3);
                    break;
                case 4:
                    featureUsages.setSlot(4);
                    break;
                case 5:
                    featureUsages.setSlot(5);
                    break;
                case 6:
                    featureUsages.setSlot(6);
                    break;
                case 7:
                    featureUsages.setSlot(7);
                    break;
                case 8:
                    featureUsages.setSlot(8);
                    break;
                default:
                    break;
            }
        }

        /**
         * Adds visitCount to profile counter 16 on every call, even when the domain list is
         * skipped because tabData is null or trackVisits is false.
         */
        public final void recordDomainVisit(TabData tabData, int visitCount) {
            if (tabData != null && tabData.trackVisits) {
                Uri uri = Uri.parse(tabData.url);
                String path = uri.getLastPathSegment();
                String authority = uri.getAuthority();
                if (!TextUtils.isEmpty(authority) && !TextUtils.isEmpty(path) && seenKeys.add(authority + "/" + path)) {
                    BinaryMessage info = session.getProtoMessage();
                    // Reuse the stored repeated field, or attach a fresh list when it is missing or empty.
                    List list = (List) info.getField(16);
                    List domains;
                    if (list != null && !list.isEmpty()) {
                        domains = info.new TrackedList<>(16, list);
                    } else {
                        ArrayList created = new ArrayList<>();
                        info.putObject(16, -1, created);
                        domains = info.new TrackedList<>(16, created);
                    }
                    domains.add(authority + "/" + path);
                }
            }
            ProfileRecord profile = session.getCounters();
            profile.putLong(16, 1, profile.getLongOrDefault(16, 0L) + visitCount);
        }

        /**
         * START_PAGE durations go to field 12 and FOREGROUND durations to field 0. Each event
         * appends one value, so repeated events build a list.
         */
        @Override
        @RuntimeMethodAnnotation
        public void onBinaryOspDuration(DurationEvent e) {
            StartupDurationsMessage startup = session.getStartupDurations();
            switch (e.phase) {
                case START_PAGE: {
                    List list = (List) startup.getField(12);
                    List durations;
                    if (list != null && !list.isEmpty()) {
                        durations = startup.new TrackedList<>(12, list);
                    } else {
                        ArrayList created = StringUtils.collectFromStartupDurations(startup, 12, -1);
                        durations = startup.new TrackedList<>(12, created);
                    }
                    durations.add(Long.valueOf(e.durationMillis));
                    break;
                }
                case FOREGROUND: {
                    List list = (List) startup.getField(0);
                    List durations;
                    if (list != null && !list.isEmpty()) {
                        durations = startup.new TrackedList<>(0, list);
                    } else {
                        ArrayList created = StringUtils.collectFromStartupDurations(startup, 0, -1);
                        durations = startup.new TrackedList<>(0, created);
                    }
                    durations.add(Long.valueOf(e.durationMillis));
                    break;
                }
            }
        }

        /**
         * Source ordinals 0 and 1 map to LOCAL, 2 and 3 to STREAMED, and any other value to
         * UNSPECIFIED.
         */
        @Override
        @RuntimeMethodAnnotation
        public void onMediaPlayDuration(MediaDownloadStats$PlayDurationEvent e) {
            BinaryMessage source = new PlayDurationMessage();
            source.setLong(1, 1, e.durationMillis);
            int ordinal = e.playSource.ordinal();
            source.putObject(2, 1, ordinal != 0 && ordinal != 1
                    ? ordinal != 2 && ordinal != 3 ? PlaybackKind.UNSPECIFIED : PlaybackKind.STREAMED
                    : PlaybackKind.LOCAL);
            IntCodeEnum2 origin = e.state;
            // The second argument is 0 when the value is null and 1 otherwise. The same flag is
            // used for every optional field in these handlers.
            source.setObject(0, origin == null ? 0 : 1, origin);
            BinaryMessage parent = session.mediaDownloads();
            List list = (List) parent.getField(1);
            List items;
            // A missing or empty list is replaced by a new list attached to the parent before the
            // add. This way the appended item lands in the stored message and not in a detached
            // list.
            if (list != null && !list.isEmpty()) {
                items = parent.new TrackedList<>(1, list);
            } else {
                ArrayList created = new ArrayList<>();
                parent.putObject(1, 1, created);
                items = parent.new TrackedList<>(1, created);
            }
            items.add(source);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onRecsysArticleClick(RecsysArticleClickEvent e) {
            session.recsys().incrementLong(1, 1, 0L);
        }

        /**
         * Appends to the same interactions list as onMediaSimpleInteraction. The origin is set
         * only when the event carries a tab.
         */
        public final void recordBadgeClick(ObjectFieldSlot viewType, OmniBadgeButton.BadgeEvent e) {
            BinaryMessage bi = new Tag();
            int present = 1;
            bi.setObject(1, 1, viewType);
            Browser.RenderProfile tab = e.tab;
            if (tab != null) {
                IntCodeEnum2 origin = tab.pageType;
                bi.setObject(0, origin == null ? 0 : present, origin);
            }
            // Media interactions and badge clicks share one interaction list and differ only in
            // their content.
            session.mediaDownloads().interactions().add(bi);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onEmojiNotSupportedInNotification(EmojiNotSupportedInNotificationEvent e) {
            ProfileRecord profile = session.getCounters();
            List list = (List) profile.getField(115);
            List emojis;
            if (list != null && !list.isEmpty()) {
                emojis = profile.new TrackedList<>(115, list);
            } else {
                ArrayList created = new ArrayList<>();
                profile.putObject(115, 1, created);
                emojis = profile.new TrackedList<>(115, created);
            }
            // Each key is repeated as many times as it was counted.
            for (Map.Entry entry : e.counts.entrySet()) {
                // A count of zero or less adds nothing for that key.
                for (int i = 0; i < ((Integer) entry.getValue()).intValue(); i++) {
                    emojis.add(entry.getKey());
                }
            }
        }

        @Override
        @RuntimeMethodAnnotation
        public void onMediaPlayStarted(MediaDownloadStats$PlayStartedEvent e) {
            BinaryMessage ps = new PlayStartedMessage();
            IntCodeEnum2 origin = e.state;
            ps.setObject(0, origin == null ? 0 : 1, origin);
            BinaryMessage parent = session.mediaDownloads();
            List list = (List) parent.getField(0);
            List items;
            if (list != null && !list.isEmpty()) {
                items = parent.new TrackedList<>(0, list);
            } else {
                ArrayList created = new ArrayList<>();
                parent.putObject(0, 1, created);
                items = parent.new TrackedList<>(0, created);
            }
            items.add(ps);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onRecsysArticleImpression(RecsysArticleImpressionEvent e) {
            session.recsys().incrementLong(0, 1, 0L);
        }

        /**
         * Sets the browser-info label at field 14 and the start page setting at field 21 together,
         * so the two always agree.
         */
        public final void updateStartPageContent() {
            BinaryMessage info = session.getProtoMessage();
            BinaryMessage settings = session.startPageSettings();
            // Speed-dial-only mode returns before the news provider is refreshed or read.
            if (PreferenceStore2.getSettingsManager().getStartPageTabs() == SettingsManager.StartPageTabs.SPEED_DIAL_ONLY) {
                info.setString(14, "None");
                settings.setObject(21, 1, StartPageContent.NONE);
                return;
            }
            NewsBackendProvider provider = PreferenceStore2.getLeanplumListener();
            // The provider is refreshed before its backend is read. Backend ordinals 0, 1 and 2
            // map to None, Discover and Newsfeed. Any other ordinal leaves both fields as they
            // were.
            provider.refresh();
            switch (provider.backend.ordinal()) {
                case 0:
                    info.setString(14, "None");
                    settings.setObject(21, 1, StartPageContent.NONE);
                    break;
                case 1:
                    info.setString(14, "Discover");
                    settings.setObject(21, 1, StartPageContent.DISCOVER);
                    break;
                case 2:
                    info.setString(14, "Newsfeed");
                    settings.setObject(21, 1, StartPageContent.NEWSFEED);
                    break;
            }
        }

        /**
         * Turns the stored session start into a duration, then clears the start and uploads. When
         * newSession is false it returns early, and the stored start stays for a later call.
         */
        @Override
        @RuntimeMethodAnnotation
        public void onEndUserSession(UserSessionManager.EndUserSessionOperation e) {
            if (!e.newSession) {
                return;
            }
            long endTimeMillis = System.currentTimeMillis();
            long startTimeMillis = BinaryOSPTracking.prefsOf(BinaryOSPTracking.this).getLong("StatsCurrentSessionStart", 0L);
            // Skips the duration when no start was stored (the default 0) or when the start lies
            // after the current time. In both cases the key is still removed below.
            if (startTimeMillis > 0L && startTimeMillis <= endTimeMillis) {
                List<Long> durations = session.getStartupDurations().getMutableField11();
                // Integer division truncates to whole seconds, so 90 500 ms becomes 90.
                Long value = (endTimeMillis - startTimeMillis) / 1000L;
                durations.add(value);
            }
            // The start key is removed and flushed before the upload is requested. The next
            // session therefore needs a new start, and a repeated end event cannot count the same
            // span twice.
            KeyValueCache target = BinaryOSPTracking.this.getPrefs();
            target.remove("StatsCurrentSessionStart");
            target.flushIfDirty();
            BinaryOSPTracking.this.stateHolder.upload(false);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onMediaHighQualityToggled(MediaDownloadStats$HighQualityToggledEvent e) {
            BinaryMessage br = new HighQualityToggleMessage();
            IntCodeEnum2 origin = e.state;
            br.setObject(0, origin == null ? 0 : 1, origin);
            br.setBoolean(1, 1, e.highQuality);
            BinaryMessage parent = session.mediaDownloads();
            List list = (List) parent.getField(4);
            List items;
            if (list != null && !list.isEmpty()) {
                items = parent.new TrackedList<>(4, list);
            } else {
                ArrayList created = new ArrayList<>();
                parent.putObject(4, 1, created);
                items = parent.new TrackedList<>(4, created);
            }
            items.add(br);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onRemoveHistoryItem(HistoryUi.RemoveHistoryItemEvent e) {
            session.getCounters().clearLong(93);
        }

        /**
         * Counter 49 is incremented only when the tab data from the last activation event has
         * countOnExit set. Before any activation it is null, and nothing is counted.
         */
        @Override
        @RuntimeMethodAnnotation
        public void onExit(ExitOperation e) {
            TabData adsBlockedCounter = this.adsBlockedCounter;
            if (adsBlockedCounter != null && adsBlockedCounter.countOnExit) {
                session.getCounters().clearLong(49);
            }
        }

        @Override
        @RuntimeMethodAnnotation
        public void onMediaScheduleForWifiDialog(MediaDownloadStats$ScheduleForWifiDialogEvent e) {
            BinaryMessage dialog = new Cell();
            IntCodeEnum2 origin = e.state;
            dialog.setObject(0, origin == null ? 0 : 1, origin);
            IndexedEnum2 action = e.dialog;
            dialog.setObject(1, action != null ? 1 : 0, action);
            dialog.setLong(2, 1, e.scheduledBytes);
            BinaryMessage parent = session.mediaDownloads();
            List list = (List) parent.getField(5);
            List items;
            if (list != null && !list.isEmpty()) {
                items = parent.new TrackedList<>(5, list);
            } else {
                ArrayList created = new ArrayList<>();
                parent.putObject(5, 1, created);
                items = parent.new TrackedList<>(5, created);
            }
            items.add(dialog);
        }

        /**
         * Counter 88 counts every dismissal, then 89 or 87 records the outcome. Counter 88
         * therefore equals the sum of 89 and 87.
         */
        @Override
        @RuntimeMethodAnnotation
        public void onPasswordDialogDismissed(PasswordDialogDismissedEvent e) {
            ProfileRecord profile = session.getCounters();
            profile.clearLong(88);
            if (e.accepted) {
                profile.clearLong(89);
            } else {
                profile.clearLong(87);
            }
        }

        @Override
        @RuntimeMethodAnnotation
        public void onFacebookBar(FacebookBarEvent e) {
            BinaryMessage fb = new FacebookBarMessage();
            FacebookBarButton action = e.tab;
            fb.setObject(0, action == null ? 0 : 1, action);
            PageData page = session.getPageData();
            List list = (List) page.getField(14);
            List items;
            if (list != null && !list.isEmpty()) {
                items = page.new TrackedList<>(14, list);
            } else {
                ArrayList created = StringUtils.collectFromPageData(page, 14, 1);
                items = page.new TrackedList<>(14, created);
            }
            items.add(fb);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onMediaSimpleInteraction(MediaDownloadStats$SimpleInteractionEvent e) {
            BinaryMessage interaction = new Tag();
            IntCodeEnum2 origin = e.state;
            interaction.setObject(0, origin == null ? 0 : 1, origin);
            ObjectFieldSlot type = e.interaction;
            interaction.setObject(1, type != null ? 1 : 0, type);
            session.mediaDownloads().interactions().add(interaction);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onSavedPagesFragmentOpen(SavedPagesFragmentOpenEvent e) {
            session.getCounters().clearLong(9);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onFacebookShortcutLaunch(FacebookShortcutLaunchEvent e) {
            BinaryMessage shortcuts = session.shortcuts();
            BinaryMessage stats = (ShortcutStats) shortcuts.getField(1);
            // Creates and stores ShortcutStats on the first launch, so later launches reuse it.
            if (stats == null) {
                stats = new ShortcutStats();
                shortcuts.putObject(1, 1, stats);
            }
            stats.incrementLong(0, 1, 0L);
            // Also records the launch source as a string on the foreground tracker.
            BinaryOSPTracking.getForeground(BinaryOSPTracking.this).setString(2, "fb homescreen icon");
        }

        /**
         * Only media type ordinals 0 and 2 are recorded, into duration fields 4 and 7. Other types
         * are ignored.
         */
        @Override
        @RuntimeMethodAnnotation
        public void onPlayTimeDuration(DownloadManager.PlayTimeReporter.DurationEvent e) {
            switch (e.mediaType.ordinal()) {
                case 0: {
                    StartupDurationsMessage startup = session.getStartupDurations();
                    List list = (List) startup.getField(4);
                    List durations;
                    if (list != null && !list.isEmpty()) {
                        durations = startup.new TrackedList<>(4, list);
                    } else {
                        ArrayList created = StringUtils.collectFromStartupDurations(startup, 4, 1);
                        durations = startup.new TrackedList<>(4, created);
                    }
                    durations.add(Long.valueOf(e.time));
                    break;
                }
                case 2: {
                    StartupDurationsMessage startup = session.getStartupDurations();
                    List list = (List) startup.getField(7);
                    List durations;
                    if (list != null && !list.isEmpty()) {
                        durations = startup.new TrackedList<>(7, list);
                    } else {
                        ArrayList created = StringUtils.collectFromStartupDurations(startup, 7, 1);
                        durations = startup.new TrackedList<>(7, created);
                    }
                    durations.add(Long.valueOf(e.time));
                    break;
                }
            }
        }

        /**
         * Every update event writes under the SelfUpdateStats at page field 27. That object is
         * created on first use, even when the event type matches no case below.
         */
        @Override
        @RuntimeMethodAnnotation
        public void onSelfUpdate(SelfUpdateEvent e) {
            PageData page = session.getPageData();
            BinaryMessage updates = (SelfUpdateStats) page.getField(27);
            // After storing the new object, the code reads field 27 back, so the writes below
            // reach the instance the page holds.
            if (updates == null) {
                page.setObject(27, 1, new SelfUpdateStats());
                updates = (SelfUpdateStats) page.getField(27);
            }
            BinaryMessage base = new SelfUpdateInfo();
            base.putBoolean(0, 1, e.mandatory);
            base.putInt(2, 1, e.errorCode);
            // Network stats are attached only to non-mandatory updates.
            if (!e.mandatory) {
                base.setObject(1, 1, BinaryOSPTracking.buildNetworkInfo(BinaryOSPTracking.this));
            }
            // Ordinal 0 is a prompt, 1 is a download start and 2 is a download completion. Any
            // other ordinal builds base and then drops it.
            switch (e.type.ordinal()) {
                case 0: {
                    BinaryMessage popup = new UpdatePromptMessage();
                    popup.putObject(0, 1, base);
                    popup.putBoolean(1, 1, e.silent);
                    List list = (List) updates.getField(0);
                    List items;
                    if (list != null && !list.isEmpty()) {
                        items = updates.new TrackedList<>(0, list);
                    } else {
                        ArrayList created = new ArrayList<>();
                        updates.putObject(0, 1, created);
                        items = updates.new TrackedList<>(0, created);
                    }
                    items.add(popup);
                    break;
                }
                case 1: {
                    BinaryMessage start = new UpdateDownloadStartMessage();
                    start.putObject(0, 1, base);
                    List list = (List) updates.getField(1);
                    List items;
                    if (list != null && !list.isEmpty()) {
                        items = updates.new TrackedList<>(1, list);
                    } else {
                        ArrayList created = new ArrayList<>();
                        updates.putObject(1, 1, created);
                        items = updates.new TrackedList<>(1, created);
                    }
                    items.add(start);
                    break;
                }
                case 2: {
                    BinaryMessage complete = new UpdateDownloadCompleteMessage();
                    complete.putObject(0, 1, base);
                    complete.putLong(1, 1, e.totalBytes);
                    complete.putLong(2, 1, e.bytesDownloaded);
                    List list = (List) updates.getField(2);
                    List items;
                    if (list != null && !list.isEmpty()) {
                        items = updates.new TrackedList<>(2, list);
                    } else {
                        ArrayList created = new ArrayList<>();
                        updates.putObject(2, 1, created);
                        items = updates.new TrackedList<>(2, created);
                    }
                    items.add(complete);
                    break;
                }
            }
        }

        /**
         * Keeps the tab data of the most recently activated tab for onExit.
         */
        @Override
        @RuntimeMethodAnnotation
        public void onBinaryOspTabActivatedStats(TabActivatedStatsEvent e) {
            adsBlockedCounter = e.tabInfo;
        }

        @Override
        @RuntimeMethodAnnotation
        public void onFacebookRegistrationError(FacebookNotifications.RegistrationErrorEvent e) {
            session.getCounters().clearLong(48);
        }

        /**
         * Only play types 0, 2 and 3 are recorded, and only when the browser type is present with
         * ordinal 0 or 1. Play type 0 goes to duration fields 6 and 5, play types 2 and 3 go to
         * fields 9 and 8. Anything else is dropped.
         */
        @Override
        @RuntimeMethodAnnotation
        public void onTabMediaPlayDuration(TabMediaPlayDurationEvent e) {
            switch (e.playType.ordinal()) {
                case 0: {
                    Browser.RenderBackend browser = e.browser;
                    if (browser != null) {
                        switch (browser.ordinal()) {
                            case 0: {
                                StartupDurationsMessage startup = session.getStartupDurations();
                                List list = (List) startup.getField(6);
                                List durations;
                                if (list != null && !list.isEmpty()) {
                                    durations = startup.new TrackedList<>(6, list);
                                } else {
                                    ArrayList created = StringUtils.collectFromStartupDurations(startup, 6, 1);
                                    durations = startup.new TrackedList<>(6, created);
                                }
                                durations.add(Long.valueOf(e.durationMillis));
                                break;
                            }
                            case 1: {
                                StartupDurationsMessage startup = session.getStartupDurations();
                                List list = (List) startup.getField(5);
                                List durations;
                                if (list != null && !list.isEmpty()) {
                                    durations = startup.new TrackedList<>(5, list);
                                } else {
                                    ArrayList created = StringUtils.collectFromStartupDurations(startup, 5, 1);
                                    durations = startup.new TrackedList<>(5, created);
                                }
                                durations.add(Long.valueOf(e.durationMillis));
                                break;
                            }
                        }
                    }
                    break;
                }
                case 2:
                case 3: {
                    Browser.RenderBackend browser = e.browser;
                    if (browser != null) {
                        switch (browser.ordinal()) {
                            case 0: {
                                StartupDurationsMessage startup = session.getStartupDurations();
                                List list = (List) startup.getField(9);
                                List durations;
                                if (list != null && !list.isEmpty()) {
                                    durations = startup.new TrackedList<>(9, list);
                                } else {
                                    ArrayList created = StringUtils.collectFromStartupDurations(startup, 9, 1);
                                    durations = startup.new TrackedList<>(9, created);
                                }
                                durations.add(Long.valueOf(e.durationMillis));
                                break;
                            }
                            case 1: {
                                StartupDurationsMessage startup = session.getStartupDurations();
                                List list = (List) startup.getField(8);
                                List durations;
                                if (list != null && !list.isEmpty()) {
                                    durations = startup.new TrackedList<>(8, list);
                                } else {
                                    ArrayList created = StringUtils.collectFromStartupDurations(startup, 8, 1);
                                    durations = startup.new TrackedList<>(8, created);
                                }
                                durations.add(Long.valueOf(e.durationMillis));
                                break;
                            }
                        }
                    }
                    break;
                }
            }
        }

        @Override
        @RuntimeMethodAnnotation
        public void onSettingChanged(SettingChangedEvent settingChangedEvent) {
            // Both records are fetched before the switch, so S() on the ospSession runs for every
            // setting change, including keys the switch ignores.
            ProfileRecord profileRecord = session.getCounters();
            DataSaverData dataSaverData = session.getProtoMessage().getTelemetryInfo(BinaryOSPTracking.this.ospSession);
            // Setting keys not listed here fall through to default and record nothing.
            switch (settingChangedEvent.key) {
                case "night_mode": {
                    profileRecord.clearLong(74);
                    break;
                }
                case "start_page_tabs": {
                    updateStartPageContent();
                    break;
                }
                // The theme mode and the theme itself are recorded on the same field with
                // different values, 1 and 2.
                case "app_theme_mode": {
                    dataSaverData.setThemeChange(1);
                    break;
                }
                case "app_theme": {
                    dataSaverData.setThemeChange(2);
                    break;
                }
                default: {
                    break;
                }
            }
        }

        @Override
        @RuntimeMethodAnnotation
        public void onBinaryOspActiveTabCountIncreased(ActiveTabCountIncreasedEvent activeTabCountIncreasedEvent) {
            AdBlockData adBlockData = session.getAdBlockData();
            int kind = activeTabCountIncreasedEvent.kind;
            // Math.max keeps the larger of the value read back for this kind (0 as fallback) and
            // the event's count, so a lower count never replaces a higher one. With 3 stored, a
            // count of 2 leaves 3 and a count of 5 stores 5.
            adBlockData.putLong(kind, 1, Math.max(adBlockData.getLongOrDefault(kind, 0L), activeTabCountIncreasedEvent.count));
        }

        @Override
        @RuntimeMethodAnnotation
        public void onFacebookPopupClosed(FacebookPopup.FacebookPopupClosedEvent facebookPopupClosedEvent) {
            // The popup result is written to preferences and flushed at once, before the analytics
            // record is built.
            KeyValueCache keyValueCache = BinaryOSPTracking.prefsOf(BinaryOSPTracking.this);
            keyValueCache.putValue("facebook_homescreen_added", facebookPopupClosedEvent.dialogAccepted);
            keyValueCache.flushIfDirty();
            // throw null raises a NullPointerException, so no record is built or stored without an
            // ospSession. The same check appears before each message built below.
            if (BinaryOSPTracking.this.ospSession == null) {
                throw null;
            }
            BinaryMessage message = new PageStyle();
            message.putBoolean(0, 1, facebookPopupClosedEvent.homescreenChecked);
            message.putBoolean(1, 1, facebookPopupClosedEvent.dialogAccepted);
            FacebookPopupCloseReason pageUrl = facebookPopupClosedEvent.closeReason;
            // The middle argument is 1 only when the value is non-null, the same convention the
            // other optional fields in this class follow.
            message.putObject(2, pageUrl != null ? 1 : 0, pageUrl);
            message.putBoolean(3, 1, facebookPopupClosedEvent.passwordOffered);
            message.putBoolean(4, 1, facebookPopupClosedEvent.passwordSaved);
            message.putBoolean(5, 1, facebookPopupClosedEvent.passwordChecked);
            PageMetadata pageMetadata = session.getPageMetadata();
            // A non-empty list already under field 3 is appended to. Otherwise a new list is
            // created for field 3 and wrapped, so the message lands in field 3 either way.
            List existing = (List) pageMetadata.getField(3);
            List fieldList;
            if (existing != null && !existing.isEmpty()) {
                fieldList = pageMetadata.new TrackedList<>(3, existing);
            } else {
                ArrayList created = StringUtils.collectFromPageMetadata(pageMetadata, 3, 1);
                fieldList = pageMetadata.new TrackedList<>(3, created);
            }
            fieldList.add(message);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onAggroMediaPlayerLayout(AggroMediaPlayerLayout aggroMediaPlayerLayout) {
            session.getLocationInfo().putObject(19, aggroMediaPlayerLayout == null ? 0 : 1, aggroMediaPlayerLayout);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onSettingsFragmentOpen(SettingsFragmentOpenEvent settingsFragmentOpenEvent) {
            session.getCounters().clearLong(10);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onAdBlockOnBoardingShown(AdblockFragment.AdBlockOnBoardingShownEvent adBlockOnBoardingShownEvent) {
            if (BinaryOSPTracking.this.ospSession == null) {
                throw null;
            }
            BinaryMessage message = new Column();
            IntValueEnum4 onBoardingType = adBlockOnBoardingShownEvent.action;
            message.putObject(0, onBoardingType == null ? 0 : 1, onBoardingType);
            PageMetadata pageMetadata = session.getPageMetadata();
            // Same append-or-create pattern as the Facebook popup handler, here for field 15.
            List existing = (List) pageMetadata.getField(15);
            List fieldList;
            if (existing != null && !existing.isEmpty()) {
                fieldList = pageMetadata.new TrackedList<>(15, existing);
            } else {
                ArrayList created = StringUtils.collectFromPageMetadata(pageMetadata, 15, 1);
                fieldList = pageMetadata.new TrackedList<>(15, created);
            }
            fieldList.add(message);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onFailedPageLoad(FailedPageLoadEvent failedPageLoadEvent) {
            if (BinaryOSPTracking.this.ospSession == null) {
                throw null;
            }
            BinaryMessage message = new FailedPageLoadRecord();
            // Field 0 is filled only when the load state is THREE and the error type is ONE or TWO. For
            // every other combination the host is left unset.
            if (failedPageLoadEvent.source != null && failedPageLoadEvent.source.getValue() == IntValueEnum5.THREE.value) {
                IntValueEnum3 errorType = failedPageLoadEvent.errorType;
                if (errorType == IntValueEnum3.ONE || errorType == IntValueEnum3.TWO) {
                    String host = UrlUtils.getHost(failedPageLoadEvent.url);
                    message.putObject(0, host == null ? 0 : 1, host);
                }
            }
            // The host is computed again here because the one above exists only inside the guarded
            // block.
            String host = UrlUtils.getHost(failedPageLoadEvent.url);
            NewsBackendProvider selection = PreferenceStore2.getLeanplumListener();
            selection.refresh();
            int ordinal = selection.backend.ordinal();
            // Ordinal 1 compares the failed host with DiscoverFeed's host and ordinal 2 with the
            // news feed API host. Any other ordinal yields false.
            boolean matchesProvider = ordinal != 1 ? ordinal != 2 ? false : NewsFeedController.getApiHost().equals(host) : DiscoverFeed.getBaseUrl().equals(host);
            int storedIndex = PageLoadStatsChannel.getInstance().getSiteIndex(failedPageLoadEvent.url);
            // -1 means the URL has no stored index, and field 2 is then left out of the message.
            if (storedIndex != -1) {
                message.putInt(2, 1, storedIndex);
            }
            message.putBoolean(1, 1, matchesProvider);
            IntValueEnum3 errorType = failedPageLoadEvent.errorType;
            message.putObject(3, errorType == null ? 0 : 1, errorType);
            LoadFailureReason loadState = failedPageLoadEvent.source;
            message.putObject(5, loadState != null ? 1 : 0, loadState);
            message.putObject(4, 1, BinaryOSPTracking.buildNetworkInfo(BinaryOSPTracking.this));
            IntValueEnum3 currentErrorType = failedPageLoadEvent.errorType;
            // Field 6 is written only for error types ZERO and ONE. Field 7 below is written only for
            // ZERO, and only when isPrivate is non-null, mapped to Reference.YES for true and
            // Reference.NO for false.
            if (currentErrorType == IntValueEnum3.ZERO || currentErrorType == IntValueEnum3.ONE) {
                message.putInt(6, 1, failedPageLoadEvent.statusCode);
            }
            if (failedPageLoadEvent.errorType == IntValueEnum3.ZERO) {
                Boolean result = failedPageLoadEvent.isPrivate;
                if (result != null) {
                    message.putObject(7, 1, result.booleanValue() ? Reference.YES : Reference.NO);
                }
            }
            message.putObject(8, 1, getCurrentMode());
            BinaryMessage container = session.getFailedPageLoads();
            List existing = (List) container.getField(1);
            List fieldList;
            if (existing != null && !existing.isEmpty()) {
                fieldList = container.new TrackedList<>(1, existing);
            } else {
                // Unlike the other handlers, this one builds the list directly and attaches it to
                // field 1 of the container before wrapping it, so the added message is stored in
                // the container.
                ArrayList created = new ArrayList<>();
                container.putObject(1, 1, created);
                fieldList = container.new TrackedList<>(1, created);
            }
            fieldList.add(message);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onMissedAdOpportunity(MissedAdOpportunityEvent missedAdOpportunityEvent) {
            List<ContentRule> rules = session.getPageData().getItemsView();
            if (BinaryOSPTracking.this.ospSession == null) {
                throw null;
            }
            ContentRule contentRule = new ContentRule();
            BinaryOSPTracking.fillEvent(BinaryOSPTracking.this, contentRule, false, missedAdOpportunityEvent.placement, missedAdOpportunityEvent.mode);
            IndexedEnum reason = missedAdOpportunityEvent.reason;
            contentRule.putObject(3, reason != null ? 1 : 0, reason);
            rules.add(contentRule);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onShow(Show show) {
            // Only shows whose value is 0 are recorded. Every other value is ignored.
            if (show.value == 0) {
                session.getCounters().clearLong(4);
            }
        }

        @Override
        @RuntimeMethodAnnotation
        public void onAdImageResponse(AdImageResponseEvent adImageResponseEvent) {
            BinaryMessage message = session.getAdRecord(adImageResponseEvent);
            ComponentFactory2 ospSession = session.factory;
            // The PointRecord in field 0 is created on first use and then read back, so the list
            // below is attached to the instance actually stored in the message.
            BinaryMessage pointRecord = (PointRecord) message.getField(0);
            if (pointRecord == null) {
                if (ospSession == null) {
                    throw null;
                }
                message.putObject(0, 1, new PointRecord());
                pointRecord = (PointRecord) message.getField(0);
            }
            List existing = (List) pointRecord.getField(0);
            List fieldList;
            if (existing != null && !existing.isEmpty()) {
                fieldList = pointRecord.new TrackedList<>(0, existing);
            } else {
                ArrayList created = new ArrayList<>();
                pointRecord.putObject(0, -1, created);
                fieldList = pointRecord.new TrackedList<>(0, created);
            }
            // Each image response appends its request id as a Long to the repeated field 0 of the
            // PointRecord.
            fieldList.add(Long.valueOf(adImageResponseEvent.requestId));
        }

        @Override
        @RuntimeMethodAnnotation
        public void onFallbackResolverUsed(FallbackResolverUsedEvent fallbackResolverUsedEvent) {
        }

        @Override
        @RuntimeMethodAnnotation
        public void onPollFinished(NotificationsRequestWorker.PollFinishedEvent pollFinishedEvent) {
            if (BinaryOSPTracking.this.ospSession == null) {
                throw null;
            }
            BinaryMessage message = new DownloadRule();
            PollOutcome pollResult = pollFinishedEvent.result;
            message.putObject(0, pollResult == null ? 0 : 1, pollResult);
            PageData pageData = session.getPageData();
            List existing = (List) pageData.getField(20);
            List fieldList;
            if (existing != null && !existing.isEmpty()) {
                fieldList = pageData.new TrackedList<>(20, existing);
            } else {
                ArrayList created = StringUtils.collectFromPageData(pageData, 20, 1);
                fieldList = pageData.new TrackedList<>(20, created);
            }
            fieldList.add(message);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onShowFragment(ShowFragmentOperation showFragmentOperation) {
            if (showFragmentOperation.fragment instanceof NewsOptionsFragment) {
                session.getCounters().clearLong(73);
            }
        }

        @Override
        @RuntimeMethodAnnotation
        public void onAdsCacheReset(AdsCacheReset adsCacheReset) {
            // The cache reset value goes to field 1 and the peak size below to field 0 of the same
            // record.
            session.getAdCacheStats().putInt(1, -1, adsCacheReset.droppedAds);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onFavoriteBar(FavoriteBarEvent favoriteBarEvent) {
            if (BinaryOSPTracking.this.ospSession == null) {
                throw null;
            }
            BinaryMessage message = new PrivacyData();
            FavoriteBarData action = favoriteBarEvent.data;
            message.putObject(0, action == null ? 0 : 1, action);
            PageData pageData = session.getPageData();
            List existing = (List) pageData.getField(30);
            List fieldList;
            if (existing != null && !existing.isEmpty()) {
                fieldList = pageData.new TrackedList<>(30, existing);
            } else {
                ArrayList created = StringUtils.collectFromPageData(pageData, 30, 1);
                fieldList = pageData.new TrackedList<>(30, created);
            }
            fieldList.add(message);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onBrowserNavigationHistoryReloaded(Browser.NavigationHistoryReloadedEvent navigationHistoryReloadedEvent) {
            StateHolder3 stateHolder = listener;
            // The cast fails with ClassCastException unless listener is a NavigationTracker. While
            // lastState is -1 the reload is ignored; once it holds any other value it is
            // overwritten with the event's state.
            if (((NavigationTracker) stateHolder).lastState != -1) {
                int state = navigationHistoryReloadedEvent.position;
                ((NavigationTracker) stateHolder).lastState = state;
            }
        }

        @Override
        @RuntimeMethodAnnotation
        public void onQrScanShow(QrScanView.ShowEvent showEvent) {
            session.getCounters().clearLong(15);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onAdCachePeakSizeIncreased(OnAdCachePeakSizeIncreased onAdCachePeakSizeIncreased) {
            session.getAdCacheStats().putInt(0, -1, onAdCachePeakSizeIncreased.peakSize);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onFavoriteBarSwitch(FavoriteBarSwitchEvent favoriteBarSwitchEvent) {
            if (BinaryOSPTracking.this.ospSession == null) {
                throw null;
            }
            BinaryMessage message = new PrivacyFlag();
            message.putBoolean(0, 1, favoriteBarSwitchEvent.enabled);
            PageData pageData = session.getPageData();
            List existing = (List) pageData.getField(29);
            List fieldList;
            if (existing != null && !existing.isEmpty()) {
                fieldList = pageData.new TrackedList<>(29, existing);
            } else {
                ArrayList created = StringUtils.collectFromPageData(pageData, 29, 1);
                fieldList = pageData.new TrackedList<>(29, created);
            }
            fieldList.add(message);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onNavstackMenuShow(NavstackMenu$ShowEvent showEvent) {
            ProfileRecord profileRecord = session.getCounters();
            if (showEvent.direction == NavstackMenu$ShowEvent.NavstackDirection.Back) {
                profileRecord.clearLong(6);
            } else {
                profileRecord.clearLong(7);
            }
        }

        @Override
        @RuntimeMethodAnnotation
        public void onAddToSpeedDial(AddToSpeedDialOperation addToSpeedDialOperation) {
            // Ordinal 0 records 96 and ordinal 1 records 97. Any other ordinal records nothing.
            int ordinal = addToSpeedDialOperation.origin.ordinal();
            if (ordinal != 0) {
                if (ordinal == 1) {
                    session.getCounters().clearLong(97);
                }
            } else {
                session.getCounters().clearLong(96);
            }
        }

        @Override
        @RuntimeMethodAnnotation
        public void onBinaryOspAllBookmarksRemoved(AllBookmarksRemovedEvent allBookmarksRemovedEvent) {
            // Removing all bookmarks resets fields 24 and 25 to zero. The counters 28–30 are left
            // as they were.
            session.getLocationInfo().putLong(24, 1, 0L);
            session.getLocationInfo().putLong(25, 1, 0L);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onBinaryOspFavoritesChanged(FavoritesChangedEvent favoritesChangedEvent) {
            FieldSetD fieldSetD = session.getLocationInfo();
            fieldSetD.putLong(27, 1, favoritesChangedEvent.lastChangedTime);
            // These counters are added to, not overwritten, while field 27 above is replaced by
            // the latest change time.
            addToLongField(fieldSetD, 28, favoritesChangedEvent.speedDialCount);
            addToLongField(fieldSetD, 29, favoritesChangedEvent.folderCount);
            addToLongField(fieldSetD, 30, favoritesChangedEvent.bookmarkCount);
            // Event 94 is recorded once per bookmark, so 3 bookmarks give three O(94) calls. A
            // count of zero or less records nothing and never fetches the profile record.
            if (favoritesChangedEvent.bookmarkCount > 0) {
                ProfileRecord profileRecord = session.getCounters();
                for (int index = 0; index < favoritesChangedEvent.bookmarkCount; index++) {
                    profileRecord.clearLong(94);
                }
            }
        }

        @Override
        @RuntimeMethodAnnotation
        public void onNetworkProbe(NetworkProbeEvent networkProbeEvent) {
            if (BinaryOSPTracking.this.ospSession == null) {
                throw null;
            }
            DownloadData probeData = new DownloadData();
            // The event's fields are read by type: its strings, ints and flag in declaration order.
            probeData.setString(0, networkProbeEvent.text);
            probeData.setString(1, networkProbeEvent.label);
            probeData.putInt(3, 1, networkProbeEvent.value);
            probeData.putBoolean(2, 1, networkProbeEvent.flag);
            probeData.putInt(6, 1, networkProbeEvent.count);
            probeData.setString(4, networkProbeEvent.detail);
            // The list is presized to the array length. A null values array throws NullPointerException
            // here, before anything is added to the page data.
            ArrayList<Integer> values = new ArrayList<>(networkProbeEvent.values.length);
            int[] probeValues = networkProbeEvent.values;
            for (int value : probeValues) {
                values.add(Integer.valueOf(value));
            }
            probeData.putObject(5, 1, values);
            PageData pageData = session.getPageData();
            List existing = (List) pageData.getField(18);
            List fieldList;
            if (existing != null && !existing.isEmpty()) {
                fieldList = pageData.new TrackedList<>(18, existing);
            } else {
                ArrayList created = StringUtils.collectFromPageData(pageData, 18, 1);
                fieldList = pageData.new TrackedList<>(18, created);
            }
            fieldList.add(probeData);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onFavoriteClick(FavoriteClickOperation favoriteClickOperation) {
            // Only favorites whose URL resolves to "google" are counted. The SessionTab in field 0
            // is created on first use, and its field 0 is then set to 0.
            if ("google".equals(AvatarModel.parse(AppContext.context, favoriteClickOperation.item.getUrl()).domain)) {
                BinaryMessage message = session.getFavoriteClicks();
                BinaryMessage sessionTab = (SessionTab) message.getField(0);
                if (sessionTab == null) {
                    if (session.factory == null) {
                        throw null;
                    }
                    sessionTab = new SessionTab();
                    message.putObject(0, 1, sessionTab);
                }
                sessionTab.incrementLong(0, 1, 0L);
            }
        }

        @Override
        @RuntimeMethodAnnotation
        public void onNewSessionStarted(NewSessionStartedEvent event)
        {
            // A session length is recorded only when a start time was stored and it is not after
            // the previous end. The first session (stored value 0) and a clock that went backwards
            // are skipped. Milliseconds are truncated to seconds: start 10000 and previous end
            // 75500 give 65500 ms, stored as 65.
            long time = prefsOf(BinaryOSPTracking.this).getLong("StatsCurrentSessionStart", 0);
            if (time > 0 && time <= event.previousEnd)
            {
                long duration = event.previousEnd - time;
                session.getStartupDurations().getMutableField11().add(duration / 1000);
            }
            // This must run after the read above. It stores this session's start so the next
            // NewSessionStartedEvent can measure this session's length.
            getPrefs().putValue("StatsCurrentSessionStart", event.startTime);

            session.getPlatform();

            // Five profile counters are reset to zero at every new session, and field 5 is seeded
            // with the event's initial count.
            BinaryMessage userProfile = session.getUserProfile();
            userProfile.putLong(2, 1, 0);
            userProfile.putLong(0, 1, 0);
            userProfile.putLong(3, 1, 0);
            userProfile.putLong(1, 1, 0);
            userProfile.putLong(4, 1, 0);
            userProfile.putLong(5, 1, event.initialCount);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onOperaMainActivityApplicationResumed(OperaMainActivity.ApplicationResumedEvent event)
        {
            // The startup duration is stored only for resumes that did not show the start page. It
            // is cleared afterwards so it is added at most once.
            if (!event.startPageShown && startupDuration != null)
            {
                List<AggroStartupDuration> sessions = session.getStartupDurations().getMutableStartups();
                sessions.add(startupDuration);
                startupDuration = null;
            }

            AggroForeground foreground = getForeground(BinaryOSPTracking.this);
            foreground.putBoolean(1, 1, event.coldStart);
            // A negative load time leaves the field unset.
            if (event.loadTime >= 0) foreground.putLong(0, 1, event.loadTime);
            String app;
            // This reads field 2 before it is overwritten below. When it already holds a value, an
            // intent launch with no notification source is reported as "unknown" rather than by
            // its action name.
            String interactionType = (String) foreground.getField(2);
            boolean interactionNotSet = interactionType == null;
            if (event.launchedWithIntent)
            {
                Intent intent = event.intent;
                if (intent == null) app = "unknown";
                else
                {
                    String action = intent.getAction();
                    if (IntentRouter2.getIntentOrigin(intent) == IntentRouter2.Destination.FACEBOOK)
                    {
                        app = "facebook notification";
                    }
                    else
                    {
                        String notificationSource = null;
                        if ("com.opera.android.action.SHOW_UI".equals(action)
                                || "com.opera.android.action.OPEN_URL".equals(action)
                                || isFromNewsFeedOrPushNotifications(intent))
                        {
                            Bundle extras = intent.getExtras();
                            if (extras != null)
                            {
                                // A missing "origin" extra reads as -1. An unknown or missing
                                // origin gets the same label as ordinal 0.
                                ActionParams.SourceType type = ActionParams.SourceType.fromValue(extras.getInt("origin", -1));
                                if (type == null)
                                {
                                    notificationSource = "appboy notification";
                                }
                                else
                                {
                                    // This switches on the enum ordinal, so reordering SourceType
                                    // changes which label each origin gets. Ordinals above 2 leave
                                    // the source null, and the action-based name below is used
                                    // instead.
                                    switch (type.ordinal())
                                    {
                                        case 0:
                                            notificationSource = "appboy notification";
                                            break;
                                        case 1:
                                            notificationSource = "firebase notification";
                                            break;
                                        case 2:
                                            notificationSource = "newsfeed notification";
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }
                        }
                        if (notificationSource != null) app = notificationSource;
                        else if (!interactionNotSet) app = "unknown";
                        else app = (action == null ? "VIEW" : action) + " intent";
                    }
                }
            }
            else app = "normal";

            // The content type comes from the intent action whether or not launchedWithIntent is
            // set. Unlisted actions and a null action share the same fallback. A forced start page
            // takes precedence over startPageShown.
            Intent intent = event.intent;
            String loadedContentType;
            if (intent == null) loadedContentType = null;
            else loadedContentType = intent.getAction();
            String appType;
            if (loadedContentType != null)
            {
                switch (loadedContentType)
                {
                    case "com.opera.android.action.SHOW_UI":
                    case "com.opera.android.action.SHOW_DOWNLOADS":
                        appType = "other ui";
                        break;
                    case "com.opera.android.action.SHOW_NEWSFEED_ARTICLE":
                    case "com.opera.android.action.SHOW_NEWS_ARTICLE":
                        appType = "article";
                        break;
                    default:
                        if (event.startPageForced)
                        {
                            appType = "start page (forced)";
                        }
                        else
                        {
                            appType = event.startPageShown
                                    ? "start page"
                                    : "web page";
                        }
                        break;
                }
            }
            else
            {
                if (event.startPageForced)
                {
                    appType = "start page (forced)";
                }
                else
                {
                    appType = event.startPageShown
                            ? "start page"
                            : "web page";
                }
            }

            foreground.setString(2, app);
            foreground.setString(3, appType);

            // This dispatches the outer class's field, not the local fetched above, and then drops
            // it so it is sent only once.
            EventBus.dispatchEvent(BinaryOSPTracking.this.foreground);
            BinaryOSPTracking.this.foreground = null;
        }

        private boolean isFromNewsFeedOrPushNotifications(Intent intent)
        {
            String action = intent.getAction();
            // An intent with no action is never treated as a news or push notification.
            if (action == null)
            {
                return false;
            }

            switch (action)
            {
                case "com.opera.android.action.SHOW_NEWS":
                case "com.opera.android.action.SHOW_NEWS_ARTICLE":
                case "com.opera.android.action.SHOW_NEWS_DIGEST":
                case "com.opera.android.action.SHOW_NEWSFEED_ARTICLE":
                case "com.opera.android.action.OPEN_CLIP_MESSAGE":
                    return true;
                default:
                    return false;
            }
        }

        @Override
        @RuntimeMethodAnnotation
        public void onSplashScreen(SplashScreenEvent event)
        {
            BinaryMessage record;
            // Any type other than INSTALL is written to the upgrade record.
            if (event.type == InstallType.INSTALL)
            {
                record = session.getPlatform().getInstall(ospSession);
            }
            else
            {
                record = session.getPlatform().getUpgrade(ospSession);
            }
            SplashEntry entry = new SplashEntry();
            SplashStage stage = event.result.stage;
            // The middle argument is 0 when the value is null and 1 otherwise. The same pattern is
            // used for every nullable field in this class.
            entry.set(0, stage == null ? 0 : 1, stage);
            List existing = (List) record.getField(0);
            List list;
            // An existing non-empty list is wrapped and appended to. Otherwise a new list is
            // attached to field 0, so entries accumulate across events and an empty list is
            // replaced.
            if (existing != null && !existing.isEmpty())
            {
                list = record.new TrackedList<>(0, existing);
            }
            else
            {
                ArrayList created = new ArrayList<>();
                record.putObject(0, 1, created);
                list = record.new TrackedList<>(0, created);
            }
            list.add(entry);
            // This is overwritten on every splash event, so it holds the latest retry count.
            record.setInt(2, 1, event.retryCount);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onSplashScreenSuccess(SplashScreenSuccessEvent event)
        {
            if (event.screen == InstallType.INSTALL)
            {
                BinaryMessage record = session.getPlatform().getInstall(ospSession);
                record.putBoolean(1, 1, true);
                record.putInt(2, 1, event.retryCount);
                // Only installs persist the retry count. It is flushed at once rather than waiting
                // for a later save.
                dataSavingsTracker.setValue("startup#ui");
                // record retry number
                KeyValueCache prefs = prefsOf(BinaryOSPTracking.this);
                prefs.putValue("install_retry_count", event.retryCount);
                prefs.flushIfDirty();
            }
            else
            {
                BinaryMessage record = session.getPlatform().getUpgrade(ospSession);
                record.putBoolean(1, 1, true);
                record.putInt(2, 1, event.retryCount);
            }
        }

        @Override
        @RuntimeMethodAnnotation
        public void onOmniBadgeClicked(OmniBadgeButton.BadgeClickedEvent event)
        {
            ProfileRecord activity = session.getCounters();
            // Both reader-mode badge states count as the same feature.
            if (event.state == OmniBadgeButton.BadgeState.ReaderModeOff
                    || event.state == OmniBadgeButton.BadgeState.ReaderModeOn)
            {
                activity.clearLong(91);
            }
            else if (event.state == OmniBadgeButton.BadgeState.MediaLinks && !enabled)
            {
                recordBadgeClick(ObjectFieldSlot.CLICKED, event);
                enabled = true;
            }
        }

        @Override
        @RuntimeMethodAnnotation
        public void onOmniBadgeShown(OmniBadgeButton.BadgeShownEvent event)
        {
            // This compares the enum ordinal, so reordering BadgeState changes which badge is
            // tracked.
            if (event.state.ordinal() == 3)
            {
                recordBadgeClick(ObjectFieldSlot.SHOWN, event);
                enabled = false;
            }
        }

        @Override
        @RuntimeMethodAnnotation
        public void onStartPageActivate(StartPageActivateEvent event)
        {
            ProfileRecord record = session.getCounters();
            record.clearLong(100);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onRate(RateEvent event)
        {
            RateEntry entry = new RateEntry();
            RepeatMode source = event.source;
            entry.putObject(5, source == null ? 0 : 1, source);
            IntEnum action = event.action;
            entry.putObject(0, action == null ? 0 : 1, action);
            ArrayList<String> tags = null;
            Set<FeedbackCategory> eventTags = event.tags;
            if (eventTags != null)
            {
                // Tags are lowercased with Locale.US so the output does not depend on the device
                // locale, for example a Turkish dotless i. They are sorted so the same set always
                // yields the same order, whatever the Set's iteration order. A null set leaves the
                // field absent, while an empty set stores an empty list.
                tags = new ArrayList<>(eventTags.size());
                for (FeedbackCategory tag : eventTags)
                {
                    tags.add(tag.toString().toLowerCase(Locale.US));
                }
                Collections.sort(tags);
            }
            entry.putObject(3, tags == null ? 0 : 1, tags);
            String feedback = event.feedback;
            entry.putObject(4, feedback != null ? 1 : 0, feedback);
            entry.putLong(1, 1, event.originalBytes);
            entry.putLong(2, 1, event.compressedBytes);
            entry.putBoolean(7, 1, event.dialogShown);
            RatingsRecord ratings = session.getRatings();
            List existing = (List) ratings.getField(5);
            List list;
            if (existing != null && !existing.isEmpty())
            {
                list = ratings.new TrackedList<>(5, existing);
            }
            else
            {
                ArrayList created = MessageUtils.createList(ratings, 5, 1);
                list = ratings.new TrackedList<>(5, created);
            }
            list.add(entry);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onAudioMediaPlayer(AudioMediaPlayerEvent event)
        {
            AudioPlayerEntry entry = new AudioPlayerEntry();
            AudioPlayerEventPayload action = event.payload;
            entry.set(0, action == null ? 0 : 1, action);
            EventsRecord events = session.getEvents();
            List existing = (List) events.getField(3);
            List list;
            if (existing != null && !existing.isEmpty())
            {
                list = events.new TrackedList<>(3, existing);
            }
            else
            {
                ArrayList created = MessageUtils.createList(events, 3, 1);
                list = events.new TrackedList<>(3, created);
            }
            list.add(entry);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onNewsFeedArticleClick(NewsFeedArticleClickEvent event)
        {
            countContentStat(105, 1, event);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onNewsFeedArticleImpression(NewsFeedArticleImpressionEvent event)
        {
            countContentStat(106, 0, event);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onBlacklistedUrlResult(BlacklistedUrlResultEvent event)
        {
            BlacklistedUrlEntry entry = new BlacklistedUrlEntry();
            String url = event.url;
            entry.set(0, url == null ? 0 : 1, url);
            entry.setBool(1, 1, event.blocked);
            EventsRecord events = session.getEvents();
            List existing = (List) events.getField(33);
            List list;
            if (existing != null && !existing.isEmpty())
            {
                list = events.new TrackedList<>(33, existing);
            }
            else
            {
                ArrayList created = MessageUtils.createList(events, 33, 1);
                list = events.new TrackedList<>(33, created);
            }
            list.add(entry);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onNewsBar(NewsBarEvent event)
        {
            NewsBarEntry entry = new NewsBarEntry();
            NewsBarSection source = event.section;
            entry.set(0, source == null ? 0 : 1, source);
            NewsBarVariant action = event.variant;
            entry.set(1, action != null ? 1 : 0, action);
            EventsRecord events = session.getEvents();
            List existing = (List) events.getField(19);
            List list;
            if (existing != null && !existing.isEmpty())
            {
                list = events.new TrackedList<>(19, existing);
            }
            else
            {
                ArrayList created = MessageUtils.createList(events, 19, 1);
                list = events.new TrackedList<>(19, created);
            }
            list.add(entry);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onNewsFeedArticleDuration(NewsFeedArticleDurationEvent event)
        {
            UsageRecord usage = session.getUsage();
            List existing = (List) usage.getField(3);
            List list;
            if (existing != null && !existing.isEmpty())
            {
                list = usage.new TrackedList<>(3, existing);
            }
            else
            {
                ArrayList created = MessageUtils.createList(usage, 3, -1);
                list = usage.new TrackedList<>(3, created);
            }
            // Article durations are stored in raw milliseconds, unlike session durations, which
            // are stored in seconds.
            list.add(Long.valueOf(event.durationMs));
        }

        @Override
        @RuntimeMethodAnnotation
        public void onFeatureActivation(FeatureTracker.FeatureActivationEvent event)
        {
            ProfileRecord record = session.getCounters();
            // This switches on the enum ordinal, and the feature numbers are not the ordinals
            // themselves. Ordinals 0 and 2 record nothing, and reordering the enum changes the
            // mapping.
            switch (event.feature.ordinal())
            {
                case 1:
                    record.clearLong(1);
                    break;
                case 3:
                    record.clearLong(3);
                    break;
                case 4:
                    record.clearLong(4);
                    break;
                case 5:
                    record.clearLong(8);
                    break;
                case 6:
                    record.clearLong(131);
                    break;
                case 7:
                    record.clearLong(5);
                    break;
                case 8:
                    record.clearLong(75);
                    break;
                case 9:
                    record.clearLong(15);
                    break;
                case 10:
                    record.clearLong(95);
                    break;
                case 11:
                    record.clearLong(12);
                    break;
                case 12:
                    record.clearLong(13);
                    break;
                case 13:
                    // This is recorded only when tab data is present and its URL is not a special
                    // page.
                    if (adsBlockedCounter == null || UrlUtils.isSpecialUrl(adsBlockedCounter.url)) break;
                    record.clearLong(112);
                    break;
                case 14:
                    // This is recorded only when tab data is present and its URL is a special
                    // page.
                    if (adsBlockedCounter == null || !UrlUtils.isSpecialUrl(adsBlockedCounter.url)) break;
                    record.clearLong(99);
                    break;
                case 15:
                    record.clearLong(101);
                    break;
                case 16:
                    record.clearLong(135);
                    break;
                case 17:
                    record.clearLong(133);
                    break;
                case 18:
                    record.clearLong(132);
                    break;
                case 19:
                    record.clearLong(134);
                    break;
                case 20:
                    record.clearLong(136);
                    break;
                default:
                    break;
            }
        }

        @Override
        @RuntimeMethodAnnotation
        public void onOperaMainActivityAutoOpenedStartPageTab(OperaMainActivity.AutoOpenedStartPageTabEvent event)
        {
            ProfileRecord record = session.getCounters();
            record.clearLong(102);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onFileHash(FileHashData event)
        {
            BinaryMessage interaction = session.getPlatform().getFileSharing(ospSession);
            List list;
            // Sent and received hashes go to separate list fields, 10 and 11.
            if (event.sent)
            {
                List existing = (List) interaction.getField(10);
                if (existing != null && !existing.isEmpty())
                {
                    list = interaction.new TrackedList<>(10, existing);
                }
                else
                {
                    ArrayList created = new ArrayList<>();
                    interaction.putObject(10, 1, created);
                    list = interaction.new TrackedList<>(10, created);
                }
            }
            else
            {
                List existing = (List) interaction.getField(11);
                if (existing != null && !existing.isEmpty())
                {
                    list = interaction.new TrackedList<>(11, existing);
                }
                else
                {
                    ArrayList created = new ArrayList<>();
                    interaction.putObject(11, 1, created);
                    list = interaction.new TrackedList<>(11, created);
                }
            }
            FileHashEntry entry = new FileHashEntry();
            entry.setLong(0, -1, event.durationMs);
            entry.setLong(1, -1, event.fileSize);
            FileHashType type = event.type;
            entry.set(2, type == null ? 0 : 1, type);
            list.add(entry);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onFileChooserFail(FileChooserMode.FileChooserFailEvent event)
        {
            ProfileRecord record = session.getCounters();
            record.clearLong(58);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onFileChooserImageCapture(FileChooserMode.FileChooserImageCaptureEvent event)
        {
            ProfileRecord record = session.getCounters();
            record.clearLong(36);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onStartPagePullToRefresh(StartPagePullToRefreshEvent event)
        {
            ProfileRecord record = session.getCounters();
            record.clearLong(98);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onStartPageReloadButtonClicked(StartPageReloadButtonClickedEvent event)
        {
            ProfileRecord record = session.getCounters();
            record.clearLong(99);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onNewsFeedBackToTopClicked(NewsFeedBackToTopAndRefreshClickedEvent event)
        {
            ProfileRecord record = session.getCounters();
            record.clearLong(66);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onFirebaseAvailability(FirebaseManager.AvailabilityEvent event)
        {
            BinaryMessage platform = session.getPlatform();
            FirebaseStats stats = (FirebaseStats) platform.getField(34);
            // The stats object is created lazily and then read back, so later writes go to the
            // instance held by the platform record.
            if (stats == null)
            {
                platform.set(34, 1, new FirebaseStats());
                stats = (FirebaseStats) platform.getField(34);
            }
            stats.setBool(12, 1, event.available);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onBrowserNavigation(final BrowserNavigationOperation event) {
            final ProfileRecord m = this.session.getCounters();
            final int ordinal = event.direction.ordinal();
            // Only ordinals 0 and 1 are counted, into 17 and 51 respectively. Any other direction
            // is ignored.
            if (ordinal == 0) {
                m.clearLong(17);
            } else if (ordinal == 1) {
                m.clearLong(51);
            }
        }

        @Override
        @RuntimeMethodAnnotation
        public void onSwitchToReaderMode(final ReaderModeLoadingViewContent.SwitchToReaderModeEvent event) {
            this.session.getCounters().clearLong(92);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onScrollStatistics(final ScrollStatisticsEvent scrollStatsEvent) {
            final BinaryMessage p = this.session.getProtoMessage();
            final Map map = (Map) p.getField(15);
            Map map2;
            if (map != null && !map.isEmpty()) {
                map2 = p.new TrackedMap<>(15, map);
            } else {
                final Map value = new HashMap<>();
                // This field is set with -1 as its second argument, unlike the lazily created
                // fields elsewhere in this class, which use 1.
                p.putObject(15, -1, value);
                map2 = p.new TrackedMap<>(15, value);
            }
            // Values are appended per key, not summed. Two entries with the same key produce a
            // two-element list.
            for (final ScrollStatisticsEvent.Entry entry : scrollStatsEvent.entries) {
                List<Long> values = (List<Long>) map2.get(entry.key);
                if (values == null) {
                    values = new ArrayList<>();
                    map2.put(entry.key, values);
                }
                values.add(entry.value);
            }
        }

        @Override
        @RuntimeMethodAnnotation
        public void onBookmarksFragmentOpen(final BookmarksFragmentOpenEvent event) {
            this.session.getCounters().clearLong(0);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onStartupLanguageSelected(final LanguageFragment.StartupLanguageSelectedEvent event) {
            final KeyValueCache m = BinaryOSPTracking.prefsOf(BinaryOSPTracking.this);
            m.putValue("startup_language_dialog_status", event.language.value);
            // Flushing straight after the put makes sure the chosen status is persisted, without
            // waiting for a later save.
            m.flushIfDirty();
        }

        @Override
        @RuntimeMethodAnnotation
        public void onFilledAdOpportunity(final FilledAdOpportunityEvent event) {
            final List<ContentRule> opportunities = this.session.getPageData().getItemsView();
            final ContentRule contentRule = new ContentRule();
            // Passes true for every filled opportunity, and each event appends a new entry to the
            // list.
            BinaryOSPTracking.fillEvent(BinaryOSPTracking.this, contentRule, true, event.placement, event.mode);
            opportunities.add(contentRule);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onNewsFeedRequest(final NewsFeedRequestEvent event) {
            final StatsContainer container = this.session;
            final BinaryMessage p = container.getProtoMessage();
            // The payload at field 42 is created before the type is checked, so an unrecognised
            // type still leaves an empty payload behind.
            ListProxyPayload payload = (ListProxyPayload) p.getField(42);
            if (payload == null) {
                p.putObject(42, 1, new ListProxyPayload());
                payload = (ListProxyPayload) p.getField(42);
            }
            AggregateRecord record;
            switch (event.type.ordinal()) {
                case 0:
                case 1: {
                    Map map;
                    // Types 0 and 1 share one branch. LOAD_MORE keeps its per-category map in slot
                    // 0 and the other type in slot 1.
                    if (event.type == NewsFeedRequestEvent.RequestType.LOAD_MORE) {
                        final Map existing = (Map) payload.getField(0);
                        // An absent or empty map is replaced by a fresh one that is set into the
                        // field. Only a non-empty map is reused. The same pattern is used for
                        // every list and map field in this class.
                        if (existing != null && !existing.isEmpty()) {
                            map = payload.new TrackedMap<>(0, existing);
                        } else {
                            final Map created = new HashMap<>();
                            payload.putObject(0, 1, created);
                            map = payload.new TrackedMap<>(0, created);
                        }
                    } else {
                        final Map existing = (Map) payload.getField(1);
                        if (existing != null && !existing.isEmpty()) {
                            map = payload.new TrackedMap<>(1, existing);
                        } else {
                            final Map created = new HashMap<>();
                            payload.putObject(1, 1, created);
                            map = payload.new TrackedMap<>(1, created);
                        }
                    }
                    // Requests without a category are counted under "topnews".
                    String category = event.label;
                    if (category == null) {
                        category = "topnews";
                    }
                    record = (AggregateRecord) map.get(category);
                    if (record == null) {
                        record = new AggregateRecord();
                        map.put(category, record);
                    }
                    break;
                }
                case 2:
                    record = (AggregateRecord) payload.getField(2);
                    if (record == null) {
                        record = new AggregateRecord();
                        payload.set(2, 1, record);
                    }
                    break;
                case 3:
                    record = (AggregateRecord) payload.getField(3);
                    if (record == null) {
                        record = new AggregateRecord();
                        payload.set(3, 1, record);
                    }
                    break;
                case 4:
                    record = (AggregateRecord) payload.getField(4);
                    if (record == null) {
                        record = new AggregateRecord();
                        payload.set(4, 1, record);
                    }
                    break;
                case 5:
                    record = (AggregateRecord) payload.getField(5);
                    if (record == null) {
                        record = new AggregateRecord();
                        payload.set(5, 1, record);
                    }
                    break;
                case 6:
                    record = (AggregateRecord) payload.getField(6);
                    if (record == null) {
                        record = new AggregateRecord();
                        payload.set(6, 1, record);
                    }
                    break;
                case 7:
                    record = (AggregateRecord) payload.getField(7);
                    if (record == null) {
                        record = new AggregateRecord();
                        payload.set(7, 1, record);
                    }
                    break;
                // Unknown types return here without touching any record.
                default:
                    return;
            }
            // Status 0 counts into field 0 and keeps its durations in list 4. Statuses 1 to 3 all
            // count into field 1 and share the getDurations list. Statuses 2 and 3 also bump
            // fields 2 and 3, so field 1 is always at least their sum. Higher ordinals leave the
            // record unchanged, apart from it having been created.
            final int ordinal = event.status.ordinal();
            if (ordinal == 0) {
                record.incrementField(0);
                final List list = (List) record.get(4);
                List value3;
                if (list != null && !list.isEmpty()) {
                    value3 = record.new TrackedList<>(4, list);
                } else {
                    final ArrayList created = new ArrayList<>();
                    record.set(4, 1, created);
                    value3 = record.new TrackedList<>(4, created);
                }
                value3.add(Long.valueOf(event.timeMs));
            } else if (ordinal == 1) {
                record.incrementField(1);
                final List<Long> list = record.getDurations();
                final Long duration = event.timeMs;
                list.add(duration);
            } else if (ordinal == 2) {
                record.incrementField(1);
                record.incrementField(2);
                final List<Long> list = record.getDurations();
                final Long duration = event.timeMs;
                list.add(duration);
            } else if (ordinal == 3) {
                record.incrementField(1);
                record.incrementField(3);
                final List<Long> list = record.getDurations();
                final Long duration = event.timeMs;
                list.add(duration);
            }
        }

        @Override
        @RuntimeMethodAnnotation
        public void onSuggestionClick(final Suggestion.ClickEvent event) {
            final ProfileRecord m = this.session.getCounters();
            // Suggestions of type ordinal 5 are counted under 83, and every other type is counted
            // under 84.
            if (event.suggestion.type.ordinal() != 5) {
                m.clearLong(84);
            } else {
                m.clearLong(83);
            }
        }

        @Override
        @RuntimeMethodAnnotation
        public void onAggroStartupDuration(final AggroStartupDuration aggroStartupDuration) {
            this.session.getStartupDurations().getMutableStartups().add(aggroStartupDuration);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onFreeMusicFileSharingExchanged(FreeMusicFileSharingExchangedEvent event) {
            final BinaryMessage binaryMessage = this.session.getProtoMessage().getFileSharing(BinaryOSPTracking.this.ospSession);
            Map map;
            // Exchanges that succeeded and exchanges that failed are counted in separate maps,
            // fields 4 and 5, keyed by file id.
            if (event.succeeded) {
                final Map map2 = (Map) binaryMessage.getField(4);
                if (map2 != null && !map2.isEmpty()) {
                    map = binaryMessage.new TrackedMap<>(4, map2);
                } else {
                    final Map value = new HashMap<>();
                    binaryMessage.putObject(4, 1, value);
                    map = binaryMessage.new TrackedMap<>(4, value);
                }
            } else {
                final Map map4 = (Map) binaryMessage.getField(5);
                if (map4 != null && !map4.isEmpty()) {
                    map = binaryMessage.new TrackedMap<>(5, map4);
                } else {
                    final Map value3 = new HashMap<>();
                    binaryMessage.putObject(5, 1, value3);
                    map = binaryMessage.new TrackedMap<>(5, value3);
                }
            }
            final String fileId = event.fileId;
            final Long count = (Long) map.get(fileId);
            // The first exchange for a file id stores 1, and each later one adds 1.
            map.put(fileId, count != null ? count + 1L : 1L);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onNewsFeedCarouselScrolled(final NewsFeedCarouselScrolledEvent event) {
            // Writes a fixed 0 rather than incrementing, so repeated scroll events leave the same
            // value.
            this.session.getNewsStats().putLong(1, 1, 0L);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onBinaryOspBookmarkCountChange(final BookmarkCountChangeEvent event) {
            final SettingsMessage settings = this.session.getSettings();
            addToLongField(settings, 24, event.bookmarkCount);
            addToLongField(settings, 25, event.folderCount);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onNavigationBarBackButtonCustomizationChange(final NavigationBarBackButtonCustomizationChangeEvent event) {
            final BoxChunk boxChunk = new BoxChunk();
            final NavigationButtonType type = NavigationButtonType.forAction(event.action);
            // A null button type is stored with 0 as the second argument instead of 1.
            boxChunk.set(0, (type == null) ? 0 : 1, type);
            final ProfileRecord counters = this.session.getCounters();
            final List list = (List) counters.getField(33);
            List value;
            if (list != null && !list.isEmpty()) {
                value = counters.new TrackedList<>(33, list);
            } else {
                final ArrayList created = new ArrayList<>();
                counters.putObject(33, 1, created);
                value = counters.new TrackedList<>(33, created);
            }
            value.add(boxChunk);
            // Back and forward customisations both bump counter 32, while each keeps its own list
            // of chosen types (33 for back, 34 for forward).
            this.session.getCounters().clearLong(32);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onNavigationBarForwardButtonCustomizationChange(final NavigationBarForwardButtonCustomizationChangeEvent event) {
            final BoxChunk boxChunk = new BoxChunk();
            final NavigationButtonType type = NavigationButtonType.forAction(event.action);
            boxChunk.set(0, (type == null) ? 0 : 1, type);
            final ProfileRecord counters = this.session.getCounters();
            final List list = (List) counters.getField(34);
            List value;
            if (list != null && !list.isEmpty()) {
                value = counters.new TrackedList<>(34, list);
            } else {
                final ArrayList created = new ArrayList<>();
                counters.putObject(34, 1, created);
                value = counters.new TrackedList<>(34, created);
            }
            value.add(boxChunk);
            // Shares counter 32 with the back-button handler, so counter 32 holds the total for
            // both buttons.
            this.session.getCounters().clearLong(32);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onNavigationBarCustomAction(final NavigationBarCustomActionEvent event) {
            final ProfileRecord counters = this.session.getCounters();
            final Map map = (Map) counters.getField(30);
            Map map2;
            if (map != null && !map.isEmpty()) {
                map2 = counters.new TrackedMap<>(30, map);
            } else {
                final Map value = new HashMap<>();
                counters.putObject(30, 1, value);
                map2 = counters.new TrackedMap<>(30, value);
            }
            final String actionName = event.actionName;
            final Long count = (Long) map2.get(actionName);
            // Per-action tally: the first use of a name stores 1, and each later use adds 1.
            map2.put(actionName, count != null ? count + 1L : 1L);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onNewsFeedCategoryChanged(final NewsFeedCategoryChangedEvent event) {
            this.session.getCounters().clearLong(68);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onNewsFeedCategoriesReordered(final NewsFeedCategoriesReorderedEvent event) {
            this.session.getCounters().clearLong(69);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onNewsFeedBackToTopImpression(final NewsFeedBackToTopAndRefreshImpressionEvent event) {
            this.session.getCounters().clearLong(67);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onNewsFeedNewArticlesImpression(final NewsFeedNewArticlesImpressionEvent event) {
            this.session.getCounters().clearLong(72);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onNewsFeedNewArticlesClicked(final NewsFeedNewArticlesClickedEvent event) {
            this.session.getCounters().clearLong(71);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onNavbarAction(final NavbarActionEvent event) {
            final int counterId = event.action.counterId;
            // A negative counter id means the action is not counted.
            if (counterId >= 0) {
                this.session.getCounters().clearLong(counterId);
            }
        }

        @Override
        @RuntimeMethodAnnotation
        public void onStorageWarning(final StorageWarningEvent storageWarningEvent) {
            BinaryMessage record;
            // The byte pair is built only when both values are non-negative. For example,
            // availableBytes 2048 with thresholdBytes -1 gives a null record, which is then stored
            // with 0 as the second argument.
            if (storageWarningEvent.thresholdBytes >= 0L && storageWarningEvent.availableBytes >= 0L) {
                record = new LongPairRecord();
                record.putLong(0, 1, storageWarningEvent.availableBytes);
                record.putLong(1, 1, storageWarningEvent.thresholdBytes);
            } else {
                record = null;
            }
            final DownloadStatus downloadStatus = storageWarningEvent.file;
            // A non-null file status takes precedence: the download code is looked at only when
            // file is null. When both are null, nothing is recorded.
            if (downloadStatus != null) {
                final BinaryMessage binaryMessage = new PageTable();
                binaryMessage.putObject(0, 1, downloadStatus);
                // Only CODE_SIX and CODE_FIVE carry the category; of those, only CODE_FIVE also
                // carries the byte pair.
                if (downloadStatus == DownloadStatus.CODE_SIX || downloadStatus == DownloadStatus.CODE_FIVE) {
                    final ValueEnum2 category = storageWarningEvent.category;
                    binaryMessage.set(2, (category == null) ? 0 : 1, category);
                }
                if (downloadStatus == DownloadStatus.CODE_FIVE) {
                    binaryMessage.putObject(1, (record != null) ? 1 : 0, record);
                }
                final PageMetadata d = this.session.getPageMetadata();
                final List list = (List) d.getField(16);
                List value;
                if (list != null && !list.isEmpty()) {
                    value = d.new TrackedList<>(16, list);
                } else {
                    final ArrayList created = StringUtils.collectFromPageMetadata(d, 16, 1);
                    value = d.new TrackedList<>(16, created);
                }
                value.add(binaryMessage);
            } else {
                final EnumCode download = storageWarningEvent.download;
                if (download != null) {
                    final BinaryMessage binaryMessage2 = new MergeableRecord4();
                    binaryMessage2.putObject(0, 1, download);
                    // For EnumCode.FOUR both the category and the byte pair are attached; any
                    // other download code stores just the code itself.
                    if (download == EnumCode.FOUR) {
                        final ValueEnum2 category2 = storageWarningEvent.category;
                        binaryMessage2.set(2, (category2 == null) ? 0 : 1, category2);
                        binaryMessage2.putObject(1, (record != null) ? 1 : 0, record);
                    }
                    final PageData f = this.session.getPageData();
                    final List list2 = (List) f.getField(26);
                    List value2;
                    if (list2 != null && !list2.isEmpty()) {
                        value2 = f.new TrackedList<>(26, list2);
                    } else {
                        final ArrayList created = StringUtils.collectFromPageData(f, 26, 1);
                        value2 = f.new TrackedList<>(26, created);
                    }
                    value2.add(binaryMessage2);
                }
            }
        }

        @Override
        @RuntimeMethodAnnotation
        public void onFileSharingWelcomeOnboarding(final FileSharingWelcomeOnboardingEvent event) {
            final BinaryMessage binaryMessage = this.session.getProtoMessage().getFileSharing(BinaryOSPTracking.this.ospSession);
            final HomeSection homeSection = new HomeSection();
            final ModeValue2 welcomeData = event.welcomeData;
            // A null welcome value is stored with 0 as the second argument instead of 1. Each
            // event appends one record.
            homeSection.putObject(0, (welcomeData == null) ? 0 : 1, welcomeData);
            final List list = (List) binaryMessage.getField(1);
            List value;
            if (list != null && !list.isEmpty()) {
                value = binaryMessage.new TrackedList<>(1, list);
            } else {
                final ArrayList created = new ArrayList<>();
                binaryMessage.putObject(1, 1, created);
                value = binaryMessage.new TrackedList<>(1, created);
            }
            value.add(homeSection);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onFileSharingShortcutOnboarding(final FileSharingShortcutOnboardingEvent event) {
            final BinaryMessage binaryMessage = this.session.getProtoMessage().getFileSharing(BinaryOSPTracking.this.ospSession);
            final ShortcutOnboardingRecord onboardingRecord = new ShortcutOnboardingRecord();
            final TransferMode payload = event.payload;
            // A null payload is stored with 0 as the second argument instead of 1. Each event
            // appends one record.
            onboardingRecord.set(0, (payload == null) ? 0 : 1, payload);
            final List list = (List) binaryMessage.getField(2);
            List value;
            if (list != null && !list.isEmpty()) {
                value = binaryMessage.new TrackedList<>(2, list);
            } else {
                final ArrayList created = new ArrayList<>();
                binaryMessage.putObject(2, 1, created);
                value = binaryMessage.new TrackedList<>(2, created);
            }
            value.add(onboardingRecord);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onFileSharingSessionEnd(final FileSharingSessionEndEvent event) {
            final BinaryMessage binaryMessage = this.session.getProtoMessage().getFileSharing(BinaryOSPTracking.this.ospSession);
            final HomeTile homeTile = new HomeTile();
            // All three values are copied for every session end, and one record is appended per
            // event.
            homeTile.setCount(0, event.firstValue);
            homeTile.setCount(1, event.secondValue);
            homeTile.setCount(2, event.thirdValue);
            final List list = (List) binaryMessage.getField(9);
            List value;
            if (list != null && !list.isEmpty()) {
                value = binaryMessage.new TrackedList<>(9, list);
            } else {
                final ArrayList created = new ArrayList<>();
                binaryMessage.putObject(9, 1, created);
                value = binaryMessage.new TrackedList<>(9, created);
            }
            value.add(homeTile);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onStatusBarItemClicked(final StatusBarItemClickedEvent event) {
            final BinaryMessage binaryMessage = this.session.getProtoMessage().getStatusBar(BinaryOSPTracking.this.ospSession);
            final StatusBarClickRecord clickRecord = new StatusBarClickRecord();
            final String itemId = event.identifier;
            // A null item id is stored with 0 as the second argument instead of 1. Each click
            // appends one record.
            clickRecord.set(0, (itemId == null) ? 0 : 1, itemId);
            final List list = (List) binaryMessage.getField(0);
            List value;
            if (list != null && !list.isEmpty()) {
                value = binaryMessage.new TrackedList<>(0, list);
            } else {
                final ArrayList created = new ArrayList<>();
                binaryMessage.putObject(0, 1, created);
                value = binaryMessage.new TrackedList<>(0, created);
            }
            value.add(clickRecord);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onFileSharingValueGain(final FileSharingValueGainEvent event) {
            final BinaryMessage fileSharing = this.session.getProtoMessage().getFileSharing(BinaryOSPTracking.this.ospSession);
            // The event's type id is used directly as the field index in the file-sharing message.
            final int field = event.type.value;
            // A missing value counts as 0. For example, a stored 5 plus weight 3 writes 8, and a
            // first event with weight 3 writes 3.
            final Long n = (Long) fileSharing.getField(field);
            long longValue;
            if (n != null) {
                longValue = n;
            } else {
                longValue = 0L;
            }
            final long weight = event.weight;
            final long total = longValue + weight;
            // Fields 0, 3, 6 and 7 are written with -1 as the second argument and all others with
            // 1. A new value type has to be added to the group whose flag it needs.
            switch (field) {
                case 0:
                case 3:
                case 6:
                case 7: {
                    fileSharing.putLong(field, -1, total);
                    break;
                }
                default: {
                    fileSharing.putLong(field, 1, total);
                    break;
                }
            }
        }

        @Override
        @RuntimeMethodAnnotation
        public void onBrowserFind(final BrowserFindOperation event) {
            // Only the START action is counted; other find actions are ignored.
            if (event.action == BrowserFindOperation.FindAction.START) {
                this.session.getCounters().clearLong(3);
            }
        }

        @Override
        @RuntimeMethodAnnotation
        public void onSwitchToReaderModeDialogHidden(SwitchToReaderModeDialogHiddenEvent event) {
            PageMetadata pageMetadata = session.getPageMetadata();
            List listField = (List) pageMetadata.getField(12);
            List answers;
            // An existing non-empty list is wrapped as it is. Otherwise the helper supplies the
            // list, and the answer is appended to field 12.
            if (listField != null && !listField.isEmpty()) {
                answers = pageMetadata.new TrackedList<>(12, listField);
            } else {
                ArrayList newList = StringUtils.collectFromPageMetadata(pageMetadata, 12, 1);
                answers = pageMetadata.new TrackedList<>(12, newList);
            }
            // ospSession must be set before the handlers run. A null here throws
            // NullPointerException instead of recording.
            if (BinaryOSPTracking.this.ospSession == null) {
                throw null;
            }
            BinaryMessage answerInfo = new ReaderModeAnswerRecord();
            SortOrder answer;
            switch (event.answer.ordinal()) {
                case 0:
                    answer = SortOrder.MODE_ZERO;
                    break;
                case 1:
                    answer = SortOrder.MODE_ONE;
                    break;
                case 2:
                    answer = SortOrder.MODE_TWO;
                    break;
                // Answers with any other ordinal record nothing.
                default:
                    return;
            }
            answerInfo.putObject(0, 1, answer);
            answerInfo.putLong(1, 1, event.showCount);
            answers.add(answerInfo);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onBrowserProblemsDialog(BrowserProblemsManager.DialogEvent event) {
            // Any dialog other than PageUrl.NONE marks the session dirty, a null dialog included.
            this.dirty = event.dialog != PageUrl.NONE;
            if (BinaryOSPTracking.this.ospSession == null) {
                throw null;
            }
            BinaryMessage dialogRecord = new BrowserProblemsDialogRecord();
            PageUrl dialog = event.dialog;
            // The presence argument is 0 for a null dialog, so a null value is passed without
            // being marked present.
            dialogRecord.putObject(0, dialog == null ? 0 : 1, dialog);
            PageData pageData = session.getPageData();
            List listField = (List) pageData.getField(25);
            List dialogs;
            if (listField != null && !listField.isEmpty()) {
                dialogs = pageData.new TrackedList<>(25, listField);
            } else {
                ArrayList newList = StringUtils.collectListFromPageData(pageData, 25, 1);
                dialogs = pageData.new TrackedList<>(25, newList);
            }
            dialogs.add(dialogRecord);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onFontCalculationDismiss(FontCalculationProgressDialog.DismissEvent event) {
            if (BinaryOSPTracking.this.ospSession == null) {
                throw null;
            }
            MessageRecord2 dialog = new MessageRecord2();
            String fontHashValue = Font.getFontHash();
            dialog.putObject(1, fontHashValue == null ? 0 : 1, fontHashValue);
            // Elapsed time is stored only for a real calculation. A cached result records just the
            // hash and CACHED.
            if (event.wasCached) {
                dialog.putObject(2, 1, FontCalculationState.CACHED);
            } else {
                dialog.putLong(0, 1, event.elapsedMillis);
                dialog.putObject(2, 1, FontCalculationState.CALCULATED);
            }
            session.getPageData().getValuesView().add(dialog);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onNewsFeedVideoPlaybackDuration(NewsFeedVideoPlaybackDurationEvent event) {
            StartupDurationsMessage startupDurations = session.getStartupDurations();
            List listField = (List) startupDurations.getField(10);
            List durations;
            if (listField != null && !listField.isEmpty()) {
                durations = startupDurations.new TrackedList<>(10, listField);
            } else {
                ArrayList newList = StringUtils.collectListFromStartupDurations(startupDurations, 10, -1);
                durations = startupDurations.new TrackedList<>(10, newList);
            }
            durations.add(Long.valueOf(event.duration));
        }

        @Override
        @RuntimeMethodAnnotation
        public void onSyncLoginProvider(SyncLoginProviderEvent event) {
            BinaryMessage messageInfo = session.getCounters();
            Map registeredProviders = (Map) messageInfo.getField(114);
            Map providers;
            // The provider map in field 114 is created and stored when missing or empty, so later
            // events find it.
            if (registeredProviders != null && !registeredProviders.isEmpty()) {
                providers = messageInfo.new TrackedMap<>(114, registeredProviders);
            } else {
                HashMap newMap = new HashMap<>();
                messageInfo.putObject(114, 1, newMap);
                providers = messageInfo.new TrackedMap<>(114, newMap);
            }
            BinaryMessage providerStats = (ClassInfo) providers.get(event.providerName);
            // Per-provider stats are created on the first event for that provider name and reused
            // after that.
            if (providerStats == null) {
                if (BinaryOSPTracking.this.ospSession == null) {
                    throw null;
                }
                providerStats = new ClassInfo();
                providers.put(event.providerName, providerStats);
            }

            // Step 0 bumps counter 0 and step 1 bumps counter 1. Other steps change no counter but
            // are still recorded under 45 below.
            switch (event.step.ordinal()) {
                case 0:
                    providerStats.incrementLong(0, 1, 0L);
                    break;
                case 1:
                    providerStats.incrementLong(1, 1, 0L);
                    break;
                default:
                    break;
            }

            session.eventLog().record(45, event.providerName);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onCaptivePortalProbe(CaptivePortalProbeEvent event) {
            // Field 8 counts probes that detected a captive portal and field 9 those that did not.
            session.getProtoMessage().getSessionInfo(BinaryOSPTracking.this.ospSession).incrementLong(event.captivePortalDetected ? 8 : 9, 1, 0L);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onFontCalculationShow(FontCalculationProgressDialog.ShowEvent event) {
            if (BinaryOSPTracking.this.ospSession == null) {
                throw null;
            }
            MessageRecord2 dialog = new MessageRecord2();
            String fontHashValue = Font.getFontHash();
            dialog.putObject(1, fontHashValue == null ? 0 : 1, fontHashValue);
            dialog.putObject(2, 1, FontCalculationState.SHOWN);
            session.getPageData().getValuesView().add(dialog);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onNewsInitialized(NewsInitializedEvent event) {
            BinaryMessage startupTime = this.startupDuration;
            if (startupTime == null) {
                return;
            }
            if (event.success) {
                // lastResumeTime is 0 unless an earlier failure started a timer. Failure at uptime
                // 10000 and success at 12500 stores 2500 in field 3.
                if (this.lastResumeTime > 0L) {
                    startupTime.putLong(3, 1, SystemClock.uptimeMillis() - this.lastResumeTime);
                    this.lastResumeTime = 0L;
                } else {
                    startupTime.putLong(2, 1, this.dataSavingsTracker.getLong("startup#news"));
                }

                // The record is appended once and then dropped, so later NewsInitialized events do
                // nothing until a new startupDuration is set.
                List<AggroStartupDuration> durations = this.session.getStartupDurations().getMutableStartups();
                AggroStartupDuration duration = this.startupDuration;
                durations.add(duration);
                this.startupDuration = null;
            } else {
                // A failure keeps the record pending and restarts the timer. Repeated failures
                // overwrite field 2 and move the start to the latest one.
                startupTime.putLong(2, 1, this.dataSavingsTracker.getLong("startup#news"));
                this.lastResumeTime = SystemClock.uptimeMillis();
            }
        }

        @Override
        @RuntimeMethodAnnotation
        public void onTabGalleryDropDownMenuShown(TabGalleryContainer.DropDownMenuShownEvent event) {
            this.session.getCounters().clearLong(14);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onCertificateError(CertificateErrorEvent event) {
            this.session.getCounters().clearLong(37);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onFreeMusicDownload(FreeMusicDownloadEvent event) {
            BinaryMessage networkInfo = this.session.getProtoMessage().getNetworkInfo(BinaryOSPTracking.this.ospSession);
            List listField = (List) networkInfo.getField(3);
            List songs;
            if (listField != null && !listField.isEmpty()) {
                songs = networkInfo.new TrackedList<>(3, listField);
            } else {
                // The new list is stored in field 3 before wrapping, so later downloads append to
                // the same list.
                ArrayList newList = new ArrayList<>();
                networkInfo.putObject(3, 1, newList);
                songs = networkInfo.new TrackedList<>(3, newList);
            }
            songs.add(event.songId);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onNewsLanguageSwitch(NewsLanguageSwitchEvent event) {
            if (BinaryOSPTracking.this.ospSession == null) {
                throw null;
            }
            BinaryMessage languageSwitchEvent = new NewsLanguageSwitchRecord();
            String language = event.language;
            languageSwitchEvent.putObject(0, language == null ? 0 : 1, language);
            PageData pageData = this.session.getPageData();
            List listField = (List) pageData.getField(28);
            List switches;
            if (listField != null && !listField.isEmpty()) {
                switches = pageData.new TrackedList<>(28, listField);
            } else {
                ArrayList newList = StringUtils.collectListFromPageData(pageData, 28, 1);
                switches = pageData.new TrackedList<>(28, newList);
            }
            switches.add(languageSwitchEvent);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onTabGalleryShown(TabGalleryContainer.ShownEvent event) {
            this.session.getCounters().clearLong(13);
        }
    }
}
