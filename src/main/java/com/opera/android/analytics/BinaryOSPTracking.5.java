package com.opera.android.analytics;
import android.text.TextUtils;
import com.opera.android.OperaMainActivity;
import com.opera.android.VersionChangeEvent;
import com.opera.android.browser.TabActivatedEvent;
import com.opera.android.browser.TabBrowserViewInstanceChangedEvent;
import com.opera.android.browser.TabNavigatedEvent;
import com.opera.android.browser.UnknownProtocolEvent;
import com.opera.android.browser.obml.OBMLView;
import com.opera.android.browser.obml.Platform;
import com.opera.android.browser.webview.WebviewBrowserView;
import com.opera.android.datasavings.DataSavingsOpenEvent;
import com.opera.android.deeplinks.DeeplinkResolutionEvent;
import com.opera.android.defaultbrowser.StatisticsEvent;
import com.opera.android.freemusic2.statistics.DjPlaylistDownloadAllClicked;
import com.opera.android.hype.stats.HypeOpeningStatsModel;
import com.opera.android.hype.stats.HypeSettingsStatsModel$HypeToggleFastAccessEvent;
import com.opera.android.hype.stats.HypeStatsHandler;
import com.opera.android.hype.stats.HypeWebSnapStatsModel;
import com.opera.android.news.offline.stats.OfflineNewsArticleOpenedEvent;
import com.opera.android.news.offline.stats.OfflineNewsClearedEvent;
import com.opera.android.news.offline.stats.OfflineNewsDownloadCompleteEvent;
import com.opera.android.news.offline.stats.OfflineNewsDownloadStartedEvent;
import com.opera.android.news.offline.stats.OfflineNewsOpenEvent;
import com.opera.android.profile.statistics.CreateUserProfileStatsEvent;
import com.opera.android.profile.statistics.UserProfileStatsEvent;
import com.opera.android.search.SearchEngineManager;
import com.opera.android.settings.SettingsManager;
import com.opera.android.startpage.events.VideoEnterFullscreenEvent;
import com.opera.android.turbo.TurboProxy;
import com.opera.android.update.InAppUpdateDialogEvent;
import com.opera.android.update.UpdateRequestedEvent;
import com.opera.hype.image.editor.stats.ImageEditorStats;
import com.opera.hype.stats.HypeStatsEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import unnamed.AbstractEventSubscriber;
import unnamed.AnalyticsHost;
import unnamed.BaseLogger;
import unnamed.BinaryMessage;
import unnamed.ComponentFactory2;
import unnamed.CounterStats;
import unnamed.DeeplinkRecord;
import unnamed.DeeplinkSource;
import unnamed.DeeplinkTarget;
import unnamed.DefaultBrowserPromptRecord;
import unnamed.DefaultBrowserState;
import unnamed.DefaultBrowserStats;
import unnamed.DiagnosticRecord;
import unnamed.EventDispatcher;
import unnamed.EventLog;
import unnamed.ForYourInformationChannel;
import unnamed.HypeActivityEvent;
import unnamed.HypeChatsChangedEvent;
import unnamed.HypeContactsChangedEvent;
import unnamed.HypeContactsMatchedEvent;
import unnamed.HypeFlagResetEvent;
import unnamed.HypeFriendsChangedEvent;
import unnamed.HypeOpeningCounters;
import unnamed.HypeSettingsStats;
import unnamed.HypeUsageEvent;
import unnamed.ImageEditorRecord;
import unnamed.IntCode;
import unnamed.IntValueEnum4;
import unnamed.KeyValueCache;
import unnamed.KeyValueStore;
import unnamed.LazyValue;
import unnamed.MessageLists;
import unnamed.ModeSetting;
import unnamed.NoWhenBranchException;
import unnamed.PreferenceStore2;
import unnamed.PriorityLevel;
import unnamed.ProfileCounters;
import unnamed.ProfileCreationSource;
import unnamed.PromptOrigin;
import unnamed.PromptTrigger;
import unnamed.RecordStreamReader;
import unnamed.RuntimeMethodAnnotation;
import unnamed.SearchEngine;
import unnamed.StateHolder3;
import unnamed.StatsContainer;
import unnamed.StatsFileStore;
import unnamed.SubscriptionHolder;
import unnamed.Tab;
import unnamed.TabData;
import unnamed.TabList;
import unnamed.ToggleValue;
import unnamed.UnknownProtocolRecord;
import unnamed.UrlUtils;
import unnamed.ValueHolder;
import unnamed.VersionChangeRecord;

/**
 * Collects app and browser events into a binary stats session. The nested listeners turn incoming
 * events into counters, flags and record lists.
 */
public class BinaryOSPTracking extends BaseLogger implements AnalyticsHost.Listener {

    public static final LazyValue<String> STARTUP_KEYS;
    public static final LazyValue<String> PREF_KEYS;
    public static final LazyValue<ModeSetting> MODE_PREF_KEYS;
    /**
     * Five seconds, i.e. 5000 ms.
     */
    public static final long FLUSH_INTERVAL_MS = TimeUnit.SECONDS.toMillis(5L);

    public final RecordStreamReader dataReader;

    public final OspSession eventSink;

    public final StatsFileStore dispatcher;

    public final SubscriptionHolder eventLock = new SubscriptionHolder();

    public final HypeStatsHandler hypeStats;

    public int pendingCount;

    public Set<Integer> pendingTabIds2;

    public KeyValueCache prefs;

    public AggroForeground foreground;

    public static class AdsBlockedStatsEvent {
        public final TabData blockedAds;
        public final int blockedCount;

        /**
         * Built from the browser event so that onBinaryOspAdsBlockedStats receives the tab data
         * and the count together as one event.
         */
        public AdsBlockedStatsEvent(WebviewBrowserView.AdsBlockedEvent adsBlockedEvent) {
            this.blockedAds = new TabData(adsBlockedEvent.session);
            this.blockedCount = adsBlockedEvent.count;
        }
    }

    public static class SearchEngineCountListener
            implements SearchEngineManager.ChangeListener {
        private SearchEngineCountListener() {
        }

        @Override
        public void onChanged() {
            int engines = 0;
            // Counts only enabled engines. With none enabled, the event still goes out with 0.
            for (SearchEngine engine : SearchEngineManager.instance.engines) {
                if (engine.isEnabled()) {
                    ++engines;
                }
            }
            EventDispatcher.dispatchEvent(new SearchEngineCountChangedEvent(engines));
        }
    }

    public class TabEventListener implements TabList.Callbacks {

        private TabEventListener() {
        }

        @Override
        public void onItemRemoved(Tab tab) {
        }

        @Override
        public void onItemReplaced(Tab tabOld, Tab tabNew) {
        }

        @Override
        public void onItemSelected(Tab tab) {
            // Selection passes true and a state change passes false. Removal and replacement
            // record nothing.
            trackTabUrl(BinaryOSPTracking.this, tab.getUrl(), tab.getId(), true);
        }

        @Override
        public void onItemStateChanged(Tab tab, int from, boolean selected) {
            trackTabUrl(BinaryOSPTracking.this, tab.getUrl(), tab.getId(), false);
        }
    }

    /**
     * Wraps browser events in stats event types and dispatches them again, so the tracking
     * handlers receive their own event types.
     */
    public static class BrowserStatsListener {

        public BrowserStatsListener() {
        }

        @RuntimeMethodAnnotation
        public void onTabActivated(TabActivatedEvent event) {
            EventDispatcher.dispatchEvent(new TabActivatedStatsEvent(event));
        }

        @RuntimeMethodAnnotation
        public void onTabBrowserViewInstanceChanged(
                TabBrowserViewInstanceChangedEvent event) {
            EventDispatcher.dispatchEvent(new TabBrowserViewInstanceChangedStatsEvent(event));
        }

        @RuntimeMethodAnnotation
        public void onTabNavigated(TabNavigatedEvent event) {
            EventDispatcher.dispatchEvent(new TabNavigatedStatsEvent(event));
        }

        @RuntimeMethodAnnotation
        public void onAdsBlocked(WebviewBrowserView.AdsBlockedEvent event) {
            EventDispatcher.dispatchEvent(new AdsBlockedStatsEvent(event));
        }
    }

    public static class CricketFavoriteRemovedEvent {
    }

    /**
     * Each handler writes into one section of session. Sub-messages and list fields are created
     * the first time they are needed.
     */
    public class StatsEventListener extends AbstractEventSubscriber {

        public final KeyValueStore dataSavingsTracker;

        public final StateHolder3 listener;

        public final StatsContainer session;

        public PriorityLevel closedTimer;

        public PriorityLevel currentSession;

        public boolean enabled;

        public TabData adsBlockedCounter;

        public FavoritesObserver favoritesListener;

        @Override
        @RuntimeMethodAnnotation
        public void onDataSavingsOpen(DataSavingsOpenEvent event) {
            // Only opening the overview is counted. Other targets are ignored.
            if (event.target == DataSavingsOpenEvent.OpenTarget.Overview) {
                this.session.counters().clearLong(1);
            }
        }

        @Override
        @RuntimeMethodAnnotation
        public void onOfflineNewsOpen(OfflineNewsOpenEvent event) {
            this.session.counters().clearLong(137);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onOfflineNewsDownloadStarted(OfflineNewsDownloadStartedEvent event) {
            this.session.counters().clearLong(142);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onOfflineNewsArticleOpened(OfflineNewsArticleOpenedEvent event) {
            this.session.counters().clearLong(141);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onOfflineNewsDownloadComplete(OfflineNewsDownloadCompleteEvent event) {
            this.session.counters().clearLong(138);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onOfflineNewsCleared(OfflineNewsClearedEvent event) {
            this.session.counters().clearLong(139);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onUserProfileStats(UserProfileStatsEvent event) {
            int number = event.eventKey.id;
            this.session.usage().getProfileStats(BinaryOSPTracking.this.eventSink).incrementCount(number);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onDiagnosticLog(DiagnosticLogEvent event) {
            BinaryMessage record = new DiagnosticRecord();

            ToggleValue source = event.source;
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
                entries = diagnostics.new FieldList<>(0, list);
            } else {
                ArrayList created = new ArrayList<>();
                diagnostics.putObject(0, 1, created);
                entries = diagnostics.new FieldList<>(0, created);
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
            switch (event.interaction.kind.ordinal()) {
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
            switch (event.interaction.trigger.ordinal()) {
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
                entries = stats.new FieldList<>(2, list);
            } else {
                ArrayList created = MessageLists.attachDefaultBrowserList(stats, 2, 1);
                entries = stats.new FieldList<>(2, created);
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
                entries = log.new FieldList<>(9, list);
            } else {
                ArrayList created = MessageLists.attachEventLogList(log, 9, 1);
                entries = log.new FieldList<>(9, created);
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
                entries = log.new FieldList<>(23, list);
            } else {
                ArrayList created = MessageLists.attachEventLogList(log, 23, 1);
                entries = log.new FieldList<>(23, created);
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
                EventDispatcher.dispatchEvent(new HypeStatsHandler.HypeAggroDimensionEvent(1, 0));
            } else if (event instanceof HypeUsageEvent) {
                handler.stats.hypeUsage().incrementCount(2);
            } else if (event instanceof HypeFlagResetEvent) {
                handler.stats.hypeStatus().putBoolean(1, 1, false);
            } else if (event instanceof HypeActivityEvent) {
                handler.stats.hypeStatus().incrementCount(2);
            } else if (event instanceof HypeContactsChangedEvent) {
                EventDispatcher.dispatchEvent(new HypeStatsHandler.HypeAggroDimensionEvent(7, 0));
            } else if (event instanceof HypeContactsMatchedEvent) {
                EventDispatcher.dispatchEvent(new HypeStatsHandler.HypeAggroDimensionEvent(8, 0));
            } else if (event instanceof HypeFriendsChangedEvent) {
                EventDispatcher.dispatchEvent(new HypeStatsHandler.HypeAggroDimensionEvent(2, 0));
            }
        }

        @Override
        @RuntimeMethodAnnotation
        public void onHypeAggroDimension(HypeStatsHandler.HypeAggroDimensionEvent event) {
            // Keys 1, 7, 8 and 2 match the events dispatched from onHypeStats. Any other key is
            // ignored.
            int key = event.key;
            if (key == 1) {
                KeyValueCache prefs = prefsFor(BinaryOSPTracking.this);
                prefs.put2("hype_chats_count", event.value);
                prefs.flushIfDirty();
            } else if (key == 7) {
                KeyValueCache prefs = prefsFor(BinaryOSPTracking.this);
                prefs.put2("hype_contacts_count", event.value);
                prefs.flushIfDirty();
            } else if (key == 8) {
                KeyValueCache prefs = prefsFor(BinaryOSPTracking.this);
                prefs.put2("hype_contacts_matched", event.value);
                prefs.flushIfDirty();
            } else if (key == 2) {
                KeyValueCache prefs = prefsFor(BinaryOSPTracking.this);
                prefs.put2("hype_friends_count", event.value);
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
                    reportSession(IntCode.ONE, event.status);
                }
                return;
            }
            // Any positive code forgets the last status, so the next non-positive event is
            // reported even if its status repeats the earlier one. Example: status A, status A,
            // code 3, status A reports A twice.
            this.currentSession = null;

            CounterStats dao = this.session.counters();
            // Counter 118 sums the codes themselves, not the number of events. Example: 10 stored
            // plus a code of 3 gives 13.
            long l = dao.getLongOrDefault(118, 0L);
            dao.putLong(118, 1, l + event.code);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onPlatformServerConnection(Platform.ServerConnectionEvent event) {
            if (event.code <= 0) {
                // Same rule as the Turbo proxy handler, but the last status is kept in closedTimer
                // and reported under IntCode.ZERO instead of IntCode.ONE.
                if (this.closedTimer != event.status) {
                    this.closedTimer = event.status;
                    reportSession(IntCode.ZERO, event.status);
                }
                return;
            }
            this.closedTimer = null;

            CounterStats dao = this.session.counters();
            // Counter 117 sums the positive codes. Example: 4 stored plus a code of 2 gives 6.
            long l = dao.getLongOrDefault(117, 0L);
            dao.putLong(117, 1, l + event.code);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onPlatformObspConnectionFallback(Platform.ObspConnectionFallbackEvent event) {
            CounterStats dao = this.session.counters();

            // Adds one for each fallback event.
            long l = dao.getLongOrDefault(116, 0L);
            dao.putLong(116, 1, l + 1);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onTurboProxyBadDate(TurboProxy.BadDateEvent event) {
            this.session.usage().putBoolean(47, 1, true);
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

            BinaryMessage stats = this.session.usage().getProfileStats(BinaryOSPTracking.this.eventSink);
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
                    counters.increment(what, -1, 0L);
                    break;
                default:
                    counters.increment(what, 1, 0L);
                    break;
            }
        }

        @Override
        @RuntimeMethodAnnotation
        public void onAggroForeground(AggroForeground event) {
            BinaryMessage stats = this.session.usage();
            List list = (List) stats.getField(28);
            List entries;
            if (list != null && !list.isEmpty()) {
                entries = stats.new FieldList<>(28, list);
            } else {
                ArrayList created = new ArrayList<>();
                stats.putObject(28, 1, created);
                entries = stats.new FieldList<>(28, created);
            }
            // The event object itself is appended, one entry per foreground event.
            entries.add(event);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onOperaMainActivityUnexpectedTermination(OperaMainActivity.UnexpectedTerminationEvent event) {
            this.session.counters().clearLong(59);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onOspInteractionOperaMainActivity(VideoEnterFullscreenEvent event) {
            this.session.counters().clearLong(109);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onUpdateRequested(UpdateRequestedEvent event) {
            // The counter key comes from the event, so each update source uses its own counter.
            this.session.counters().clearLong(event.source.statKey);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onInAppUpdateDialog(InAppUpdateDialogEvent event) {
            // The key comes from the dialog action, one counter per action.
            this.session.counters().clearLong(event.action.statKey);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onVersionChange(VersionChangeEvent event) {

            ValueHolder freshnessChannel = ForYourInformationChannel.getInstance();
            // version is scaled by 1000 to milliseconds and subtracted from the wall clock.
            // Example: a version of 60 gives a time 60,000 ms before now.
            long timestamp = System.currentTimeMillis() -
                    ((ForYourInformationChannel.FyiMessageData) freshnessChannel.get()).version * 1000;
            // This is written on every version change, first install included, because it comes
            // before the early returns below.
            this.session.usage().getInstallStats(BinaryOSPTracking.this.eventSink).putLong(25, 1, timestamp);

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
                entries = log.new FieldList<>(24, list);
            } else {
                ArrayList created = MessageLists.attachEventLogList(log, 24, 1);
                entries = log.new FieldList<>(24, created);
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
            BinaryMessage customStats = this.session.usage()
                    .getHypeStats(BinaryOSPTracking.this.eventSink)
                    .getWebSnapStats(BinaryOSPTracking.this.eventSink);
            List list = (List) customStats.getField(9);
            List entries;
            if (list != null && !list.isEmpty()) {
                entries = customStats.new FieldList<>(9, list);
            } else {
                ArrayList created = new ArrayList<>();
                customStats.putObject(9, 1, created);
                entries = customStats.new FieldList<>(9, created);
            }
            entries.add(record);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onHypeToggleFastAccess(HypeSettingsStatsModel$HypeToggleFastAccessEvent event) {
            BinaryMessage hype = this.session.usage().getHypeStats(BinaryOSPTracking.this.eventSink);
            BinaryMessage settingsStats = (HypeSettingsStats) hype.getField(2);
            if (settingsStats == null) {
                hype.putObject(2, 1, new HypeSettingsStats());
                settingsStats = (HypeSettingsStats) hype.getField(2);
            }
            List list = (List) settingsStats.getField(0);
            List entries;
            if (list != null && !list.isEmpty()) {
                entries = settingsStats.new FieldList<>(0, list);
            } else {
                ArrayList created = new ArrayList<>();
                // Each toggle appends its new value, so the list holds every change in order
                // rather than only the latest one.
                settingsStats.putObject(0, -1, created);
                entries = settingsStats.new FieldList<>(0, created);
            }
            entries.add(Boolean.valueOf(event.value));
        }

        @Override
        @RuntimeMethodAnnotation
        public void onDjPlaylistDownloadAllClicked(DjPlaylistDownloadAllClicked event) {
            this.session.usage().getMusicStats(BinaryOSPTracking.this.eventSink).increment(1, -1, 0L);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onObmlViewAdsBlocked(OBMLView.AdsBlockedEvent event) {
            CounterStats dao = this.session.counters();
            // Counter 16 adds the number of blocked ads. Example: 5 stored plus 3 blocked gives 8.
            long l = dao.getLongOrDefault(16, 0L);
            dao.putLong(16, 1, l + event.count);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onHypeOpeningStatsIncrement(HypeOpeningStatsModel.HypeOpeningStatsIncrementEvent event) {
            BinaryMessage hype = this.session.usage().getHypeStats(BinaryOSPTracking.this.eventSink);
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
                    counters.increment(key, -1, 0L);
                    break;
                default:
                    counters.increment(key, 1, 0L);
                    break;
            }
        }

        @Override
        @RuntimeMethodAnnotation
        public void onHypeWebSnapStatsIncrement(HypeWebSnapStatsModel.IncrementEvent event) {
            BinaryMessage stats = this.session.usage()
                    .getHypeStats(BinaryOSPTracking.this.eventSink)
                    .getWebSnapStats(BinaryOSPTracking.this.eventSink);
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
                    stats.increment(key, -1, 0L);
                    break;
                default:
                    stats.increment(key, 1, 0L);
                    break;
            }
        }
    }

    public class OspSession extends ComponentFactory2 {

        private OspSession() {
        }
    }
}
