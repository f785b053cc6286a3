package com.opera.android.analytics;
import com.opera.android.GenericShortcutLaunchEvent;
import com.opera.android.autocomplete.TrendingSuggestionManager;
import com.opera.android.browser.Browser;
import com.opera.android.browser.TabActivatedEvent;
import com.opera.android.browser.TabBrowserViewInstanceChangedEvent;
import com.opera.android.browser.TabNavigatedEvent;
import com.opera.android.browser.cookies_sync.CookiesSyncAckEvent;
import com.opera.android.browser.webview.WebviewBrowserView;
import com.opera.android.datasavings.DataSavingsOverview;
import com.opera.android.freemusic.statistics.FreeMusicPlaybackEvent;
import com.opera.android.freemusic.statistics.FreeMusicStatsEvent;
import com.opera.android.freemusic2.statistics.FreeMusicWebsiteOpened;
import com.opera.android.hype.stats.HypeStatsHandler;
import com.opera.android.notifications.NotificationEvent;
import com.opera.android.search.SearchEngineManager;
import com.opera.android.settings.SettingsFragment;
import com.opera.android.startpage.events.NewsSourceChangedEvent;
import com.opera.android.startpage.layout.toolbar.NewsLanguageSwitchButtonClickedEvent;
import com.opera.android.startpage.layout.toolbar.NewsLanguageSwitchPopupOpenedEvent;
import com.opera.android.startup.OnTermsConditionsScenarioEvent;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import unnamed.AbstractEventSubscriber;
import unnamed.ActivityStats;
import unnamed.ActivityStatsTask;
import unnamed.AnalyticsHost;
import unnamed.ApiActionStats;
import unnamed.AppContext;
import unnamed.AppInfoRecord;
import unnamed.BaseLogger;
import unnamed.BinaryMessage;
import unnamed.ContentSettings;
import unnamed.EventBus;
import unnamed.EventHandler;
import unnamed.FeedEvent;
import unnamed.FreeMusicSource;
import unnamed.HeadsUpStats;
import unnamed.KeyValueStore;
import unnamed.LazyValue;
import unnamed.LongListWriter;
import unnamed.MessageFactory;
import unnamed.MessageStats;
import unnamed.MessageStatsTask;
import unnamed.NavigationEntry;
import unnamed.NavigationListener;
import unnamed.NavigationOrigin;
import unnamed.NavigationStats;
import unnamed.ObservableValue;
import unnamed.PageLoadStatsChannel;
import unnamed.PendingBatch;
import unnamed.PlaybackEntry;
import unnamed.PlaybackType;
import unnamed.PreferenceStore;
import unnamed.ProfileRecord;
import unnamed.ResultListener;
import unnamed.RuntimeMethodAnnotation;
import unnamed.SearchEngine;
import unnamed.SessionTimer;
import unnamed.StatsConfig;
import unnamed.StatsContainer;
import unnamed.StatsReport;
import unnamed.StatsSerializer;
import unnamed.StringUtils;
import unnamed.Tab;
import unnamed.TabData;
import unnamed.TabList;
import unnamed.TaskRunner;
import unnamed.TermsScenarioEntry;
import unnamed.TimeSource;
import unnamed.TimedTask;
import unnamed.TimestampRecorder;
import unnamed.TrendingType;
import unnamed.UrlUtils;
import unnamed.UsageCollector;
import unnamed.ValueEnum;
import unnamed.WebsiteOpenedEntry;

public class BinaryOSPTracking extends BaseLogger implements AnalyticsHost.Listener {
    public static BinaryOSPTracking instance;
    /**
     * Five seconds, that is 5000 ms.
     */
    public static final long DELAY_MS = TimeUnit.SECONDS.toMillis(5L);
    public static final LazyValue<String> FIRST_CACHED_STRING;
    public static final LazyValue<String> SECOND_CACHED_STRING;
    public static final LazyValue<StatsConfig> STATS_CONFIG;
    public TaskRunner taskRunner;
    public AggroForeground aggroForeground;
    public int counter;
    public final TimeSource timeSource;
    public final StatsMessageFactory messageFactory;
    public final StatsSerializer serializer;
    public final PageObserver pageObserver;
    public Set<Integer> trackedIds;
    public Set<Integer> reportedIds;
    public Set<Integer> pendingIds;
    public boolean active;
    public final UsageCollector usageCollector;
    public final PreferenceStore preferences;
    public final ObservableValue<Integer> observedCount;
    public final ReportEncoder reportEncoder;
    public final HypeStatsHandler hypeStatsHandler;

    /**
     * Re-dispatches browser events as their stats-event counterparts on the same EventBus, one
     * wrapper per source event.
     */
    public static class EventForwarder {
        public EventForwarder() {
        }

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

    public static class SearchEngineCountListener implements SearchEngineManager.ChangeListener {
        public SearchEngineCountListener() {
        }

        @Override
        public void onChanged() {
            // Only enabled engines are counted. The event is dispatched on every change, even when
            // the count is 0 or has not moved.
            int count = 0;
            for (SearchEngine engine : SearchEngineManager.instance.engines) {
                if (engine.isEnabled()) {
                    count++;
                }
            }
            EventBus.dispatchEvent(new SearchEngineCountChangedEvent(count));
        }
    }

    /**
     * A selected tab is tracked with true as the last argument of trackTabUrl, while a state
     * change uses false. Removal and replacement are not tracked.
     */
    public class TabObserver implements TabList.Callbacks {
        public TabObserver() {
        }

        @Override
        public void onItemSelected(Tab tab) {
            BinaryOSPTracking.trackTabUrl(BinaryOSPTracking.this, tab.getUrl(), tab.getId(), true);
        }

        @Override
        public void onItemStateChanged(Tab tab, int stateFlag, boolean isStateAdded) {
            BinaryOSPTracking.trackTabUrl(BinaryOSPTracking.this, tab.getUrl(), tab.getId(), false);
        }

        @Override
        public void onItemRemoved(Tab tab) {
        }

        @Override
        public void onItemReplaced(Tab oldTab, Tab newTab) {
        }
    }

    /**
     * Holds the URL and page info of the latest FeedEvent. A null event clears both, and so does
     * onDone, which also unregisters this observer from the page observable.
     */
    public static class PageObserver implements ResultListener {
        public String url;
        public ValueEnum pageInfo;

        public PageObserver() {
        }

        @Override
        public void onDone() {
            url = null;
            pageInfo = null;
            AppContext.get().getPageObservable().removeObserver(this);
        }

        @Override
        public void onItem(Object event) {
            FeedEvent feedEvent = (FeedEvent) event;
            if (feedEvent == null) {
                url = null;
                pageInfo = null;
            } else {
                // feedEvent.url must not be null here, since toString is called on it.
                url = feedEvent.url.toString();
                pageInfo = feedEvent.pageInfo;
            }
        }
    }

    public class StatsMessageFactory extends MessageFactory {
        public StatsMessageFactory() {
        }
    }

    /**
     * Each batch's queued entries are copied into its target in list order, so a later entry for
     * the same key is written after an earlier one.
     */
    public static class PendingFlusher {
        public final List<PendingBatch> batches = new ArrayList<>();

        public PendingFlusher() {
        }

        // Writes out every queued entry and notifies each batch that had anything to flush.
        public void flushAll() {
            for (PendingBatch batch : batches) {
                // This must be read before the clear below. After the clear, every batch would
                // look empty and onFlushed would never run.
                boolean hadEntries = !batch.entries.isEmpty();
                for (int i = 0; i < batch.entries.size(); i++) {
                    PendingBatch.Entry entry = batch.entries.get(i);
                    // If put throws, the loop exits before the clear and the reset. The batch then
                    // keeps its entries and stays marked scheduled.
                    batch.target.put(entry.key, entry.value);
                }
                batch.entries.clear();
                // The flag is reset even for batches that had no entries.
                batch.scheduled = false;
                if (hadEntries) {
                    Runnable onFlushed = batch.onFlushed;
                    if (onFlushed != null) {
                        onFlushed.run();
                    }
                }
            }
        }
    }

    /**
     * The semaphore starts with a single permit.
     */
    public class ReportEncoder {
        public final Semaphore lock = new Semaphore(1);

        // Encodes the report as a version byte followed by the serialized message.
        public final byte[] serialize(StatsReport report) throws IOException {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // A null serializer throws a NullPointerException before any byte is written.
            if (BinaryOSPTracking.this.serializer == null) {
                throw null;
            }
            DataOutputStream output = new DataOutputStream(stream);
            try {
                // Every encoding starts with version byte 1, followed directly by the message. For
                // example, a report the serializer writes as N bytes yields N + 1 bytes.
                output.writeByte(1);
                StatsSerializer.writeMessage(output, report);
            } finally {
                // Closing the DataOutputStream also closes the ByteArrayOutputStream, whose
                // contents stay readable through toByteArray afterwards.
                output.close();
            }
            return stream.toByteArray();
        }
    }

    /**
     * Writes stats events into the session container given at construction; every handler in this
     * class updates that same container.
     */
    public class StatsEventHandler extends AbstractEventSubscriber {
        public TabData lastTab;
        public BookmarkObserver appStateListener;
        public FavoritesObserver favoritesListener;
        public boolean dirty;
        public SessionTimer closedTimer;
        public SessionTimer currentSession;
        public boolean enabled;
        public AggroStartupDuration startupDuration;
        public long lastResumeTime;
        public final HashSet<String> seenKeys = new HashSet<>();
        public final StatsContainer session;
        public final NavigationListener listener;
        public final KeyValueStore dataSavingsTracker;

        public StatsEventHandler(EventHandler.EventDispatcher dispatcher, StatsContainer session, NavigationListener listener, KeyValueStore dataSavingsTracker) {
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
            BinaryMessage stats = session.getFeatureStats().getFreeMusicStats(BinaryOSPTracking.this.messageFactory);
            // throw null raises a NullPointerException. getFreeMusicStats has already been called
            // with this factory by the time this check runs.
            if (BinaryOSPTracking.this.messageFactory == null) {
                throw null;
            }
            BinaryMessage entry = new PlaybackEntry();
            String origin = event.origin;
            // The second argument of setField is 0 when the value is null and 1 otherwise; the
            // same rule applies to the type below.
            entry.setField(0, origin == null ? 0 : 1, origin);
            PlaybackType type = event.type;
            entry.setField(1, type != null ? 1 : 0, type);
            // List fields are created on first use.
            List list = (List) stats.getField(4);
            List entries;
            // An existing but empty list is replaced by a new list set into field 4. A non-empty
            // list is wrapped in place, so entries accumulate across events.
            if (list != null && !list.isEmpty()) {
                entries = stats.new FieldList<>(4, list);
            } else {
                ArrayList newList = new ArrayList<>();
                stats.setField(4, 1, newList);
                entries = stats.new FieldList<>(4, newList);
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
            if (tracker.lastNavigationId == navigationId) {
                return;
            }
            tracker.lastNavigationId = navigationId;
            ProfileRecord record = session.getCounters();
            TabData tab = event.tab;
            // URLs that pass isOperauiUrl skip every counter in this block. They still reach the
            // site-index lookup and the two tracking calls at the end.
            if (!UrlUtils.isOperauiUrl(tab.url)) {
                // Redirects still update the tab-type and source counters. Only the listener's
                // onNavigated call is skipped for them.
                if (!event.isRedirect) {
                    ((NavigationTracker) listener).onNavigated(tab.url, event.source);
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
                NavigationStats nav = session.getNavigationStats();
                Browser.NavigationSource source = event.source;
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
            Browser.NavigationSource source = event.source;
            int siteIndex = PageLoadStatsChannel.getInstance().getSiteIndex(tab.url);
            // -1 means the URL has no site index. In that case no navigation entry is added to the
            // tab stats.
            if (siteIndex != -1) {
                if (BinaryOSPTracking.this.messageFactory == null) {
                    throw null;
                }
                BinaryMessage entry = new NavigationEntry();
                entry.setInt(0, 1, siteIndex);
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
                    entries = tabStats.new FieldList<>(4, list);
                } else {
                    ArrayList newList = new ArrayList<>();
                    tabStats.setField(4, 1, newList);
                    entries = tabStats.new FieldList<>(4, newList);
                }
                entries.add(entry);
            }
            // This runs for every navigation that passed the id check, whether or not a site index
            // was found.
            BinaryOSPTracking.trackTabUrl(BinaryOSPTracking.this, tab.url, tab.id, false);
            BinaryOSPTracking.trackActiveTab(BinaryOSPTracking.this, tab);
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
            BinaryMessage extra = session.getFeatureStats().getFreeMusicStats(BinaryOSPTracking.this.messageFactory);
            // The event code is also the field number. Codes 0, 1, 2 and 5 pass -1 as the second
            // argument to updateLong, and every other code passes 1.
            switch (field) {
                case 0:
                case 1:
                case 2:
                case 5:
                    extra.updateLong(field, -1, 0L);
                    break;
                default:
                    extra.updateLong(field, 1, 0L);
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
            if (BinaryOSPTracking.this.messageFactory == null) {
                throw null;
            }
            BinaryMessage details = new TermsScenarioEntry();
            Boolean statisticsAccepted = event.statisticsAccepted;
            // A null statisticsAccepted leaves field 0 unset, while termsAccepted is always
            // written to field 1. The entry is then stored in field 50 of the feature stats.
            if (statisticsAccepted != null) {
                details.setBoolean(0, 1, statisticsAccepted);
            }
            details.setBoolean(1, 1, event.termsAccepted);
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
            BinaryMessage extra = session.getFeatureStats().getFreeMusicStats(BinaryOSPTracking.this.messageFactory);
            List list = (List) extra.getField(7);
            List entries;
            // The list is prepared before the factory check below. If the factory is null, a new
            // empty list can be left in field 7 when the exception is thrown.
            if (list != null && !list.isEmpty()) {
                entries = extra.new FieldList<>(7, list);
            } else {
                ArrayList newList = new ArrayList<>();
                extra.setField(7, 1, newList);
                entries = extra.new FieldList<>(7, newList);
            }
            if (BinaryOSPTracking.this.messageFactory == null) {
                throw null;
            }
            BinaryMessage entry = new WebsiteOpenedEntry();
            FreeMusicSource source = opened.source;
            entry.setField(0, source == null ? 0 : 1, source);
            entries.add(entry);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onNewsSourceChanged(NewsSourceChangedEvent event) {
            recordHomeFeedType();
        }

        @Override
        @RuntimeMethodAnnotation
        public void onTrendingSuggestionTrending(TrendingSuggestionManager.TrendingEvent event) {
            if (BinaryOSPTracking.this.messageFactory == null) {
                throw null;
            }
            BinaryMessage item = new ContentSettings();
            TrendingType type = event.type;
            item.setField(0, type == null ? 0 : 1, type);
            AppInfoRecord record = session.getAppInfo();
            List list = (List) record.getField(31);
            List entries;
            // Here the empty case goes through StringUtils.createListField for field 31, not
            // through setField with a new ArrayList.
            if (list != null && !list.isEmpty()) {
                entries = record.new FieldList<>(31, list);
            } else {
                ArrayList newList = StringUtils.createListField(record, 31, 1);
                entries = record.new FieldList<>(31, newList);
            }
            entries.add(item);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onCookiesSyncAck(CookiesSyncAckEvent event) {
            // The counter slot comes from the event result rather than a fixed number.
            session.getCounters().clearLong(event.result.counterId);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onGenericShortcutLaunch(GenericShortcutLaunchEvent event) {
            // Each generic shortcut launch writes the same fixed text to string slot 2.
            BinaryOSPTracking.getAggroForeground(BinaryOSPTracking.this).setString(2, "generic homescreen icon");
        }

        @Override
        @RuntimeMethodAnnotation
        public void onNotification(NotificationEvent event) {
            // Category ordinal 0 uses ActivityStats in field 1. Ordinal 1 uses HeadsUpStats or
            // MessageStats, chosen by isHeadsUp and the type. Ordinal 2 uses ApiActionStats in
            // field 0. Any other category returns without recording anything.
            int categoryOrdinal = event.category.ordinal();
            TimedTask callback = null;
            if (categoryOrdinal != 0) {
                if (categoryOrdinal != 1) {
                    if (categoryOrdinal != 2) {
                        return;
                    }
                    StatsContainer session = this.session;
                    BinaryMessage stats = session.getNotificationStats();
                    MessageFactory factory = session.factory;
                    ApiActionStats apiStats = (ApiActionStats) stats.getField(0);
                    // The sub-message is created on first use. The callback always wraps the value
                    // read back through getField after setField, not the object constructed in the
                    // call.
                    if (apiStats == null) {
                        if (factory == null) {
                            throw null;
                        }
                        stats.setField(0, 1, new ApiActionStats());
                        apiStats = (ApiActionStats) stats.getField(0);
                    }
                    callback = new LongListWriter(apiStats);
                } else if (event.isHeadsUp) {
                    int typeOrdinal = event.type.ordinal();
                    if (typeOrdinal != 0) {
                        if (typeOrdinal != 1) {
                            if (typeOrdinal != 2) {
                                if (typeOrdinal != 3) {
                                    if (typeOrdinal == 4) {
                                        StatsContainer session = this.session;
                                        BinaryMessage stats = session.getNotificationStats();
                                        MessageFactory factory = session.factory;
                                        HeadsUpStats headsUp = (HeadsUpStats) stats.getField(4);
                                        if (headsUp == null) {
                                            if (factory == null) {
                                                throw null;
                                            }
                                            stats.setField(4, 1, new HeadsUpStats());
                                            headsUp = (HeadsUpStats) stats.getField(4);
                                        }
                                        callback = new TimestampRecorder(headsUp);
                                    }
                                } else {
                                    StatsContainer session = this.session;
                                    BinaryMessage stats = session.getNotificationStats();
                                    MessageFactory factory = session.factory;
                                    HeadsUpStats headsUp = (HeadsUpStats) stats.getField(10);
                                    if (headsUp == null) {
                                        if (factory == null) {
                                            throw null;
                                        }
                                        stats.setField(10, 1, new HeadsUpStats());
                                        headsUp = (HeadsUpStats) stats.getField(10);
                                    }
                                    callback = new TimestampRecorder(headsUp);
                                }
                            } else {
                                StatsContainer session = this.session;
                                BinaryMessage stats = session.getNotificationStats();
                                MessageFactory factory = session.factory;
                                HeadsUpStats headsUp = (HeadsUpStats) stats.getField(6);
                                if (headsUp == null) {
                                    if (factory == null) {
                                        throw null;
                                    }
                                    stats.setField(6, 1, new HeadsUpStats());
                                    headsUp = (HeadsUpStats) stats.getField(6);
                                }
                                callback = new TimestampRecorder(headsUp);
                            }
                        } else {
                            StatsContainer session = this.session;
                            BinaryMessage stats = session.getNotificationStats();
                            MessageFactory factory = session.factory;
                            HeadsUpStats headsUp = (HeadsUpStats) stats.getField(8);
                            if (headsUp == null) {
                                if (factory == null) {
                                    throw null;
                                }
                                stats.setField(8, 1, new HeadsUpStats());
                                headsUp = (HeadsUpStats) stats.getField(8);
                            }
                            callback = new TimestampRecorder(headsUp);
                        }
                    } else {
                        StatsContainer session = this.session;
                        BinaryMessage stats = session.getNotificationStats();
                        MessageFactory factory = session.factory;
                        HeadsUpStats headsUp = (HeadsUpStats) stats.getField(2);
                        if (headsUp == null) {
                            if (factory == null) {
                                throw null;
                            }
                            stats.setField(2, 1, new HeadsUpStats());
                            headsUp = (HeadsUpStats) stats.getField(2);
                        }
                        callback = new TimestampRecorder(headsUp);
                    }
                } else {
                    // Other types map by ordinal to MessageStats fields: 0 to 3, 1 to 9, 2 to 7, 3
                    // to 11 and 4 to 5. Any higher ordinal leaves the callback null.
                    int typeOrdinal = event.type.ordinal();
                    if (typeOrdinal != 0) {
                        if (typeOrdinal != 1) {
                            if (typeOrdinal != 2) {
                                if (typeOrdinal != 3) {
                                    if (typeOrdinal == 4) {
                                        StatsContainer session = this.session;
                                        BinaryMessage stats = session.getNotificationStats();
                                        MessageFactory factory = session.factory;
                                        MessageStats messageStats = (MessageStats) stats.getField(5);
                                        if (messageStats == null) {
                                            if (factory == null) {
                                                throw null;
                                            }
                                            stats.setField(5, 1, new MessageStats());
                                            messageStats = (MessageStats) stats.getField(5);
                                        }
                                        callback = new MessageStatsTask(messageStats);
                                    }
                                } else {
                                    StatsContainer session = this.session;
                                    BinaryMessage stats = session.getNotificationStats();
                                    MessageFactory factory = session.factory;
                                    MessageStats messageStats = (MessageStats) stats.getField(11);
                                    if (messageStats == null) {
                                        if (factory == null) {
                                            throw null;
                                        }
                                        stats.setField(11, 1, new MessageStats());
                                        messageStats = (MessageStats) stats.getField(11);
                                    }
                                    callback = new MessageStatsTask(messageStats);
                                }
                            } else {
                                StatsContainer session = this.session;
                                BinaryMessage stats = session.getNotificationStats();
                                MessageFactory factory = session.factory;
                                MessageStats messageStats = (MessageStats) stats.getField(7);
                                if (messageStats == null) {
                                    if (factory == null) {
                                        throw null;
                                    }
                                    stats.setField(7, 1, new MessageStats());
                                    messageStats = (MessageStats) stats.getField(7);
                                }
                                callback = new MessageStatsTask(messageStats);
                            }
                        } else {
                            StatsContainer session = this.session;
                            BinaryMessage stats = session.getNotificationStats();
                            MessageFactory factory = session.factory;
                            MessageStats messageStats = (MessageStats) stats.getField(9);
                            if (messageStats == null) {
                                if (factory == null) {
                                    throw null;
                                }
                                stats.setField(9, 1, new MessageStats());
                                messageStats = (MessageStats) stats.getField(9);
                            }
                            callback = new MessageStatsTask(messageStats);
                        }
                    } else {
                        StatsContainer session = this.session;
                        BinaryMessage stats = session.getNotificationStats();
                        MessageFactory factory = session.factory;
                        MessageStats messageStats = (MessageStats) stats.getField(3);
                        if (messageStats == null) {
                            if (factory == null) {
                                throw null;
                            }
                            stats.setField(3, 1, new MessageStats());
                            messageStats = (MessageStats) stats.getField(3);
                        }
                        callback = new MessageStatsTask(messageStats);
                    }
                }
            } else {
                StatsContainer session = this.session;
                BinaryMessage stats = session.getNotificationStats();
                MessageFactory factory = session.factory;
                ActivityStats activityStats = (ActivityStats) stats.getField(1);
                if (activityStats == null) {
                    if (factory == null) {
                        throw null;
                    }
                    stats.setField(1, 1, new ActivityStats());
                    activityStats = (ActivityStats) stats.getField(1);
                }
                callback = new ActivityStatsTask(activityStats);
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
    }
}
