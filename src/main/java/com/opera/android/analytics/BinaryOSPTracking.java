package com.opera.android.analytics;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import com.opera.android.browser.TabActivatedEvent;
import com.opera.android.browser.TabBrowserViewInstanceChangedEvent;
import com.opera.android.browser.TabNavigatedEvent;
import com.opera.android.browser.webview.WebviewBrowserView;
import com.opera.android.hype.stats.HypeStatsHandler;
import com.opera.android.search.SearchEngineManager;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import unnamed.AdAnalyticsListener;
import unnamed.AnalyticsHost;
import unnamed.AppContext;
import unnamed.AsyncTasks;
import unnamed.BaseLogger;
import unnamed.Callbacks;
import unnamed.ComponentFactory2;
import unnamed.ConnectivityMonitor;
import unnamed.CounterSeries;
import unnamed.Deferred;
import unnamed.DefaultBrowserMode;
import unnamed.DelayedTask;
import unnamed.DiscoverSettingsKey;
import unnamed.DispatcherProvider;
import unnamed.EventBus;
import unnamed.ExecutorFactory2;
import unnamed.FeatureFlags2;
import unnamed.FieldSetB;
import unnamed.IpAddresses;
import unnamed.KeyValueCache;
import unnamed.LazyValue;
import unnamed.Logger2;
import unnamed.MainThread;
import unnamed.ModeValue;
import unnamed.NetworkInfoRecord;
import unnamed.NetworkUtils;
import unnamed.OspMessage;
import unnamed.OspUploader;
import unnamed.PageInfo;
import unnamed.PageType;
import unnamed.PendingBatch;
import unnamed.ReadyLatch;
import unnamed.RecordStreamReader;
import unnamed.ReferrerPatterns;
import unnamed.ResultListener6;
import unnamed.RuntimeMethodAnnotation;
import unnamed.SearchEngine;
import unnamed.SerialExecutor2;
import unnamed.StartupRecord;
import unnamed.StatsContainer;
import unnamed.StatsFileStore;
import unnamed.StatsMessage;
import unnamed.StatsRecord;
import unnamed.StatsValue;
import unnamed.Tab;
import unnamed.TabData;
import unnamed.TabList;
import unnamed.TabManager;
import unnamed.TabNavigatedTracker;
import unnamed.UrlUtils;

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
                final Context context = AppContext.proxyAction;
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
    public AggroForeground foreground;
    public int count;
    public final ReadyLatch eventLock = new ReadyLatch();
    public final DelayedTask uploadTimer;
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
    public final StatsFileStore dispatcher;
    public final DispatcherProvider timer;
    public final ExecutorService executor;
    public final CounterSeries<Integer> counter;
    public final EventReporter stateHolder;
    public final HypeStatsHandler hypeStats;
    public final TabNavigatedTracker activityTracker;

    public BinaryOSPTracking(String binaryFile, StatsFileStore dispatcher,
                             DispatcherProvider timer, ExecutorFactory2 executorProvider,
                             CounterSeries<Integer> counter, Executor stubbingExecutor) {
        super(binaryFile, Logger2.LoggerCallback.OSP);
        // Each timeout uploads with false after FLUSH_INTERVAL_MS, that is 5000 ms.
        this.uploadTimer = new DelayedTask(FLUSH_INTERVAL_MS) {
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

        this.executor = new SerialExecutor2(executorProvider.create());

        this.counter = counter;

        // The reporter and the hype stats share one container.
        final StatsContainer container = new StatsContainer(this.ospSession);
        this.stateHolder = new EventReporter(container);
        this.hypeStats = new HypeStatsHandler(container);

        Object companion = KeyValueCache.Companion;
        // The second argument is FLUSH_INTERVAL_MS plus one second, 6000 ms in all.
        KeyValueCache cache = new KeyValueCache("BinaryOSP",
                FLUSH_INTERVAL_MS + TimeUnit.SECONDS.toMillis(1), 5, stubbingExecutor);
        int ordinal = cache.loadState.ordinal();
        // Wait for loading unless the cache has already finished it.
        (ordinal != 0 && ordinal != 1 ? Deferred.of(cache) : Deferred.fromCallable(cache.loader::await))
                .subscribe(this::onPrefsReady, Callbacks.ON_ERROR);

        final ReferrerPatterns isOperaReferrer = new ReferrerPatterns();

        final SearchUrlHandler searchUrlHandler = new SearchUrlHandler(this,
                container, isOperaReferrer);

        PendingBatch statsEventListeners = new PendingBatch(false);
        StatsEventListener instance = new StatsEventListener(statsEventListeners,
                container, searchUrlHandler, AppContext.environment);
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

        TabManager tabManager = AppContext.getTabManager();
        tabManager.tabObservers.addObserver(new TabEventListener());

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
                SharedPreferences pref = AppContext.proxyAction.getSharedPreferences(key.prefsName, 0);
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
     * is custom. A built-in engine resets neither. defaultEngine must be set.
     */
    public static void addSearchEngineFlags(final BinaryOSPTracking that, final FieldSetB eventFields) {
        final SearchEngine engine = SearchEngineManager.instance.defaultEngine;
        if (!engine.isCustom() && !engine.isBuiltIn()) {
            eventFields.resetField(8);
        }
        if (engine.isCustom()) {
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
                int ordinal = data.tab.mode.ordinal();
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
    public static void fillEvent(BinaryOSPTracking tracking, StatsRecord record, boolean flag,
                                 String text, StatsValue value) {
        record.putBoolean(1, 1, flag);
        record.putObject(2, text == null ? 0 : 1, text);
        record.putObject(0, value == null ? 0 : 1, value);
    }

    /**
     * Fields 0 to 5 hold connected, metered, network type, IPv4 present, IPv6 present and all
     * addresses private.
     */
    public static NetworkInfoRecord buildNetworkInfo(BinaryOSPTracking tracking) {
        ConnectivityMonitor.Info info = AppContext.getConnectivityMonitor().getInfo();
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
        if (info.isWifi()) {
            record.putObject(2, 1, "wifi");
        } else {
            String type = NetworkUtils.getNetworkTypeName();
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
        Context context = AppContext.proxyAction;
        ResolveInfo info = null;
        try {
            info = context.getPackageManager().resolveActivity(intent, 65536);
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
    public void onStateChanged(boolean state) {
        super.onStateChanged(state);
        if (state) {
            EventBus.unregister(activityTracker);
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
    public StatsMessage parseMessage(byte[] data) {
        StatsMessage message = new OspMessage();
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
            prefs.putInt("facebook_preload", ModeValue.VALUE_1.value);
        }
        this.prefs = prefs;

        final EventReporter stateHolder = this.stateHolder;
        final StatsContainer eventContainer;

        // mEventContainer is read under the reporter's lock, and the lock is released before the
        // startup record is touched.
        try {
            stateHolder.lock.acquireUninterruptibly();
            eventContainer = stateHolder.mEventContainer;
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
        this.eventLock.open();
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

    public void start() throws Exception {
        scheduleUpload(true);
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
                if (engine.isCustom()) count++;
            }
            EventBus.dispatchEvent(new SearchEngineCountChangedEvent(count));
        }
    }

    /**
     * Selection clears a tab's internal-page entry and a state change re-evaluates it. Removal and
     * replacement leave the sets unchanged.
     */
    public class TabEventListener implements TabList.Listener {
        private TabEventListener() {}

        @Override
        public void onItemSelected(Tab tab) {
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
        public PageType pageType;

        private CurrentPageTracker() {}

        /**
         * Also detaches itself from the page monitor, so no further values arrive.
         */
        @Override
        public void onClosed() {
            url = null;
            pageType = null;
            AppContext.getPageMonitor().getListeners().remove(this);
        }

        @Override
        public void onValue(Object value) {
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
        private OspSession() {}
    }

    public static class BatchFlusher {
        public final List<PendingBatch> entries = new ArrayList<>();

        private BatchFlusher() {}

        /**
         * Each batch writes its pending entries to its store in order, then is cleared and marked
         * clean. onFlushed runs only if at least one entry was written.
         */
        public void flush() {
            for (PendingBatch entry : entries) {
                boolean didWrite = !entry.entries.isEmpty();
                for (int i = 0; i < entry.entries.size(); i++) {
                    PendingBatch.Entry entry2 = entry.entries.get(i);
                    entry.store.put(entry2.key, entry2.value);
                }
                entry.entries.clear();
                entry.dirty = false;
                if (didWrite && entry.onFlushed != null) {
                    entry.onFlushed.run();
                }
            }
        }
    }
}
