/*
 * Wires the ad subsystem behind the ads facade: the constructor builds cache limiters, an ad
 * selector, two interstitial policies, a request dispatcher and loader factories, and registers
 * most of them as config listeners. The first non-null config in onConfigChanged builds the
 * preload pipeline around an AdPreloadRequisitor and an AdPreloadScheduler and starts preloading.
 * Feed wrapping goes through wrapFeed, except wrapDefaultFeed, which returns its source unchanged.
 * Interstitials show only while resumed, as set by onResume and onPause, and only when the slot
 * state and policy checks allow. A settings listener refetches the config and empties the ad cache
 * when personalized ads change.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.opera.android.ads.config.AdConfigManager;
import com.opera.android.ads.preloading.AdCacheCleaner;
import com.opera.android.ads.preloading.AdPreloadRequisitor;
import com.opera.android.settings.SettingChangedEvent;
import com.opera.android.settings.SettingsManager;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.concurrent.TimeUnit;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableStateFlow;

public class AdsController
        implements AdsFacade, AdConfigManager.Listener
{

    public final Context context;
    public final Clock scheduler;
    public final AdLoaderRegistry requestFactory;
    /**
     * Evaluated on each call, so it follows the current personalized ads setting; shared by the
     * loader factory and the Facebook bidder.
     */
    public final SdkStatus personalizedEnabled;
    /**
     * Built over the feed cache; releaseAd hands ads back to it, and the preload scheduler and
     * sync providers are given it too.
     */
    public final RequestDispatcher3 cacheManager;
    public final AdEventReporter2 adContext;
    public final AdvertisementLoaderFactory adLoader;
    public final ContextualArticleLoader feedFactory;
    /**
     * Picks cached ads per space for the feed handler, video feed loaders, sync providers and
     * InterstitialCallback.
     */
    public final AdSelector feedLoader;
    public final AdManagerContext feedHandler;
    public final TaskCollection cache;
    /**
     * Null until the first non-null config reaches onConfigChanged; that null check is what makes
     * the preload pipeline build only once.
     */
    public AdPreloadRequisitor preloadRequisitor;
    public final AbstractAdPolicy.UrlAdPolicy interstitialSlot;
    public final AbstractAdPolicy.FrequencyPolicy readerModeSlot;
    public final DispatcherProvider schedulers;
    public final AdConfigQueue spaceRegistry;
    public final FreeMusicTracker preloadScheduler;
    /**
     * The preload scheduler built alongside the requisitor; null before the first config.
     */
    public AdPreloadScheduler activeRequest;
    /**
     * Null until setLifecycle; onConfigChanged attaches the requisitor to it only if it is already
     * set.
     */
    public androidx.lifecycle.Lifecycle lifecycle;
    public final ConnectivityMonitor infoProvider;
    public final CacheLimiter memoryCache;
    public final AdConfigManager configManager;
    /**
     * Latest config seen by onConfigChanged, possibly null; while it is unset the getters here
     * fall back to null, 0, false or a 20 second timeout. resolveAdSize and getSecondaryId read
     * the config manager's config instead.
     */
    public AdConfig2 adConfig;
    /**
     * Set by onResume and cleared by onPause; canShow refuses every interstitial while it is
     * false.
     */
    public boolean resumed;

    public AdsController(final Context context, final Clock clock, final TaskCollection cache, final AdConfigManager configManager, final AdsSettings networkService, final AdLoaderRegistry requestFactory, final AdEventReporter2 adEventReporter2, final ConnectivityMonitor infoProvider, final FreeMusicTracker preloadScheduler, final DispatcherProvider schedulers) {
        this.context = context;
        this.scheduler = clock;
        this.cache = cache;
        this.configManager = configManager;
        this.requestFactory = requestFactory;
        this.adContext = adEventReporter2;
        this.preloadScheduler = preloadScheduler;
        this.schedulers = schedulers;
        final AdConfig2 config = this.adConfig;
        CacheSettings.LimitConfig limits;
        if (config != null) {
            limits = config.config.limits;
        }
        else {
            limits = null;
        }
        // Each limit falls back to 0 when there is no config or no limit config; first and second
        // size the memory cache, third and fourth the feed cache below.
        final int n2 = limits != null ? limits.first : 0;
        final int n3 = limits != null ? limits.second : 0;
        this.memoryCache = new CacheLimiter(n2, n3, this.scheduler, IdExtractor.INSTANCE, FieldSelector.INSTANCE);
        final AdConfig2 config1 = this.adConfig;
        CacheSettings.LimitConfig feedLimits;
        if (config1 != null) {
            feedLimits = config1.config.limits;
        }
        else {
            feedLimits = null;
        }
        final int n4 = feedLimits != null ? feedLimits.third : 0;
        final int n5 = feedLimits != null ? feedLimits.fourth : 0;
        // This one feed cache is shared by the ranker, the selector, the request dispatcher and
        // the article loader, so all of them work against the same cached ads.
        final CacheLimiter feedCache = new CacheLimiter(n4, n5, this.scheduler, IndexExtractor.INSTANCE, SortOrderExtractor.INSTANCE);
        final DefaultAdRanker cacheMonitor = new DefaultAdRanker(feedCache, this.adContext);
        this.feedLoader = new AdSelector(this.cache, this.configManager, feedCache, cacheMonitor);
        // The interstitial slot is given isInterstitialAllowed, which needs both the ad-free
        // setting off and accept flag 8192; the reader mode slot below is given only the ad-free
        // check.
        this.interstitialSlot = new AbstractAdPolicy.UrlAdPolicy(context, new AdSlotState(AdSpaceType.INTERSTITIAL, new AdSlotKey("interstitial"), this::isInterstitialAllowed, schedulers.main(), AbstractAdPolicy.UrlAdPolicy::isEnabled));
        this.readerModeSlot = new AbstractAdPolicy.FrequencyPolicy(new AdSlotState(AdSpaceType.READER_MODE_INTERSTITIAL, new AdSlotKey("readerModeInterstitial"),
                () -> !((SettingsState.ConfigImpl) SettingsState.getInstance().get()).isAdFree(), schedulers.main(), AbstractAdPolicy.UrlAdPolicy::isEnabled));
        this.spaceRegistry = new AdConfigQueue();
        this.infoProvider = infoProvider;
        // Registers the controller and the config-dependent components; the preload pipeline adds
        // further listeners later in onConfigChanged.
        this.configManager.listeners.add(this);
        this.configManager.listeners.add(this.memoryCache);
        this.configManager.listeners.add(feedCache);
        this.configManager.listeners.add(this.interstitialSlot);
        this.configManager.listeners.add(this.readerModeSlot);
        this.configManager.listeners.add(this.spaceRegistry);
        this.cacheManager = new RequestDispatcher3(this.cache, this.adContext, feedCache);
        // The feed handler holds the provider factory, callback and collaborators that wrapFeed
        // reads for every feed it wraps.
        this.feedHandler = new AdManagerContext(new ComponentFactory4(this), this.feedLoader, this.configManager, this.cacheManager, new Clock());
        this.personalizedEnabled = () -> PreferenceStore2.getSettingsManager().getPersonalizedAds() == SettingsManager.PersonalizedAds.ENABLED;
        this.adLoader = new AdvertisementLoaderFactory(this.context, networkService, this.schedulers, this.personalizedEnabled);
        this.feedFactory = new ContextualArticleLoader(this.adLoader, this.cache, this.configManager, feedCache, cacheMonitor);
        // Registers the inner listener for personalized ads changes; it reaches this controller
        // through its outer instance.
        EventBus.register(new PersonalizedAdsListener());
    }

    /**
     * Each call returns a new reporter for the given space that is also handed the interstitial
     * slot policy.
     */
    public final AdEventReporter createEventListener(final AdSpaceType space) {
        return new AdEventReporter3(this.adContext, space, this.interstitialSlot);
    }

    /**
     * With a config loaded, the space's configured style wins and a space missing from the config
     * gets UNSPECIFIED; the passed default applies only when no config exists. For example,
     * VIDEO_FEED with default BIG returns UNSPECIFIED when the loaded config has no VIDEO_FEED
     * entry.
     */
    public final AdStyle resolveAdSize(final AdSpaceType space, AdStyle size) {
        final AdConfig2 config = this.configManager.config;
        if (config != null) {
            final SpaceConfig spaceConfig = ByteUtils.findSpaceConfig(config.labels, space);
            size = spaceConfig != null ? spaceConfig.style : AdStyle.UNSPECIFIED;
        }
        return size;
    }

    /**
     * True only when ads are not turned off and settings accept flag 8192 is set.
     */
    public final boolean isInterstitialAllowed() {
        return !((SettingsState.ConfigImpl) SettingsState.getInstance().get()).isAdFree() && ((SettingsState.ConfigImpl) SettingsState.getInstance().get()).hasAcceptFlag(8192);
    }

    /**
     * Builds an inserter over a copy of the source's items, so ads go into that copy rather than
     * into the list the source returned; the presenter then pairs the source with the inserter.
     */
    public final ChildSource wrapFeed(final ChildSource source, final Range2 positions, final AdSpaceType space, final boolean flag) {
        final NewsBackendProvider provider = PreferenceStore2.getLeanplumListener();
        // Refreshed before backend is read, so each wrapped feed uses the current news backend.
        provider.refresh();
        final AdSize newsSource = provider.backend;
        final AdManagerContext handlerContext = this.feedHandler;
        // The scope's second flag is true only for MAIN_FEED.
        final ScopeConfig feedContext = new ScopeConfig(newsSource, space == AdSpaceType.MAIN_FEED);
        final DataObserverNotifier notifier = new DataObserverNotifier();
        final AdManager stateListener = new AdManager.Empty();
        final Handler handler = new Handler(Looper.getMainLooper());
        final ArrayList list = new ArrayList<>(source.getItems());
        final AdManagerContext.AdSlotData params = new AdManagerContext.AdSlotData(list, notifier, space, flag);
        final ThresholdState.Config thresholdConfig = new ThresholdState.Config(MathFunctionProvider.INSTANCE, positions, handlerContext.callback);
        // Takes two providers, one for PREMIUM and one for the wrapped space; notifier, handler
        // and params are shared with the slot data built above.
        final FeedController inserter = new FeedController(list, notifier, handlerContext.providerFactory.create(AdSpaceType.PREMIUM), handlerContext.providerFactory.create(space), stateListener, handlerContext.adProvider, handlerContext.requestFactory, handlerContext.configManager, space, flag, handler, params, thresholdConfig, feedContext);
        return new FeedPresenter(source, inserter);
    }

    @Override
    public void setLifecycle(final androidx.lifecycle.Lifecycle lifecycle) {
        // Attaches the config manager and a new cache cleaner on every call; the requisitor is
        // attached here only if a config already arrived, otherwise onConfigChanged attaches it.
        this.lifecycle = lifecycle;
        lifecycle.addObserver(this.configManager);
        this.lifecycle.addObserver(new AdCacheCleaner(this.cache, new Handler(Looper.getMainLooper())));
        final AdPreloadRequisitor requisitor = this.preloadRequisitor;
        if (requisitor != null) {
            this.lifecycle.addObserver(requisitor);
        }
    }

    @Override
    public void release() {}

    @Override
    public String getSecondaryId() {
        final AdConfig2 config = this.configManager.config;
        // Null while the config manager holds no config.
        return config != null ? config.config.names.second : null;
    }

    @Override
    public ChildSource wrapFreeMusicFeed(final ChildSource source, final Range2 positions, final boolean flag) {
        return this.wrapFeed(source, positions, AdSpaceType.FREE_MUSIC_FEED, flag);
    }

    @Override
    public ChildSource wrapDefaultFeed(final ChildSource source) {
        return source;
    }

    @Override
    public boolean isExcluded(final String value) {
        // Must run on the main thread; false while no config is set, otherwise true when the
        // config's tag set contains the value.
        MainThread.assertMainThread();
        final AdConfig2 config = this.adConfig;
        return config != null && config.config.tags.tags.contains(value);
    }

    @Override
    public void onConfigChanged(final AdConfig2 config) {
        final Availability unavailable = Availability.UNAVAILABLE;
        // Only the first non-null config builds the preload pipeline. Later configs only
        // replace adConfig and reach the components through their own listener
        // registration.
        final boolean first = this.preloadRequisitor == null && config != null;
        this.adConfig = config;
        if (first) {
            // A previous requisitor, if any, is detached from both slots before its
            // replacement.
            if (this.preloadRequisitor != null) {
                this.interstitialSlot.state.observers.removeObserver(this.preloadRequisitor);
                this.readerModeSlot.state.observers.removeObserver(this.preloadRequisitor);
            }
            // A slot counts as available unless it is UNAVAILABLE, so a TEMPORARY_BLOCKED slot
            // still counts; these snapshots seed the requisitor.
            final boolean interstitialAvailable = this.interstitialSlot.getAvailability() != unavailable;
            final boolean readerModeAvailable = this.readerModeSlot.getAvailability() != unavailable;
            final AdPreloadRequisitor requisitor = new AdPreloadRequisitor(config, interstitialAvailable, readerModeAvailable, this.preloadScheduler);
            // As config listener the requisitor receives later configs, and as observer of both
            // slot states it receives their changes.
            this.configManager.listeners.add(requisitor);
            this.preloadRequisitor = requisitor;
            this.interstitialSlot.state.observers.addObserver(requisitor);
            this.readerModeSlot.state.observers.addObserver(this.preloadRequisitor);
            // If setLifecycle has not run yet, it attaches the requisitor itself once called.
            if (this.lifecycle != null) {
                this.lifecycle.addObserver(this.preloadRequisitor);
            }
            final AdSlotLimiter tracker = new AdSlotLimiter(this.scheduler, config);
            final Scheduler loaderScheduler = this.schedulers.main();
            // Errors the loaders recover from are still reported, with a sampling of 1.
            final ErrorReporter errorReporter = error -> ErrorLogger.logError(1, error);
            // Facebook is the only bidder in the map; it shares the personalized ads check with
            // the loader factory.
            final EnumMap providers = new EnumMap<>(AdProvider2.class);
            providers.put(AdProvider2.FACEBOOK, new FacebookBidder(this.personalizedEnabled));
            final BidderAdapter loaderFactory = new BidderAdapter(this.context, loaderScheduler, errorReporter, this.scheduler, tracker, this.adContext, providers);
            final Scheduler requestScheduler = this.schedulers.main();
            this.configManager.listeners.add(tracker);
            // Connectivity at build time seeds the scheduler; later changes arrive through the
            // listener added below.
            final boolean enabled = this.infoProvider.getInfo().isConnected();
            final AdPreloadScheduler preloadScheduler = new AdPreloadScheduler(this.preloadRequisitor, this.cacheManager, this.cache, this.adLoader, loaderFactory, tracker, config, this.adContext, requestScheduler, this.scheduler, this.memoryCache, enabled);
            // The scheduler is notified by the slot limiter, later configs, the requisitor, the ad
            // cache and connectivity; tryPreload then starts the first preload at once.
            tracker.listeners.addObserver(preloadScheduler);
            this.configManager.listeners.add(preloadScheduler);
            this.preloadRequisitor.listeners.addObserver(preloadScheduler);
            this.cache.listeners.addObserver(preloadScheduler);
            this.infoProvider.addListener(preloadScheduler);
            this.activeRequest = preloadScheduler;
            preloadScheduler.tryPreload();
        }
    }

    @Override
    public long getConfigVersion() {
        final AdConfig2 config = this.adConfig;
        return config != null ? config.version : 0L;
    }

    @Override
    public ChildSource wrapOtherFeed(final ChildSource source, final Range2 positions, final boolean flag) {
        return this.wrapFeed(source, positions, AdSpaceType.OTHER_FEED, flag);
    }

    @Override
    public void showReaderModeInterstitial(final AdHost host) {
        // canShow needs the controller resumed and the slot flags set to available; then the
        // policy's own availability is checked and tryShow attempts an ad found through
        // InterstitialCallback, which asks the selector.
        if (this.canShow(this.readerModeSlot)) {
            final AbstractAdPolicy policy = this.readerModeSlot;
            final InterstitialCallback callback = new InterstitialCallback();
            final AdEventReporter listener = this.createEventListener(AdSpaceType.READER_MODE_INTERSTITIAL);
            // The slot is consumed only after tryShow succeeds, so a failed attempt does not
            // consume it.
            if (policy.getAvailability() == Availability.AVAILABLE && policy.tryShow(callback, policy.new AdShownListener(listener), host, NoOpReporter.INSTANCE)) {
                policy.state.consume();
            }
        }
    }

    @Override
    public AdLoader2 createUrlAdLoader(final String resourceUrl, final String url, final AdManager stateListener, final SectionPosition position) {
        // The space comes from the section position; SMALL is used only when no config is loaded.
        final AdSpaceType space = SectionPosition.toSpace(position);
        final AdStyle size = this.resolveAdSize(space, AdStyle.SMALL);
        final AdEventReporter listener = this.createEventListener(space);
        return new ReaderModeAdLoader(this.feedFactory, stateListener, space, size, listener, this.configManager, url, new AdRequestParams());
    }

    @Override
    public AdSource createVideoFeedSource() {
        final AdSpaceType space = AdSpaceType.VIDEO_FEED;
        final AdEventReporter listener = this.createEventListener(space);
        final AdManager stateListener = new AdManager.Empty();
        final AdStyle size = this.resolveAdSize(space, AdStyle.BIG);
        final ScopeConfig feedContext = new ScopeConfig(AdSize.NewsFeed, false);
        // Video feed ads come from the selector, with BIG as fallback style and a fixed NewsFeed
        // scope whose main-feed flag is off.
        final AdLoader2 loader = new AdLoader2(this.feedLoader, stateListener, space, size, listener, this.configManager, feedContext);
        return new ConfigAwareAdSource(this.configManager, loader, space);
    }

    @Override
    public AdHost.ParamsProvider createParamsProvider() {
        // Each call gives a new provider with its own request params.
        return new LoaderCache();
    }

    @Override
    public void showInterstitial(final String fromUrl, final String toUrl, final AdHost host) {
        final AdSpaceType space = AdSpaceType.INTERSTITIAL;
        final AdConfig2 config = this.adConfig;
        // The interstitial entry is cast to KeywordBlacklistSpaceConfig, which throws if the
        // config holds another type; with no config or no interstitial entry nothing is shown.
        final KeywordBlacklistSpaceConfig spaceConfig = (KeywordBlacklistSpaceConfig) (config != null ? ByteUtils.findSpaceConfig(config.labels, space) : null);
        if (spaceConfig != null && this.canShow(this.interstitialSlot)) {
            final AbstractAdPolicy.UrlAdPolicy policy = this.interstitialSlot;
            final InterstitialCallback callback = new InterstitialCallback();
            final AdEventReporter listener = this.createEventListener(AdSpaceType.INTERSTITIAL);
            // The domain check passes when allowSameDomain is set, either URL is null, or the two
            // parsed domains differ; moving between two pages of one domain with allowSameDomain
            // off shows nothing.
            if (policy.getAvailability() == Availability.AVAILABLE && (spaceConfig.allowSameDomain || fromUrl == null || toUrl == null || !AvatarModel.parse(policy.context, toUrl).domain.equals(AvatarModel.parse(policy.context, fromUrl).domain))) {
                final AbstractAdPolicy.AdShownListener presentation = policy.new AdShownListener(listener);
                // Both URLs must pass isUrlAllowed, with the from and to flag pairs swapped,
                // before tryShow, which reports through reportShown; the slot is consumed only
                // after a successful show.
                if (policy.isUrlAllowed(spaceConfig, fromUrl, false, true) && policy.isUrlAllowed(spaceConfig, toUrl, true, false) && policy.tryShow(callback, presentation, host, AbstractAdPolicy.UrlAdPolicy::reportShown)) {
                    policy.state.consume();
                }
            }
        }
    }

    @Override
    public AdLoader2 createAdLoader(final String url, final AdManager stateListener, final SectionPosition position) {
        final AdSpaceType space = SectionPosition.toSpace(position);
        // Same path as createUrlAdLoader without the URL, using the article loader and SMALL as
        // fallback style.
        final AdStyle size = this.resolveAdSize(space, AdStyle.SMALL);
        final AdEventReporter listener = this.createEventListener(space);
        return new AdLoader2(this.feedFactory, stateListener, space, size, listener, this.configManager, new AdRequestParams());
    }

    @Override
    public void onPause() {
        this.resumed = false;
    }

    @Override
    public void onResume() {
        this.resumed = true;
    }

    @Override
    public void onStart() {
        AdsSdk.start();
    }

    @Override
    public void onStop() {
        // Runs the flush task of each tracker queue that still holds events; empty queues are
        // skipped.
        for (final AdDotTracker.EventQueue queue : this.adContext.bidHelper.adsCookieSupplier.get().trackers.values()) {
            if (!queue.events.isEmpty()) {
                queue.flushTask.run();
            }
        }
    }

    @Override
    public ChildSource wrapMainFeed(final ChildSource source, final Range2 positions, final boolean flag) {
        return this.wrapFeed(source, positions, AdSpaceType.MAIN_FEED, flag);
    }

    @Override
    public ChildSource wrapVideoDetailFeed(final ChildSource source, final Range2 positions) {
        return this.wrapFeed(source, positions, AdSpaceType.VIDEO_DETAIL_FEED, false);
    }

    @Override
    public long getRequestTimeout() {
        final AdConfig2 config = this.adConfig;
        // Without a config the timeout is 20 seconds, that is 20000 ms.
        return config != null ? config.config.timeout.value : TimeUnit.SECONDS.toMillis(20L);
    }

    @Override
    public AdComponents createSyncAdProvider(final AdSpaceType space) {
        // Builds the same kind of reporter as createEventListener, with BIG as fallback style and
        // the current news backend with the main-feed flag off.
        final AdEventReporter3 listener = new AdEventReporter3(this.adContext, space, this.interstitialSlot);
        final AdManager stateListener = new AdManager.Empty();
        final AdStyle size = this.resolveAdSize(space, AdStyle.BIG);
        final NewsBackendProvider provider = PreferenceStore2.getLeanplumListener();
        provider.refresh();
        final AdSize newsSource = provider.backend;
        final ScopeConfig feedContext = new ScopeConfig(newsSource, false);
        return new AdComponents(size, listener, stateListener, this.feedLoader, this.cacheManager, space, feedContext);
    }

    @Override
    public String getName() {
        return "adsV2";
    }

    @Override
    public void countReaderModeVisit() {
        // The visit is counted, the counter is reattached if the slot holds a different one, and
        // then updateState() recomputes the slot.
        final AbstractAdPolicy.FrequencyPolicy policy = this.readerModeSlot;
        final AbstractAdPolicy.CountBasedRule counter = policy.rule;
        counter.currentCount++;
        final AdSlotState slot = policy.state;
        if (slot.rule != counter) {
            slot.rule = counter;
        }
        slot.updateState();
    }

    @Override
    public void releaseAd(final ExpiringItem ad) {
        this.cacheManager.dispatchRequest(ad, false);
    }

    @Override
    public boolean isResumed() {
        return this.resumed;
    }

    @Override
    public String getPrimaryId() {
        final AdConfig2 config = this.adConfig;
        return config != null ? config.config.names.first : null;
    }

    @Override
    public Flow<SortedRangeSet<AdSpaceType>> getSlotCalculator(final AdSpaceType space, final boolean flag) {
        // Each call builds a new flow over the registry's config state flow; the registry receives
        // configs as a config listener.
        final AdConfigQueue registry = this.spaceRegistry;
        final MutableStateFlow<AdConfig2> configs = registry.configQueue;
        return new SpaceAvailabilityFlow(configs, space, flag);
    }

    public final boolean canShow(final AbstractAdPolicy policy) {
        if (this.resumed) {
            final Availability available = Availability.AVAILABLE;
            final AdSlotState slot = policy.state;
            // The slot flags map to AVAILABLE, TEMPORARY_BLOCKED or UNAVAILABLE in that order of
            // precedence; only AVAILABLE while resumed returns true. Callers still recheck the
            // policy's getAvailability before showing.
            if ((slot.available ? available : slot.temporarilyBlocked ? Availability.TEMPORARY_BLOCKED : Availability.UNAVAILABLE) == available) {
                return true;
            }
        }
        return false;
    }

    /**
     * Holds its own AdRequestParams; createParamsProvider makes a new one per call.
     */
    public class LoaderCache implements AdHost.ParamsProvider
    {
        public final AdRequestParams listeners = new AdRequestParams();
    }

    public class PersonalizedAdsListener
    {
        @RuntimeMethodAnnotation
        public void onSettingChanged(final SettingChangedEvent settingChangedEvent) {
            // Acts only on the personalized_ads key and only once a config has arrived; any
            // pending config fetch is disposed before a new one starts.
            if ("personalized_ads".equals(settingChangedEvent.key)) {
                final AdsController controller = AdsController.this;
                if (controller.adConfig != null) {
                    final AdConfigManager configManager = controller.configManager;
                    final Disposable fetch = configManager.pendingRequest;
                    if (fetch != null) {
                        fetch.dispose();
                    }
                    configManager.fetchConfig();
                    final TaskCollection cache = controller.cache;
                    // Each cached ad is reported with a cache event stamped with the current time
                    // and then destroyed; the list is cleared only after the loop, since removing
                    // inside a for-each would throw ConcurrentModificationException, and listeners
                    // are notified once at the end.
                    for (final ExpiringItem ad : cache.items) {
                        EventBus.dispatchEvent(AdEventReporter2.buildCacheEvent(ad, System.currentTimeMillis(), Level3.FOUR, null));
                        ad.destroy();
                    }
                    cache.items.clear();
                    cache.notifyListeners();
                }
            }
        }
    }

    public class InterstitialCallback implements AbstractAdPolicy.Callback
    {
        @Override
        public ExpiringItem findAd(final AdSpaceType type) {
            // Hands the policy whatever the selector picks for the requested space.
            return AdsController.this.feedLoader.select(type);
        }
    }
}
