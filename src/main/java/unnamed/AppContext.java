/*
 * Holds the app's shared objects in static fields and hands them out through getters. Each getter
 * builds its object on the first call and returns the same one afterwards. The context field must
 * be set before any getter that reads it. serviceFactory must be set before the getters that lock
 * on it or ask it to create their object. Some getters take the shared lock, some lock on
 * serviceFactory, some take no lock, and several call MainThread.init() first. Many objects are
 * built from other getters, so one first call can build a chain: getBrowserContext, for example,
 * also builds the location tracker, connectivity monitor, ads executor and free music tracker.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.opera.android.ads.config.AdConfigManager;
import com.opera.android.browser.SmartCompressionManager;
import com.opera.android.downloads.DownloadManager;
import com.opera.android.favorites.FavoriteManager;
import com.opera.android.file_sharing.persistent_storage.FileSharingDatabase;
import com.opera.android.firebase.FirebaseManager;
import com.opera.android.freemusic.database.FreeMusicDatabase;
import com.opera.android.hints.HintManager;
import com.opera.android.hype.stats.HypeOpeningStatsModel;
import com.opera.android.location.LocationMetricsReporter;
import com.opera.android.news.offline.database_room.OfflineNewsDatabase;
import com.opera.android.notifications.FacebookNotifications;
import com.opera.android.startpage.layout.feed_specific.feed_order.PagesOrderDatabase;

import java.io.File;
import java.util.concurrent.ExecutorService;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

public class AppContext {
    /**
     * Set only by getSyncManager, to the PagesSyncManagerImpl it builds and registers as a
     * listener.
     */
    public static PagesSyncManager statsSync;
    public static RecommendationsSectionRegistry recommendationsRegistry;
    /**
     * Built by getBrowserContext, which assigns ads at the same time.
     */
    public static AdsFacade browserContext;
    public static AdsManager adsExecutor;
    public static NavigationTracker navigationTracker;
    /**
     * Set through setKeyValueStore, either directly or from setStartupTracker.
     */
    public static KeyValueStore keyValueStore;
    public static SmartCompressionManager smartCompressionManager;
    public static DataCache dataCache;
    public static FileCache fileCache;
    public static ContextHolder contextHolder;
    public static PagingController pagingController;
    public static SearchProvider searchProvider;
    public static NewsFeedBackend newsFeedBackend;
    public static PromotionManager promotionManager;
    public static EventBusHolder eventBusHolder;
    public static ViewModelContract viewModelContract;
    public static ExecutorsProvider executorsProvider;
    public static FileSharer fileSharer;
    public static FileSharingDatabase fileSharingDatabase;
    public static FreeMusicDatabase freeMusicDatabase;
    public static FreeMusicStore freeMusicRepository;
    public static FreeMusicTracker freeMusicTracker;
    public static OfflineNewsDatabase offlineNewsDatabase;
    public static OfflineNewsDownloader offlineNewsDownloader;
    public static PagesOrderDatabase pagesOrderDatabase;
    public static FeedSettings feedSettings;
    public static SavedPageLoader favoritesStore;
    /**
     * Getters that synchronize on this object throw NullPointerException while it is null, because
     * synchronized needs a non-null monitor.
     */
    public static AppServiceFactory serviceFactory;
    public static OfflineNewsSettings offlineNewsSettings;
    /**
     * The application context that most getters build from; getApplication casts it to
     * Application.
     */
    public static Context context;
    public static HypeSdkInitializer hypeSdkInitializer;
    public static DispatcherProvider dispatcherProvider;
    public static ConnectivityManager connectivityManager;
    public static NetworkStateManager networkStateManager;
    public static ContactsLoader contactsLoader;
    public static TelephonyManager telephonyManager;
    public static CompositeLocationSource locationSource;
    public static LocationCache locationCache;
    public static ActivityManager activityManager;
    public static LocationTracker locationTracker;
    public static FavoriteManager favoriteManager;
    public static LocationMetricsReporter locationMetricsReporter;
    public static InstallTracker installTracker;
    public static SyncStatusTracker syncStatusTracker;
    public static IdentifierProvider identifierProvider;
    public static PairHolder pairHolder;
    public static SuggestionHost suggestionHost;
    public static CrashReporter crashReporter;
    public static PooledTaskRunner taskRunner;
    /**
     * Assigned only through setStartupTracker, which also makes the same object the key-value
     * store.
     */
    public static StorageManager2 startupTracker;
    public static HypeNotificationHelper hypeNotificationHelper;
    public static UpdateManager updateManager;
    public static StatusReporter statusReporter;
    public static RequestTypes requestTypes;
    public static RemoteConfigCache remoteConfigCache;
    public static ConnectivityMonitor connectivityMonitor;
    public static RemoteEventClient remoteEventClient;
    public static DownloadManager downloadManager;
    public static RemoteConfigClient remoteConfigClient;
    /**
     * Returned unchanged by getRemoteConfigProvider; no getter here assigns it.
     */
    public static RemoteConfigManager defaultsProvider;
    public static DeviceInfo deviceInfo;
    public static UserProfileStorage userProfileStorage;
    public static FirebaseManager firebaseManager;
    public static ImageLoader imageLoader;
    public static FacebookNotifications facebookNotifications;
    public static CoroutineScope mainScope;
    public static SessionTracker sessionTracker;
    public static BrowserFragmentTracker uiNavigator;
    public static ConnectionStats connectionStats;
    public static PermissionManager permissionManager;
    public static HintManager hintManager;
    public static IconCache iconCache;
    public static SyncService syncService;
    public static NewsFacade newsFacade;
    /**
     * Monitor for the getters whose first build must happen once even when several threads call
     * them; the serviceFactory-backed getters use serviceFactory's monitor instead.
     */
    public static final Object lock = new Object();
    /**
     * Shared by the ads stack that getBrowserContext builds; getSuggestionHost and
     * getUserProfileStorage each create their own Clock instead.
     */
    public static final Clock clock = new Clock();
    public static final AppEnvironment appEnvironment = new AppEnvironment();

    /** The main activity's tabs, while the activity lives (it sets and clears this). */
    public static TabManager tabManager;
    /** Schedules the pending push notifications; made by the push service on first use. */
    public static PendingWorkScheduler pendingScheduler;
    /** The settings read while the app starts; intents retargeted to the browser read it first. */
    public static final StartupSettings startupSettings = new StartupSettings();
    /** The media thumbnails loader; made by the file sharing components on first use. */
    public static MediaImageLoader mediaImageLoader;
    /** The in-feed items shared by the start page tabs that ask for the default (made on first use). */
    public static SubscriptionHolder inFeedItemsRepository;
    /**
     * Built from the OFFLINE_NEWS preferences, the same file that getOfflineNewsSettings reads.
     */
    public static OfflineNewsController offlineNewsController;
    public static FacebookNotificationBar facebookNotificationBar;
    public static FacebookNotifier facebookNotifier;

    public static BookmarkSyncManager bookmarkSyncManager;
    public static HistoryManager historyManager;
    public static SyncController syncController;
    public static TaskExecutors taskExecutors;
    public static NotificationStore notificationStore;
    public static CardsManager cardsManager;
    public static SpeedMonitor speedMonitor;

    /**
     * Same build-once pattern as the other MainThread.init() getters: the first call creates the
     * monitor and later calls return that instance.
     */
    public static SpeedMonitor getSpeedMonitor() {
        MainThread.init();
        if (speedMonitor == null) {
            speedMonitor = new SpeedMonitor();
        }
        return speedMonitor;
    }

    public static AnalyticsSettings analyticsSettings;

    /** The analytics data collection switch (the Firebase analytics client's). */
    public static AnalyticsSettings getAnalyticsSettings() {
        if (analyticsSettings == null) {
            // Needs context to be set, because the Firebase analytics instance is looked up for
            // it.
            analyticsSettings = new AnalyticsSettings(FirebaseAnalytics.getInstance(context).a);
        }
        return analyticsSettings;
    }

    public static NewsAppSettings newsAppSettings;

    /** Which news apps the browser works with. */
    public static NewsAppSettings getNewsFeedSettings() {
        if (newsAppSettings == null) {
            newsAppSettings = new NewsAppSettings(context);
        }
        return newsAppSettings;
    }

    public static PreferenceStore uiPreferences;

    /** The free music preferences (the menu entry's "new" badge state among them). */
    public static PreferenceStore getUiPreferences() {
        if (uiPreferences == null) {
            // Reads the FREE_MUSIC preferences file, which getFreeMusicRepository also hands to
            // FreeMusicStore.
            uiPreferences = new PreferenceStore(getPrefs(DiscoverSettingsKey.FREE_MUSIC));
        }
        return uiPreferences;
    }

    /** The news feed's category (locale) source: its CategoryResponse values. */
    public static DataSource3<CategoryResponse> getCategoryObservable() {
        // Nothing is cached here: each call goes through getNewsFacade, which builds the facade on
        // its first use.
        return getNewsFacade().getNewsFeed().accountObservable;
    }

    public static PageVisitReporter visitReporter;

    /** Follows the pages each omnibar navigation leads to. */
    public static PageVisitReporter getNavigationReporter() {
        // Only the check and the build run under the lock; the return after the block reads the
        // field that this call or an earlier call set.
        synchronized (lock) {
            if (visitReporter == null) {
                visitReporter = new PageVisitReporter();
            }
        }
        return visitReporter;
    }

    public static PageVisitReporter pageVisitReporter() {
        // Alias kept for callers that use this name; it returns the same reporter.
        return getNavigationReporter();
    }

    public static PageMonitor pageMonitor;

    public static PageMonitor getPageMonitor() {
        synchronized (lock) {
            if (pageMonitor == null) {
                pageMonitor = new PageMonitor();
            }
        }
        return pageMonitor;
    }

    public static PrivacyMode privacyMode;

    public static PrivacyMode getPrivacy() {
        if (privacyMode == null) {
            privacyMode = new PrivacyMode();
        }
        return privacyMode;
    }

    public static FeedTracker feedTracker;

    public static FeedTracker getFeedTracker() {
        if (feedTracker == null) {
            feedTracker = new FeedTracker();
        }
        return feedTracker;
    }

    public static DisplayInfo displayInfo;

    public static DisplayInfo getDisplayInfo() {
        if (displayInfo == null) {
            displayInfo = new DisplayInfo(context);
        }
        return displayInfo;
    }

    public static TrustedHosts trustedHosts;

    public static TrustedHosts getTrustedHosts() {
        if (trustedHosts == null) {
            trustedHosts = new TrustedHosts();
        }
        return trustedHosts;
    }

    /** The HTTP request manager (the network client). */
    public static NetworkClient getNetworkManager() {
        // Goes through getNetworkConfig, so it returns the client that getNetworkClient keeps,
        // cast to NetworkClient.
        return getNetworkConfig();
    }

    /** The shared services hub, under the names the startup code uses. */
    public static ServicesHub getComponent() {
        return getServicesHub();
    }

    public static ServicesHub getAppServices() {
        return getServicesHub();
    }

    /** The recommended settings state. */
    public static SettingsState getState() {
        // Delegates to SettingsState's own instance; nothing is stored in this class.
        return SettingsState.getInstance();
    }

    public static ModuleRegistry moduleRegistry;

    public static ModuleRegistry getServiceLocator() {
        synchronized (lock) {
            if (moduleRegistry == null) {
                moduleRegistry = new ModuleRegistry();
            }
        }
        return moduleRegistry;
    }

    public static ModuleRegistry getApp() {
        // Alias of getServiceLocator, so both names return one registry.
        return getServiceLocator();
    }

    public static UserIdStore accountManager;

    /** The stable user id's store. */
    public static UserIdStore getAccountManager() {
        synchronized (lock) {
            if (accountManager == null) {
                // The store is created with the context as it stands at the first call, so context
                // must already be set.
                accountManager = new UserIdStore(context);
            }
        }
        return accountManager;
    }

    /** The ads stack's version info, set once getBrowserContext has built the stack. */
    public static AdsInfo ads;

    public static AdsInfo getAds() {
        // Returns null until getBrowserContext has run once, because that getter is the only place
        // that assigns ads.
        return ads;
    }

    /** The analytics client. */
    public static FirebaseAnalytics getAnalyticsHandle() {
        // Looked up on every call rather than stored in a field.
        return FirebaseAnalytics.getInstance(context);
    }

    public static CategorySource categorySource;

    /** The news pages of the active backend: all of them and the enabled ones. */
    public static CategorySource getNewsSource() {
        MainThread.init();
        if (categorySource == null) {
            // Built from the news facade, a PreferenceStore2 listener, the dispatchers and the
            // pages order DAO, so the first call may also open the pages order database and build
            // the facade.
            categorySource = new CategoryDataSource(getNewsFacade(), PreferenceStore2.getLeanplumListener(), getDispatcherProvider(), getPagesOrderDatabase().pagesOrderDao());
        }
        return categorySource;
    }

    public static CategorySource getCategorySource() {
        return getNewsSource();
    }

    /** The offline news download service's database and network client. */
    public static OfflineNewsDatabase provideDatabase() {
        return getOfflineNewsDatabase();
    }

    public static RequestTypes provideNetwork() {
        return getNetworkClient();
    }

    /** The application the locator was set up with. */
    public static android.app.Application getApplication() {
        // The cast throws ClassCastException if context holds anything other than an Application.
        return (android.app.Application) context;
    }

    /**
     * Sets up the notification channels that pushed messages are shown in, and marks the push
     * channels added (flag 131072, which the first pushed-content request waits for).
     */
    public static void addPushChannels() {
        NotificationChannels.register();
        // Set only after register returns, so code waiting on this flag runs after the channels
        // exist.
        FeatureFlags2.setFlag(131072);
    }

    public static TaskExecutors getTaskExecutors() {
        if (taskExecutors == null) {
            // TaskExecutors is handed one new single executor from getExecutors, made on the first
            // call only.
            taskExecutors = new TaskExecutors(getExecutors().newSingleExecutor());
        }
        return taskExecutors;
    }

    public static NotificationStore getNotificationStore() {
        synchronized (lock) {
            if (notificationStore == null) {
                // Builds a PushNotificationQueue with its own notification factory; callers see it
                // only through the NotificationStore type.
                notificationStore = new PushNotificationQueue(context, new PushNotificationFactory(context));
            }
        }
        return notificationStore;
    }

    public static CardsManager getCardsManager() {
        MainThread.init();
        if (cardsManager == null) {
            cardsManager = new CardsManager(new NoOpCallback2());
        }
        return cardsManager;
    }

    public static SyncController getSyncController() {
        MainThread.init();
        if (syncController == null) {
            syncController = new SyncController();
        }
        return syncController;
    }

    public static HistoryManager getHistoryManager() {
        MainThread.init();
        if (historyManager == null) {
            // Takes its suggestion store from getSuggestionHost, which is built first if needed.
            historyManager = new HistoryManager(getSuggestionHost().suggestionStore);
        }
        return historyManager;
    }

    public static BookmarkSyncManager getBookmarkSyncManager() {
        MainThread.init();
        if (bookmarkSyncManager == null) {
            bookmarkSyncManager = new BookmarkSyncManager();
        }
        return bookmarkSyncManager;
    }

    public static void setStartupTracker(StorageManager2 tracker) {
        // The same object is stored in two places: here, and as the key-value store that
        // getKeyValueStore returns.
        startupTracker = tracker;
        setKeyValueStore(tracker);
    }

    public static OfflineNewsController getOfflineNewsController() {
        if (offlineNewsController == null) {
            offlineNewsController = new OfflineNewsController(getPrefs(DiscoverSettingsKey.OFFLINE_NEWS));
        }
        return offlineNewsController;
    }

    public static FacebookNotificationBar getFacebookNotificationBar() {
        synchronized (lock) {
            if (facebookNotificationBar == null) {
                facebookNotificationBar = new FacebookNotificationBar();
            }
        }
        return facebookNotificationBar;
    }

    public static FacebookNotifier getFacebookNotifier() {
        synchronized (lock) {
            if (facebookNotifier == null) {
                facebookNotifier = new FacebookNotifier();
            }
        }
        return facebookNotifier;
    }

    // The main activity puts its own in place; the start-up (OBMLView.initStatic) may ask first.
    public static TabManager getTabManager() {
        if (tabManager == null) {
            tabManager = new TabManager();
        }
        return tabManager;
    }

    public static HintManager getHintManager() {
        MainThread.init();
        if (hintManager == null) {
            hintManager = new HintManager();
        }
        return hintManager;
    }

    public static SuggestionHost getSuggestionHost() {
        if (suggestionHost == null) {
            // Builds the cache with a new Clock rather than the shared static clock.
            suggestionHost = new SuggestionHost(new SuggestionCache(new SuggestionSource(), new Clock()));
        }
        return suggestionHost;
    }

    public static RequestTypes getNetworkClient() {
        // Locks on serviceFactory, so serviceFactory must be non-null before the first call; the
        // request types come from its factory method once and are then reused.
        synchronized (serviceFactory) {
            if (requestTypes == null) {
                requestTypes = serviceFactory.createRequestTypes();
            }
        }
        return requestTypes;
    }

    /** The network client made by getNetworkClient; it knows whether OBML (obsp) is available. */
    public static NetworkClient getNetworkConfig() {
        // The cast throws ClassCastException if serviceFactory.createRequestTypes returned
        // something that is not a NetworkClient.
        return (NetworkClient) getNetworkClient();
    }

    public static HypeSdkInitializer getHypeConnector() {
        if (hypeSdkInitializer == null) {
            // The initializer gets two preference names and a config built from the task runner,
            // Firebase manager, its own preferences, the package name, the profile storage and the
            // opening stats, so a first call can build all of those.
            hypeSdkInitializer = new HypeSdkInitializer(context, DiscoverSettingsKey.HYPE_INTERNAL.prefName, DiscoverSettingsKey.HYPE_UI.prefName,
                    new HypeConfig(getTaskRunner(), getFirebaseManager(), getPrefs(DiscoverSettingsKey.HYPE), context.getPackageName(), 999999999, getUserProfileStorage(), HypeOpeningStatsModel.instance));
        }
        return hypeSdkInitializer;
    }

    public static IdentifierProvider getIdentifierProvider() {
        if (identifierProvider == null) {
            identifierProvider = new IdentifierProvider();
        }
        return identifierProvider;
    }

    public static ViewModelContract getViewModelContract() {
        if (viewModelContract == null) {
            // Creation is left to Checks.createViewModelContract; the result is kept for later
            // calls.
            viewModelContract = Checks.createViewModelContract();
        }
        return viewModelContract;
    }

    public static LazyValue<ConfigBundle> getConfigBundleLazy() {
        // The lazy value builds the shared ConfigBundle.instance at most once, under the
        // ConfigBundle class monitor, from what ConfigBundleLoader.load reads for the context.
        // preload is called before the value is returned.
        LazyValue<ConfigBundle> lazy = new LazyValue() {
            @Override
            public Object compute() {
                Context appContext = AppContext.context;
                synchronized (ConfigBundle.class) {
                    NullChecks.requireNonNull(appContext);
                    if (ConfigBundle.instance == null) {
                        ConfigBundle.instance = new ConfigBundle(ConfigBundleLoader.load(appContext));
                    }
                }
                // Read after the monitor is released; by then this call or an earlier one has set
                // the instance.
                return ConfigBundle.instance;
            }
        };
        lazy.preload();
        return lazy;
    }

    public static UserAgentSpoofer userAgentFactory() {
        // Returns a shared constant instead of building anything.
        return EmptyListHolder.INSTANCE;
    }

    public static CompositeLocationSource getLocationSource() {
        if (locationSource == null) {
            locationSource = new CompositeLocationSource(getPermissionManager(), context);
        }
        return locationSource;
    }

    public static CoroutineScope getMainScope() {
        if (mainScope == null) {
            mainScope = CoroutineScopeKt.MainScope();
        }
        return mainScope;
    }

    public static RemoteConfigClient getRemoteConfigClient() {
        if (remoteConfigClient == null) {
            remoteConfigClient = new RemoteConfigClient(getServicesHub());
        }
        return remoteConfigClient;
    }

    /** The remote config's default values (its URL keys). */
    public static DefaultsProvider getRemoteDefaults() {
        // Returns a new wrapper on every call, while the remote config client beneath it is kept.
        return new RemoteConfigDefaults(getRemoteConfigClient());
    }

    public static LocalDefaults localDefaults;

    public static DefaultsProvider getLocalDefaults() {
        if (localDefaults == null) {
            // Needs no context or factory, so it can be built before either is set.
            localDefaults = new LocalDefaults();
        }
        return localDefaults;
    }

    /** The remote config with the providers of its defaults; Checks.fetchRemoteConfig makes it. */
    public static RemoteConfigManager getRemoteConfigProvider() {
        // Returns whatever is stored in defaultsProvider, which is null until it is assigned
        // elsewhere.
        return defaultsProvider;
    }

    public static ConnectivityMonitor getConnectivityMonitor() {
        synchronized (serviceFactory) {
            if (connectivityMonitor == null) {
                // Same serviceFactory-guarded build as the other factory-made services.
                connectivityMonitor = serviceFactory.createConnectivityMonitor();
            }
        }
        return connectivityMonitor;
    }

    public static ConnectionStats getConnectionStats() {
        if (connectionStats == null) {
            connectionStats = new ConnectionStats();
        }
        return connectionStats;
    }

    public static NewsFacade getNewsFacade() {
        MainThread.init();
        if (newsFacade == null) {
            newsFacade = new NewsFacade();
        }
        return newsFacade;
    }

    public static ContentRepository2 getContentRepository() {
        // Returns a new FlowSource on every call, passing 0 and the cached news source.
        return new FlowSource(0, getNewsSource());
    }

    public static NewsFeedBackend getNewsFeedBackend() {
        synchronized (lock) {
            if (newsFeedBackend == null) {
                newsFeedBackend = new NewsFeedBackend();
            }
        }
        return newsFeedBackend;
    }

    public static OfflineNewsDatabase getOfflineNewsDatabase() {
        synchronized (lock) {
            if (offlineNewsDatabase == null) {
                // Built once under the lock with the database name passed to the builder; every
                // later caller shares this one instance.
                offlineNewsDatabase = Checks.databaseBuilder(context, OfflineNewsDatabase.class, "offline_reading_db").build();
            }
        }
        return offlineNewsDatabase;
    }

    public static OfflineNewsSettings getOfflineNewsSettings() {
        if (offlineNewsSettings == null) {
            offlineNewsSettings = new OfflineNewsSettings(getPrefs(DiscoverSettingsKey.OFFLINE_NEWS));
        }
        return offlineNewsSettings;
    }

    public static OfflineNewsDownloader getOfflineNewsDownloader() {
        if (offlineNewsDownloader == null) {
            // The fetcher takes its category provider from the news facade's feed, so the first
            // call may build the facade and the connectivity monitor.
            OfflineNewsFetcher fetcher = new OfflineNewsFetcher(getDispatcherProvider(), getNewsFacade().getNewsFeed().createCategoryProvider(), getConnectivityMonitor());
            OfflineNewsStorage storage = new OfflineNewsStorage(context);
            // The downloader also depends on getSyncManager, which in turn opens the pages order
            // database and the sync service if they are not built yet.
            offlineNewsDownloader = new OfflineNewsDownloader(getOfflineNewsDatabase(), getDispatcherProvider(), getSyncManager(), fetcher, storage, getOfflineNewsSettings());
        }
        return offlineNewsDownloader;
    }

    public static PagingController getPagingController() {
        MainThread.init();
        if (pagingController == null) {
            pagingController = new PagingController();
        }
        return pagingController;
    }

    public static PagesOrderDatabase getPagesOrderDatabase() {
        synchronized (lock) {
            if (pagesOrderDatabase == null) {
                pagesOrderDatabase = Checks.databaseBuilder(context, PagesOrderDatabase.class, "pages_order_db").build();
            }
        }
        return pagesOrderDatabase;
    }

    public static PagesSyncManager getSyncManager() {
        MainThread.init();
        if (statsSync == null) {
            // Starts from the current settings snapshot; later setting changes reach the manager
            // through the listener added next.
            PagesSyncManagerImpl manager = PagesSyncManagerImpl.create(getPagesOrderDatabase().pagesOrderDao(), getDispatcherProvider(), PreferenceStore2.getSettingsManager().getSnapshot(), context, getNewsFacade(), getSyncService());
            // Both listeners are added before the manager is stored, so any caller that receives
            // it gets a manager already subscribed to settings and sync events.
            PreferenceStore2.getSettingsManager().addListener(manager);
            getSyncService().getSyncEvents().addListener(manager);
            statsSync = manager;
        }
        return statsSync;
    }

    public static PermissionManager getPermissionManager() {
        MainThread.init();
        if (permissionManager == null) {
            permissionManager = new PermissionManager(getPrefs(DiscoverSettingsKey.PERMISSIONS));
        }
        return permissionManager;
    }

    public static SharedPreferences getPrefs(DiscoverSettingsKey key) {
        // Each DiscoverSettingsKey names its own private preferences file through prefName; the
        // platform returns the same SharedPreferences object for the same name.
        return context.getSharedPreferences(key.prefName, Context.MODE_PRIVATE);
    }

    public static LazyValue<SharedPreferences> getPrefsFuture(DiscoverSettingsKey key) {
        LazyValue<SharedPreferences> lazy = new LazyValue() {
            @Override
            public Object compute() {
                // Reads the same file as getPrefs(key); preload is called before the lazy value is
                // handed out.
                return AppContext.getPrefs(key);
            }
        };
        lazy.preload();
        return lazy;
    }

    public static File getDataDir() {
        // A private app directory under the given name, which the platform creates if it is
        // absent.
        return context.getDir("opera", Context.MODE_PRIVATE);
    }

    /**
     * The folder that keeps the app's records of its downloads (the OBML and WebView download
     * lists), not the downloaded files themselves.
     */
    public static File getDownloadsDir() {
        return context.getFilesDir();
    }

    public static ContextHolder getAppContextHolder() {
        if (contextHolder == null) {
            contextHolder = new ContextHolder(context);
        }
        return contextHolder;
    }

    public static RecommendationsSectionRegistry getRecommendationsRegistry() {
        MainThread.init();
        if (recommendationsRegistry == null) {
            recommendationsRegistry = new RecommendationsSectionRegistry();
        }
        return recommendationsRegistry;
    }

    public static <T extends Installer.Options> Installer<T> getInstaller(Installer.DataCategory category) {
        // Asks serviceFactory on every call and makes no support check, unlike
        // getInstallerIfSupported.
        return serviceFactory.createInstaller(category);
    }

    public static Resources getResources() {
        return context.getResources();
    }

    public static ActivityManager getActivityManager() {
        synchronized (lock) {
            if (activityManager == null) {
                // Looked up by the service name string and cast; the result is kept for later
                // calls.
                activityManager = (ActivityManager) context.getSystemService("activity");
            }
        }
        return activityManager;
    }

    public static SavedPageLoader savedPageLoader() {
        if (favoritesStore == null) {
            // Built from the dispatchers and getFavoriteManager, so the first call needs
            // serviceFactory to be set.
            favoritesStore = new SavedPageLoader(getDispatcherProvider(), getFavoriteManager());
        }
        return favoritesStore;
    }

    public static AdsManager getAdsExecutor() {
        if (adsExecutor == null) {
            adsExecutor = new AdsManager(getDispatcherProvider());
        }
        return adsExecutor;
    }

    public static DispatcherProvider getDispatcherProvider() {
        MainThread.init();
        if (dispatcherProvider == null) {
            // Wraps the shared executors, so every coroutine dispatcher here draws on the same
            // pools.
            dispatcherProvider = new ExecutorDispatcherProvider(getExecutors());
        }
        return dispatcherProvider;
    }

    public static AdsFacade getBrowserContext() {
        MainThread.init();
        if (browserContext == null) {
            // The preloader's buffer size is read from the current MiniSettingsChannel value cast
            // to Settings2, so the channel must hold that type by then.
            AdPreloader preloader = AdPreloader.create(getLocationTracker(), ((MiniSettingsChannel.Settings2) MiniSettingsChannel.getInstance().getValue()).bufferSize);
            AdRequestFactory requestFactory = new AdRequestFactory();
            // A handler tied to the main looper, passed with the feedback store into the stats
            // registry.
            Handler handler = new Handler(Looper.getMainLooper());
            AdFeedbackStore feedbackStore = new AdFeedbackStore(getPrefs(DiscoverSettingsKey.ADS_FEEDBACK_STORE));
            AdStatsRegistry feedbackManager = new AdStatsRegistry(feedbackStore, handler);
            AdEventReporter2 feedbackTracker = new AdEventReporter2(clock, feedbackManager, getConnectivityMonitor(), getAdsExecutor());
            AdConfigManager manager = AdConfigFactory.create(clock, getAdsExecutor(), getConnectivityMonitor(), feedbackManager, requestFactory);
            // The observer is added before the controller is built, so the event reporter follows
            // config changes from the start.
            manager.addObserver(feedbackTracker);
            browserContext = new AdsController(context, clock, new TaskCollection(clock, feedbackTracker), manager, preloader, new AdLoaderRegistry(), feedbackTracker, getConnectivityMonitor(), getFreeMusicTracker(), getDispatcherProvider());
            // The only place ads is assigned, and it happens only on this first build.
            ads = new AdsInfo(browserContext);
        }
        return browserContext;
    }

    public static AdConfigManager getConfigManager() {
        // The cast matches the AdsController that getBrowserContext builds; the call builds the
        // whole ads stack if it does not exist yet.
        return ((AdsController) getBrowserContext()).configManager;
    }

    public static PromotionManager getPromotionManager() {
        if (promotionManager == null) {
            promotionManager = new PromotionManager();
        }
        return promotionManager;
    }

    public static InstallTracker getInstallTracker() {
        synchronized (serviceFactory) {
            if (installTracker == null) {
                installTracker = serviceFactory.createInstallTracker();
            }
        }
        return installTracker;
    }

    public static LocationTracker getLocationTracker() {
        if (locationTracker == null) {
            locationTracker = new LocationTracker(context, (LocationManager) context.getSystemService("location"));
        }
        return locationTracker;
    }

    public static CrashReporter getCrashReporter() {
        synchronized (serviceFactory) {
            if (crashReporter == null) {
                crashReporter = serviceFactory.createCrashReporter();
            }
        }
        return crashReporter;
    }

    public static SmartCompressionManager getSmartCompressionManager() {
        synchronized (lock) {
            if (smartCompressionManager == null) {
                smartCompressionManager = new SmartCompressionManager();
            }
        }
        return smartCompressionManager;
    }

    public static SyncService getSyncService() {
        synchronized (serviceFactory) {
            if (syncService == null) {
                syncService = serviceFactory.createSyncService();
            }
        }
        return syncService;
    }

    public static KeyValueStore getKeyValueStore() {
        MainThread.init();
        // Returns null until setKeyValueStore or setStartupTracker has stored a value.
        return keyValueStore;
    }

    /** The tracker of the fragment on top of the main activity, which registers it. */
    public static BrowserFragmentTracker getUiNavigator() {
        if (uiNavigator == null) {
            uiNavigator = new BrowserFragmentTracker();
        }
        return uiNavigator;
    }

    public static SessionTracker getSessionTracker() {
        MainThread.init();
        if (sessionTracker == null) {
            sessionTracker = new SessionTracker();
        }
        return sessionTracker;
    }

    public static UpdateManager getUpdateManager() {
        synchronized (serviceFactory) {
            if (updateManager == null) {
                updateManager = serviceFactory.createUpdateManager();
            }
        }
        return updateManager;
    }

    public static ConnectivityManager getConnectivityManager() {
        synchronized (lock) {
            if (connectivityManager == null) {
                connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
            }
        }
        return connectivityManager;
    }

    public static NetworkStateManager getNetworkStateManager() {
        synchronized (lock) {
            if (networkStateManager == null) {
                networkStateManager = new NetworkStateManager(context);
            }
        }
        return networkStateManager;
    }

    public static NavigationTracker getNavigationTracker() {
        MainThread.init();
        if (navigationTracker == null) {
            navigationTracker = new NavigationTracker();
        }
        return navigationTracker;
    }

    public static DeviceInfo getDeviceInfo() {
        MainThread.init();
        if (deviceInfo == null) {
            deviceInfo = new DeviceInfo(context);
        }
        return deviceInfo;
    }

    public static TelephonyManager getTelephonyManager() {
        synchronized (lock) {
            if (telephonyManager == null) {
                telephonyManager = (TelephonyManager) context.getSystemService("phone");
            }
        }
        return telephonyManager;
    }

    public static ContactsLoader getContactsLoader() {
        if (contactsLoader == null) {
            contactsLoader = new ContactsLoader(context);
        }
        return contactsLoader;
    }

    public static TaskRunner getTaskRunner() {
        MainThread.init();
        if (taskRunner == null) {
            taskRunner = new PooledTaskRunner(getExecutors());
        }
        return taskRunner;
    }

    public static DataCache getDataCache() {
        synchronized (lock) {
            if (dataCache == null) {
                dataCache = new DataCache(context);
            }
        }
        return dataCache;
    }

    public static DownloadManager getDownloadManager() {
        synchronized (serviceFactory) {
            if (downloadManager == null) {
                downloadManager = serviceFactory.createDownloadManager();
            }
        }
        return downloadManager;
    }

    public static ImageLoader getImageLoader() {
        if (imageLoader == null) {
            // Takes the shared default loader instead of creating a new one.
            imageLoader = ImageLoaders.DEFAULT;
        }
        return imageLoader;
    }

    public static IconCache getIconCache() {
        synchronized (lock) {
            if (iconCache == null) {
                iconCache = new IconCache(context);
            }
        }
        return iconCache;
    }

    public static RemoteEventClient getRemoteEventClient() {
        if (remoteEventClient == null) {
            remoteEventClient = new RemoteEventClient(getServicesHub());
        }
        return remoteEventClient;
    }

    public static ExecutorFactory2 getExecutors() {
        if (executorsProvider == null) {
            executorsProvider = new ExecutorsProvider(false);
        }
        return executorsProvider;
    }

    public static UserProfileStorage getUserProfileStorage() {
        if (userProfileStorage == null) {
            // Builds the storage with its own Clock and the SystemInfo instance, reading the
            // USER_PROFILE preferences.
            userProfileStorage = new UserProfileStorage(getPrefs(DiscoverSettingsKey.USER_PROFILE), new Clock(), SystemInfo.getInstance());
        }
        return userProfileStorage;
    }

    public static FileCache getFileCache() {
        synchronized (lock) {
            if (fileCache == null) {
                fileCache = new FileCache();
            }
        }
        return fileCache;
    }

    public static void setKeyValueStore(KeyValueStore store) {
        MainThread.init();
        keyValueStore = store;
    }

    public static FacebookNotifications getFacebookNotifications() {
        synchronized (lock) {
            if (facebookNotifications == null) {
                facebookNotifications = new FacebookNotifications(context);
            }
        }
        return facebookNotifications;
    }

    public static <T extends Installer.Options> Installer<T> getInstallerIfSupported(Installer.DataCategory category) {
        // Returns null when Checks.isSupported rejects the category, so callers must check the
        // result before using it.
        if (Checks.isSupported(category)) {
            return serviceFactory.createInstaller(category);
        }
        return null;
    }

    public static SearchProvider getSearchProvider() {
        synchronized (lock) {
            if (searchProvider == null) {
                searchProvider = new SearchProvider();
            }
        }
        return searchProvider;
    }

    public static FavoriteManager getFavoriteManager() {
        synchronized (serviceFactory) {
            if (favoriteManager == null) {
                favoriteManager = serviceFactory.createFavoriteManager();
            }
        }
        return favoriteManager;
    }

    public static FileSharer getFileSharer() {
        if (fileSharer == null) {
            fileSharer = new FileSharer(context, getPrefs(DiscoverSettingsKey.FILE_SHARING));
        }
        return fileSharer;
    }

    public static FirebaseManager getFirebaseManager() {
        MainThread.init();
        if (firebaseManager == null) {
            // The pool is made once, together with the manager, from the shared executor factory.
            ExecutorService service = getExecutors().newNamedPool("firebase-pool", 2, 60);
            firebaseManager = new FirebaseManager(context, service);
        }
        return firebaseManager;
    }

    /** The app instance: the application context the locator was set up with (null before). */
    public static Context getInstance() {
        return context;
    }

    public static ServicesHub getServicesHub() {
        // Delegates to ServicesHub's own instance, as getComponent and getAppServices do.
        return ServicesHub.getInstance();
    }

    public static PreferenceStore2 getSettingsManager() {
        return PreferenceStore2.getInstance();
    }

    public static EventBusHolder getEventBusHolder() {
        if (eventBusHolder == null) {
            eventBusHolder = new EventBusHolder();
        }
        return eventBusHolder;
    }

    public static FreeMusicDatabase getFreeMusicDatabase() {
        MainThread.init();
        if (freeMusicDatabase == null) {
            freeMusicDatabase = FreeMusicDatabase.getDatabase(context);
        }
        return freeMusicDatabase;
    }

    public static FreeMusicTracker getFreeMusicTracker() {
        MainThread.init();
        if (freeMusicTracker == null) {
            freeMusicTracker = new FreeMusicTracker(getSyncService());
        }
        return freeMusicTracker;
    }

    public static FreeMusicStore getFreeMusicRepository() {
        MainThread.init();
        if (freeMusicRepository == null) {
            // Both network sources share the one network client; the first call may also build the
            // database and the dispatchers.
            freeMusicRepository = new FreeMusicStore(getDispatcherProvider(), new FreeMusicPlaylistSource(getNetworkClient()), new FreeMusicTrackSource(getNetworkClient()), getFreeMusicDatabase(), getPrefs(DiscoverSettingsKey.FREE_MUSIC));
        }
        return freeMusicRepository;
    }

    public static PairHolder getPairHolder() {
        synchronized (serviceFactory) {
            if (pairHolder == null) {
                pairHolder = serviceFactory.createPairHolder();
            }
        }
        return pairHolder;
    }

    /** The special welcome messages; the welcome messages module makes it on first use. */
    public static SpecialWelcomeMessagesProvider specialWelcomeMessagesProvider;

    /** The news notification polling parts the push workers share, made on first use. */
    public static PushComponent pushComponent;

    public static PushComponent getPushComponent() {
        synchronized (lock) {
            if (pushComponent == null) {
                // Built once under the lock and shared by every caller afterwards.
                pushComponent = new PushComponent();
            }
        }
        return pushComponent;
    }
}
