package com.opera.android.analytics;

import com.opera.android.AddToSpeedDialOperation;
import com.opera.android.NavstackMenu;
import com.opera.android.NetworkProbeEvent;
import com.opera.android.Show;
import com.opera.android.ShowFragmentOperation;
import com.opera.android.ads.AdsCacheReset;
import com.opera.android.ads.OnAdCachePeakSizeIncreased;
import com.opera.android.ads.events.legacy.AdImageResponseEvent;
import com.opera.android.ads.events.legacy.MissedAdOpportunityEvent;
import com.opera.android.browser.Browser;
import com.opera.android.browser.FailedPageLoadEvent;
import com.opera.android.browser.TabActivatedEvent;
import com.opera.android.browser.TabBrowserViewInstanceChangedEvent;
import com.opera.android.browser.TabNavigatedEvent;
import com.opera.android.browser.webview.WebviewBrowserView;
import com.opera.android.favorites.FavoriteClickOperation;
import com.opera.android.hype.stats.HypeStatsHandler;
import com.opera.android.news.newsfeed.internal.NotificationsRequestWorker;
import com.opera.android.notifications.FacebookPopup;
import com.opera.android.notifications.favoritebar.FavoriteBarEvent;
import com.opera.android.notifications.favoritebar.FavoriteBarSwitchEvent;
import com.opera.android.qr.QrScanView;
import com.opera.android.search.SearchEngineManager;
import com.opera.android.settings.SettingChangedEvent;
import com.opera.android.settings.SettingsFragmentOpenEvent;
import com.opera.android.startup.fragments.AdblockFragment;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import unnamed.AbstractEventSubscriber;
import unnamed.AdBlockData;
import unnamed.AdBlockOnBoardingType;
import unnamed.AnalyticsHost;
import unnamed.BaseLogger;
import unnamed.BinaryMessage;
import unnamed.Column;
import unnamed.ContentRule;
import unnamed.CounterSeries;
import unnamed.DataSaverData;
import unnamed.DiscoverFeed;
import unnamed.DispatcherProvider;
import unnamed.DownloadData;
import unnamed.DownloadRule;
import unnamed.EventBus;
import unnamed.FavoriteBarAction;
import unnamed.FavoriteBarSwitchRecord;
import unnamed.FeedProviderSelection;
import unnamed.FieldSetD;
import unnamed.IntValueEnum3;
import unnamed.IntValueEnum5;
import unnamed.KeyValueCache;
import unnamed.LazyValue;
import unnamed.MessageFactory;
import unnamed.MissedAdReason;
import unnamed.NewsFeedController;
import unnamed.NewsOptionsFragment;
import unnamed.PageData;
import unnamed.PageLoadStatsChannel;
import unnamed.PageMetadata;
import unnamed.PageStyle;
import unnamed.PageUrl;
import unnamed.PendingBatch;
import unnamed.PointRecord;
import unnamed.PollProto;
import unnamed.PreferenceStore2;
import unnamed.PriorityLevel;
import unnamed.PrivacyData;
import unnamed.PrivacyFlag;
import unnamed.ProfileRecord;
import unnamed.RecordStreamReader;
import unnamed.Reference;
import unnamed.RuntimeMethodAnnotation;
import unnamed.SchedulerProvider;
import unnamed.SearchEngine;
import unnamed.Session;
import unnamed.SessionTab;
import unnamed.StateHolder3;
import unnamed.StatsContainer;
import unnamed.StatsFileStore;
import unnamed.StringUtils;
import unnamed.TrackedElement;
import unnamed.UrlUtils;

public class BinaryOSPTracking extends BaseLogger
implements AnalyticsHost.Client {
    /**
     * 5 seconds expressed in milliseconds, that is 5000.
     */
    public static final long FIVE_SECONDS_MS = TimeUnit.SECONDS.toMillis(5L);
    public static final LazyValue<String> LAZY_STRING;
    public static final LazyValue<String> LAZY_SECONDARY_STRING;
    public static final LazyValue<TrackedElement> LAZY_ELEMENT;
    public KeyValueCache prefs;
    public AggroForeground aggroForeground;
    public final SchedulerProvider schedulerProvider;
    public final EventSink eventSink;
    public final RecordStreamReader recordReader;
    public Set<Integer> recordedIds;
    public Set<Integer> reportedIds;
    public final PageLoadStatsChannel pageLoadStats;
    public final NewsFeedController newsFeedController;
    public final CounterSeries<Integer> counterSeries;
    public final HypeStatsHandler hypeStatsHandler;
    public final DispatcherProvider dispatcherProvider;

    /**
     * Re-posts each browser event on the EventBus wrapped in a stats-specific event type.
     */
    public static class BrowserStatsListener {
        public BrowserStatsListener() {
        }

        @RuntimeMethodAnnotation
        public void onAdsBlocked(WebviewBrowserView.AdsBlockedEvent adsBlockedEvent) {
            EventBus.a(new AdsBlockedStatsEvent(adsBlockedEvent));
        }

        @RuntimeMethodAnnotation
        public void onTabActivated(TabActivatedEvent tabActivatedEvent) {
            EventBus.a(new TabActivatedStatsEvent(tabActivatedEvent));
        }

        @RuntimeMethodAnnotation
        public void onTabBrowserViewInstanceChanged(TabBrowserViewInstanceChangedEvent tabBrowserViewInstanceChangedEvent) {
            EventBus.a(new TabBrowserViewInstanceChangedStatsEvent(tabBrowserViewInstanceChangedEvent));
        }

        @RuntimeMethodAnnotation
        public void onTabNavigated(TabNavigatedEvent tabNavigatedEvent) {
            EventBus.a(new TabNavigatedStatsEvent(tabNavigatedEvent));
        }
    }

    public static class SearchEngineCountListener
    implements SearchEngineManager.Listener {
        public SearchEngineCountListener() {
        }

        @Override
        public void a() {
            int count = 0;
            // Only engines whose c() is true are counted. A count of zero is still posted.
            for (SearchEngine searchEngine : SearchEngineManager.l.a) {
                if (searchEngine.c()) {
                    count++;
                }
            }
            EventBus.a(new SearchEngineCountChangedEvent(count));
        }
    }

    public static class ActiveTabCountIncreasedEvent {
        public final int kind;
        public final int count;

        public ActiveTabCountIncreasedEvent(int kind, int count) {
            this.kind = kind;
            this.count = count;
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

    public class EventSink extends MessageFactory {
        public EventSink() {
        }
    }

    public static class PendingBatchFlusher {
        public final List<PendingBatch> batches = new ArrayList<>();

        public PendingBatchFlusher() {
        }

        // Delivers every queued entry, then runs the batch's callback if anything was delivered.
        public void flushAll() {
            for (PendingBatch batch : batches) {
                // Take this snapshot before the clear below. Read after the clear, it would always
                // be false and the callback would never run.
                boolean hadEntries = !batch.a.isEmpty();
                // The size is re-read on every pass, so entries appended to batch.a during
                // delivery are delivered in the same pass instead of raising
                // ConcurrentModificationException.
                for (int index = 0; index < batch.a.size(); index++) {
                    PendingBatch.Entry entry = batch.a.get(index);
                    batch.c.c(entry.a, entry.b);
                }
                batch.a.clear();
                batch.b = false;
                if (hadEntries) {
                    Runnable callback = batch.d;
                    if (callback != null) {
                        callback.run();
                    }
                }
            }
        }
    }

    public class StatsEventListener
    extends AbstractEventSubscriber {
        public SessionTracker sessionTracker;
        public LoadTracker loadTracker;
        public boolean active;
        public PriorityLevel currentPriority;
        public PriorityLevel previousPriority;
        public boolean pending;
        public long timestamp;
        public final StatsContainer session;
        public final StateHolder3 listener;

        @Override
        @RuntimeMethodAnnotation
        public void onSettingChanged(SettingChangedEvent settingChangedEvent) {
            // Both records are fetched before the switch, so S() on the eventSink runs for every
            // setting change, including keys the switch ignores.
            ProfileRecord profileRecord = session.k();
            DataSaverData dataSaverData = session.p().S(BinaryOSPTracking.this.eventSink);
            // Setting keys not listed here fall through to default and record nothing.
            switch (settingChangedEvent.a) {
                case "night_mode": {
                    profileRecord.O(74);
                    break;
                }
                case "start_page_tabs": {
                    recordHomeFeedType();
                    break;
                }
                // The theme mode and the theme itself are recorded on the same field with
                // different values, 1 and 2.
                case "app_theme_mode": {
                    dataSaverData.H(1);
                    break;
                }
                case "app_theme": {
                    dataSaverData.H(2);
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
            AdBlockData adBlockData = session.u();
            int kind = activeTabCountIncreasedEvent.kind;
            // Math.max keeps the larger of the value read back for this kind (0 as fallback) and
            // the event's count, so a lower count never replaces a higher one. With 3 stored, a
            // count of 2 leaves 3 and a count of 5 stores 5.
            adBlockData.z(kind, 1, Math.max(adBlockData.H(kind, 0L), activeTabCountIncreasedEvent.count));
        }

        @Override
        @RuntimeMethodAnnotation
        public void onFacebookPopupClosed(FacebookPopup.FacebookPopupClosedEvent facebookPopupClosedEvent) {
            // The popup result is written to preferences and flushed at once, before the analytics
            // record is built.
            KeyValueCache keyValueCache = BinaryOSPTracking.prefsFor(BinaryOSPTracking.this);
            keyValueCache.put2("facebook_homescreen_added", facebookPopupClosedEvent.b);
            keyValueCache.flushIfDirty();
            // throw null raises a NullPointerException, so no record is built or stored without an
            // eventSink. The same check appears before each message built below.
            if (BinaryOSPTracking.this.eventSink == null) {
                throw null;
            }
            BinaryMessage message = new PageStyle();
            message.B(0, 1, facebookPopupClosedEvent.a);
            message.B(1, 1, facebookPopupClosedEvent.b);
            PageUrl pageUrl = facebookPopupClosedEvent.c;
            // The middle argument is 1 only when the value is non-null, the same convention the
            // other optional fields in this class follow.
            message.A(2, pageUrl != null ? 1 : 0, pageUrl);
            message.B(3, 1, facebookPopupClosedEvent.d);
            message.B(4, 1, facebookPopupClosedEvent.e);
            message.B(5, 1, facebookPopupClosedEvent.f);
            PageMetadata pageMetadata = session.d();
            // A non-empty list already under field 3 is appended to. Otherwise a new list is
            // created for field 3 and wrapped, so the message lands in field 3 either way.
            List existing = (List) pageMetadata.u(3);
            List fieldList;
            if (existing != null && !existing.isEmpty()) {
                fieldList = pageMetadata.new FieldList<>(3, existing);
            } else {
                ArrayList created = StringUtils.H(pageMetadata, 3, 1);
                fieldList = pageMetadata.new FieldList<>(3, created);
            }
            fieldList.add(message);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onAggroMediaPlayerLayout(AggroMediaPlayerLayout aggroMediaPlayerLayout) {
            session.v().A(19, aggroMediaPlayerLayout == null ? 0 : 1, aggroMediaPlayerLayout);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onSettingsFragmentOpen(SettingsFragmentOpenEvent settingsFragmentOpenEvent) {
            session.k().O(10);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onAdBlockOnBoardingShown(AdblockFragment.AdBlockOnBoardingShownEvent adBlockOnBoardingShownEvent) {
            if (BinaryOSPTracking.this.eventSink == null) {
                throw null;
            }
            BinaryMessage message = new Column();
            AdBlockOnBoardingType onBoardingType = adBlockOnBoardingShownEvent.a;
            message.A(0, onBoardingType == null ? 0 : 1, onBoardingType);
            PageMetadata pageMetadata = session.d();
            // Same append-or-create pattern as the Facebook popup handler, here for field 15.
            List existing = (List) pageMetadata.u(15);
            List fieldList;
            if (existing != null && !existing.isEmpty()) {
                fieldList = pageMetadata.new FieldList<>(15, existing);
            } else {
                ArrayList created = StringUtils.H(pageMetadata, 15, 1);
                fieldList = pageMetadata.new FieldList<>(15, created);
            }
            fieldList.add(message);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onFailedPageLoad(FailedPageLoadEvent failedPageLoadEvent) {
            if (BinaryOSPTracking.this.eventSink == null) {
                throw null;
            }
            BinaryMessage message = new PrivacyData();
            // Field 0 is filled only when the load state is e and the error type is c or d. For
            // every other combination the host is left unset.
            if (failedPageLoadEvent.d == IntValueEnum5.e) {
                IntValueEnum3 errorType = failedPageLoadEvent.c;
                if (errorType == IntValueEnum3.c || errorType == IntValueEnum3.d) {
                    String host = UrlUtils.l(failedPageLoadEvent.b);
                    message.A(0, host == null ? 0 : 1, host);
                }
            }
            // The host is computed again here because the one above exists only inside the guarded
            // block.
            String host = UrlUtils.l(failedPageLoadEvent.b);
            FeedProviderSelection selection = PreferenceStore2.r0();
            selection.d();
            int ordinal = selection.a.ordinal();
            // Ordinal 1 compares the failed host with DiscoverFeed's host and ordinal 2 with
            // Session's host. Any other ordinal yields false.
            boolean matchesProvider = ordinal != 1 ? ordinal != 2 ? false : Session.s().equals(host) : DiscoverFeed.l().equals(host);
            int storedIndex = StatsFileStore.p().o(failedPageLoadEvent.b);
            // -1 means the URL has no stored index, and field 2 is then left out of the message.
            if (storedIndex != -1) {
                message.z(2, 1, storedIndex);
            }
            message.B(1, 1, matchesProvider);
            IntValueEnum3 errorType = failedPageLoadEvent.c;
            message.A(3, errorType == null ? 0 : 1, errorType);
            IntValueEnum5 loadState = failedPageLoadEvent.d;
            message.A(5, loadState != null ? 1 : 0, loadState);
            message.A(4, 1, BinaryOSPTracking.buildNetworkStats(BinaryOSPTracking.this));
            IntValueEnum3 currentErrorType = failedPageLoadEvent.c;
            // Field 6 is written only for error types b and c. Field 7 below is written only for
            // b, and only when f is non-null, mapped to Reference.c for true and Reference.b for
            // false.
            if (currentErrorType == IntValueEnum3.b || currentErrorType == IntValueEnum3.c) {
                message.y(6, 1, failedPageLoadEvent.e);
            }
            if (failedPageLoadEvent.c == IntValueEnum3.b) {
                Boolean result = failedPageLoadEvent.f;
                if (result != null) {
                    message.A(7, 1, result.booleanValue() ? Reference.c : Reference.b);
                }
            }
            message.A(8, 1, getConnectionMode());
            BinaryMessage container = session.c();
            List existing = (List) container.u(1);
            List fieldList;
            if (existing != null && !existing.isEmpty()) {
                fieldList = container.new FieldList<>(1, existing);
            } else {
                // Unlike the other handlers, this one builds the list directly and attaches it to
                // field 1 of the container before wrapping it, so the added message is stored in
                // the container.
                ArrayList created = new ArrayList<>();
                container.A(1, 1, created);
                fieldList = container.new FieldList<>(1, created);
            }
            fieldList.add(message);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onMissedAdOpportunity(MissedAdOpportunityEvent missedAdOpportunityEvent) {
            List<ContentRule> rules = session.f().n0();
            if (BinaryOSPTracking.this.eventSink == null) {
                throw null;
            }
            ContentRule contentRule = new ContentRule();
            BinaryOSPTracking.fillEventFields(BinaryOSPTracking.this, contentRule, false, missedAdOpportunityEvent.c, missedAdOpportunityEvent.d);
            MissedAdReason reason = missedAdOpportunityEvent.e;
            contentRule.A(3, reason != null ? 1 : 0, reason);
            rules.add(contentRule);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onShow(Show show) {
            // Only shows whose a value is 0 are recorded. Every other value is ignored.
            if (show.a == 0) {
                session.k().O(4);
            }
        }

        @Override
        @RuntimeMethodAnnotation
        public void onAdImageResponse(AdImageResponseEvent adImageResponseEvent) {
            StatsContainer session = this.session;
            BinaryMessage message = session.a(adImageResponseEvent);
            MessageFactory messageFactory = session.b;
            // The PointRecord in field 0 is created on first use and then read back, so the list
            // below is attached to the instance actually stored in the message.
            BinaryMessage pointRecord = (PointRecord) message.u(0);
            if (pointRecord == null) {
                if (messageFactory == null) {
                    throw null;
                }
                message.A(0, 1, new PointRecord());
                pointRecord = (PointRecord) message.u(0);
            }
            List existing = (List) pointRecord.u(0);
            List fieldList;
            if (existing != null && !existing.isEmpty()) {
                fieldList = pointRecord.new FieldList<>(0, existing);
            } else {
                ArrayList created = new ArrayList<>();
                pointRecord.A(0, -1, created);
                fieldList = pointRecord.new FieldList<>(0, created);
            }
            // Each image response appends its e value as a Long to the repeated field 0 of the
            // PointRecord.
            fieldList.add(Long.valueOf(adImageResponseEvent.e));
        }

        @Override
        @RuntimeMethodAnnotation
        public void onFallbackResolverUsed(FallbackResolverUsedEvent fallbackResolverUsedEvent) {
        }

        @Override
        @RuntimeMethodAnnotation
        public void onPollFinished(NotificationsRequestWorker.PollFinishedEvent pollFinishedEvent) {
            if (BinaryOSPTracking.this.eventSink == null) {
                throw null;
            }
            BinaryMessage message = new DownloadRule();
            PollProto pollResult = pollFinishedEvent.a;
            message.A(0, pollResult == null ? 0 : 1, pollResult);
            PageData pageData = session.f();
            List existing = (List) pageData.u(20);
            List fieldList;
            if (existing != null && !existing.isEmpty()) {
                fieldList = pageData.new FieldList<>(20, existing);
            } else {
                ArrayList created = StringUtils.K(pageData, 20, 1);
                fieldList = pageData.new FieldList<>(20, created);
            }
            fieldList.add(message);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onShowFragment(ShowFragmentOperation showFragmentOperation) {
            if (showFragmentOperation.a instanceof NewsOptionsFragment) {
                session.k().O(73);
            }
        }

        @Override
        @RuntimeMethodAnnotation
        public void onAdsCacheReset(AdsCacheReset adsCacheReset) {
            // The cache reset value goes to field 1 and the peak size below to field 0 of the same
            // record.
            session.n().y(1, -1, adsCacheReset.a);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onFavoriteBar(FavoriteBarEvent favoriteBarEvent) {
            if (BinaryOSPTracking.this.eventSink == null) {
                throw null;
            }
            BinaryMessage message = new PrivacyFlag();
            FavoriteBarAction action = favoriteBarEvent.a;
            message.A(0, action == null ? 0 : 1, action);
            PageData pageData = session.f();
            List existing = (List) pageData.u(30);
            List fieldList;
            if (existing != null && !existing.isEmpty()) {
                fieldList = pageData.new FieldList<>(30, existing);
            } else {
                ArrayList created = StringUtils.K(pageData, 30, 1);
                fieldList = pageData.new FieldList<>(30, created);
            }
            fieldList.add(message);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onBrowserNavigationHistoryReloaded(Browser.NavigationHistoryReloadedEvent navigationHistoryReloadedEvent) {
            StateHolder3 stateHolder = listener;
            // The cast fails with ClassCastException unless listener is a SearchUrlHandler. While
            // lastState is -1 the reload is ignored; once it holds any other value it is
            // overwritten with the event's state.
            if (((SearchUrlHandler) stateHolder).lastState != -1) {
                int state = navigationHistoryReloadedEvent.a;
                ((SearchUrlHandler) stateHolder).lastState = state;
            }
        }

        @Override
        @RuntimeMethodAnnotation
        public void onQrScanShow(QrScanView.ShowEvent showEvent) {
            session.k().O(15);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onAdCachePeakSizeIncreased(OnAdCachePeakSizeIncreased onAdCachePeakSizeIncreased) {
            session.n().y(0, -1, onAdCachePeakSizeIncreased.a);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onFavoriteBarSwitch(FavoriteBarSwitchEvent favoriteBarSwitchEvent) {
            if (BinaryOSPTracking.this.eventSink == null) {
                throw null;
            }
            BinaryMessage message = new FavoriteBarSwitchRecord();
            message.B(0, 1, favoriteBarSwitchEvent.a);
            PageData pageData = session.f();
            List existing = (List) pageData.u(29);
            List fieldList;
            if (existing != null && !existing.isEmpty()) {
                fieldList = pageData.new FieldList<>(29, existing);
            } else {
                ArrayList created = StringUtils.K(pageData, 29, 1);
                fieldList = pageData.new FieldList<>(29, created);
            }
            fieldList.add(message);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onNavstackMenuShow(NavstackMenu.ShowEvent showEvent) {
            ProfileRecord profileRecord = session.k();
            if (showEvent.a == NavstackMenu.ShowEvent.Direction.Back) {
                profileRecord.O(6);
            } else {
                profileRecord.O(7);
            }
        }

        @Override
        @RuntimeMethodAnnotation
        public void onAddToSpeedDial(AddToSpeedDialOperation addToSpeedDialOperation) {
            // Ordinal 0 records 96 and ordinal 1 records 97. Any other ordinal records nothing.
            int ordinal = addToSpeedDialOperation.d.ordinal();
            if (ordinal != 0) {
                if (ordinal == 1) {
                    session.k().O(97);
                }
            } else {
                session.k().O(96);
            }
        }

        @Override
        @RuntimeMethodAnnotation
        public void onBinaryOspAllBookmarksRemoved(AllBookmarksRemovedEvent allBookmarksRemovedEvent) {
            // Removing all bookmarks resets fields 24 and 25 to zero. The counters 28–30 are left
            // as they were.
            session.v().z(24, 1, 0L);
            session.v().z(25, 1, 0L);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onBinaryOspFavoritesChanged(FavoritesChangedEvent favoritesChangedEvent) {
            FieldSetD fieldSetD = session.v();
            fieldSetD.z(27, 1, favoritesChangedEvent.lastChangedTime);
            // These counters are added to, not overwritten, while field 27 above is replaced by
            // the latest change time.
            addToCounter(fieldSetD, 28, favoritesChangedEvent.speedDialCount);
            addToCounter(fieldSetD, 29, favoritesChangedEvent.folderCount);
            addToCounter(fieldSetD, 30, favoritesChangedEvent.bookmarkCount);
            // Event 94 is recorded once per bookmark, so 3 bookmarks give three O(94) calls. A
            // count of zero or less records nothing and never fetches the profile record.
            if (favoritesChangedEvent.bookmarkCount > 0) {
                ProfileRecord profileRecord = session.k();
                for (int index = 0; index < favoritesChangedEvent.bookmarkCount; index++) {
                    profileRecord.O(94);
                }
            }
        }

        @Override
        @RuntimeMethodAnnotation
        public void onNetworkProbe(NetworkProbeEvent networkProbeEvent) {
            if (BinaryOSPTracking.this.eventSink == null) {
                throw null;
            }
            DownloadData probeData = new DownloadData();
            probeData.I(0, networkProbeEvent.a);
            probeData.I(1, networkProbeEvent.c);
            probeData.z(3, 1, networkProbeEvent.b);
            probeData.B(2, 1, networkProbeEvent.f);
            probeData.z(6, 1, networkProbeEvent.d);
            probeData.I(4, networkProbeEvent.e);
            // The list is presized to the array length. A null g array throws NullPointerException
            // here, before anything is added to the page data.
            ArrayList<Integer> values = new ArrayList<>(networkProbeEvent.g.length);
            int[] probeValues = networkProbeEvent.g;
            for (int value : probeValues) {
                values.add(Integer.valueOf(value));
            }
            probeData.A(5, 1, values);
            PageData pageData = session.f();
            List existing = (List) pageData.u(18);
            List fieldList;
            if (existing != null && !existing.isEmpty()) {
                fieldList = pageData.new FieldList<>(18, existing);
            } else {
                ArrayList created = StringUtils.K(pageData, 18, 1);
                fieldList = pageData.new FieldList<>(18, created);
            }
            fieldList.add(probeData);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onFavoriteClick(FavoriteClickOperation favoriteClickOperation) {
            // Only favorites whose URL resolves to "google" are counted. The SessionTab in field 0
            // is created on first use, and its field 0 is then set to 0.
            if ("google".equals(UrlUtils.m(favoriteClickOperation.a.getUrl()))) {
                StatsContainer session = this.session;
                BinaryMessage message = session.q();
                BinaryMessage sessionTab = (SessionTab) message.u(0);
                if (sessionTab == null) {
                    if (session.b == null) {
                        throw null;
                    }
                    sessionTab = new SessionTab();
                    message.A(0, 1, sessionTab);
                }
                sessionTab.f(0, 1, 0L);
            }
        }
    }
}
