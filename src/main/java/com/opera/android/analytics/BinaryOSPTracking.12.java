package com.opera.android.analytics;

import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import com.opera.android.browser.Browser;
import com.opera.android.browser.BrowserProblemsManager;
import com.opera.android.browser.CertificateErrorEvent;
import com.opera.android.browser.TabActivatedEvent;
import com.opera.android.browser.TabBrowserViewInstanceChangedEvent;
import com.opera.android.browser.TabNavigatedEvent;
import com.opera.android.browser.obml.Font;
import com.opera.android.browser.obml.FontCalculationProgressDialog;
import com.opera.android.browser.webview.WebviewBrowserView;
import com.opera.android.favorites.FavoriteManager;
import com.opera.android.freemusic.statistics.FreeMusicDownloadEvent;
import com.opera.android.hype.stats.HypeStatsHandler;
import com.opera.android.network.captive_portal.CaptivePortalProbeEvent;
import com.opera.android.news.NewsInitializedEvent;
import com.opera.android.news.newsfeed.NewsFeedVideoPlaybackDurationEvent;
import com.opera.android.readermode.SwitchToReaderModeDialogHiddenEvent;
import com.opera.android.search.SearchEngineManager;
import com.opera.android.startpage.layout.toolbar.NewsLanguageSwitchEvent;
import com.opera.android.sync.SyncLoginProviderEvent;
import com.opera.android.tabui.TabGalleryContainer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import unnamed.AbstractEventSubscriber;
import unnamed.AccountData;
import unnamed.AnalyticsHost;
import unnamed.AppContext;
import unnamed.BaseLogger;
import unnamed.BinaryMessage;
import unnamed.BookmarkNode2;
import unnamed.BrowserProblemsDialogRecord;
import unnamed.ClassInfo;
import unnamed.ComponentFactory2;
import unnamed.CounterSeries;
import unnamed.DispatcherProvider;
import unnamed.EventBus;
import unnamed.FavoriteItem;
import unnamed.FeedEvent;
import unnamed.FontCalculationRecord;
import unnamed.FontCalculationState;
import unnamed.KeyValueCache;
import unnamed.KeyValueStore;
import unnamed.LazyValue;
import unnamed.NewsLanguageSwitchRecord;
import unnamed.NoOpListener;
import unnamed.PageData;
import unnamed.PageMetadata;
import unnamed.PageSource;
import unnamed.PageUrl;
import unnamed.PendingBatch;
import unnamed.PriorityLevel;
import unnamed.ProtoMessage;
import unnamed.QuadRowRecord;
import unnamed.ReaderModeAnswerRecord;
import unnamed.RecordStreamReader;
import unnamed.ReferrerPatterns;
import unnamed.ResultListener6;
import unnamed.RuntimeMethodAnnotation;
import unnamed.SaveScheduler;
import unnamed.SearchEngine;
import unnamed.SortOrder;
import unnamed.StartupDurationsMessage;
import unnamed.StateHolder3;
import unnamed.StatsContainer;
import unnamed.StatsFileStore;
import unnamed.StringUtils;
import unnamed.Tab;
import unnamed.TabData;
import unnamed.TabList;
import unnamed.TabNavigatedTracker;
import unnamed.TimestampedItem;
import unnamed.UrlUtils;
import unnamed.ValueEnum;

public class BinaryOSPTracking extends BaseLogger implements AnalyticsHost.Listener {

    public static final LazyValue<String> PREF_KEYS;

    public static final LazyValue<String> STARTUP_KEYS;

    /**
     * 5 seconds, that is 5000 ms.
     */
    public static final long FLUSH_INTERVAL_MS = TimeUnit.SECONDS.toMillis(5L);

    public final HypeStatsHandler hypeStats;
    public final StatsFileStore dispatcher;
    public final SaveScheduler dataStore;
    public final ExecutorService executor;
    public final DispatcherProvider timer;
    public final RecordStreamReader dataReader;
    public final CurrentPageTracker currentPageListener;
    public final TabNavigatedTracker activityTracker;
    public final OspSession eventSink;
    public KeyValueCache prefs;
    public final CounterSeries<Integer> counter;
    public Set<Integer> pendingTabIds2;
    public int pendingCount;
    public boolean enabled;
    public AggroForeground foreground;

    public static class BatchFlusher {

        public final List<PendingBatch> entries = new ArrayList<>();

        public BatchFlusher(AccessMarker marker) {}

        public void flush() {
            for (PendingBatch entry : entries) {
                // Captured before clear(), which would otherwise make every entry look empty and
                // suppress onFlushed.
                boolean hadItems = !entry.items.isEmpty();
                // size() is read on every pass, so items appended by sink.write during the loop
                // are written in this same flush before the list is cleared.
                for (int i = 0; i < entry.items.size(); i++) {
                    PendingBatch.Entry item = entry.items.get(i);
                    entry.sink.write(item.key, item.value);
                }
                entry.items.clear();
                entry.scheduled = false;
                // onFlushed runs only for entries that actually wrote something; empty entries are
                // just reset so they can be scheduled again.
                if (hadItems) {
                    Runnable onFlushed = entry.onFlushed;
                    if (onFlushed != null) {
                        onFlushed.run();
                    }
                }
            }
        }
    }

    public static class DurationEvent {

        public final Phase phase;
        public final long durationMillis;

        public DurationEvent(Phase phase, long durationMillis, AccessMarker marker) {
            this.phase = phase;
            this.durationMillis = durationMillis;
        }

        public enum Phase {
            START_PAGE,
            FOREGROUND
        }
    }

    public static class ActiveTabCountIncreasedEvent {

        public final int kind;
        public final int count;

        public ActiveTabCountIncreasedEvent(int kind, int count, AccessMarker marker) {
            this.kind = kind;
            this.count = count;
        }
    }

    public static class SearchEngineCountListener implements SearchEngineManager.ChangeListener {

        public SearchEngineCountListener(AccessMarker marker) {}

        @Override
        public void onChanged() {
            int enabledCount = 0;
            // Sends the absolute number of enabled engines on every change, not a delta. With no
            // enabled engines it sends 0.
            for (SearchEngine engine : SearchEngineManager.instance.engines) {
                if (engine.isEnabled()) {
                    enabledCount++;
                }
            }
            EventBus.dispatchEvent(new SearchEngineCountChangedEvent(enabledCount, null));
        }
    }

    public static class SearchEngineCountChangedEvent {

        public final long count;

        public SearchEngineCountChangedEvent(long count, AccessMarker marker) {
            this.count = count;
        }
    }

    public static class BrowserStatsListener {

        public BrowserStatsListener() {}

        public BrowserStatsListener(AccessMarker marker) {}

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

    public static class TabBrowserViewInstanceChangedStatsEvent {

        public final TabData data;

        public TabBrowserViewInstanceChangedStatsEvent(TabBrowserViewInstanceChangedEvent event) {
            this.data = new TabData(event.tab, event.browserView);
        }
    }

    public static class AdsBlockedStatsEvent {

        public final TabData blockedAds;
        public final int blockedCount;

        public AdsBlockedStatsEvent(WebviewBrowserView.AdsBlockedEvent event) {
            this.blockedAds = new TabData(event.session);
            this.blockedCount = event.count;
        }
    }

    public static class TabActivatedStatsEvent {

        public final TabData tabInfo;

        public TabActivatedStatsEvent(TabActivatedEvent event) {
            this.tabInfo = new TabData(event.tab);
        }
    }

    public class StatsEventListener extends AbstractEventSubscriber {

        public boolean enabled;
        public PriorityLevel currentSession;
        public PriorityLevel closedTimer;
        public boolean dirty;
        public AggroStartupDuration startupDuration;
        public long lastResumeTime;
        public final StatsContainer session;
        public final StateHolder3 listener;
        public final KeyValueStore dataSavingsTracker;

        @Override
        @RuntimeMethodAnnotation
        public void onSwitchToReaderModeDialogHidden(SwitchToReaderModeDialogHiddenEvent event) {
            PageMetadata pageMetadata = session.getPageMetadata();
            List listField = (List) pageMetadata.getField(12);
            List answers;
            // An existing non-empty list is wrapped as it is. Otherwise the helper supplies the
            // list, and the answer is appended to field 12.
            if (listField != null && !listField.isEmpty()) {
                answers = pageMetadata.new ListField<>(12, listField);
            } else {
                ArrayList newList = StringUtils.collectListFromPageMetadata(pageMetadata, 12, 1);
                answers = pageMetadata.new ListField<>(12, newList);
            }
            // eventSink must be set before the handlers run. A null here throws
            // NullPointerException instead of recording.
            if (BinaryOSPTracking.this.eventSink == null) {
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
            if (BinaryOSPTracking.this.eventSink == null) {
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
                dialogs = pageData.new ListField<>(25, listField);
            } else {
                ArrayList newList = StringUtils.collectListFromPageData(pageData, 25, 1);
                dialogs = pageData.new ListField<>(25, newList);
            }
            dialogs.add(dialogRecord);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onFontCalculationDismiss(FontCalculationProgressDialog.DismissEvent event) {
            if (BinaryOSPTracking.this.eventSink == null) {
                throw null;
            }
            BinaryMessage dialog = new FontCalculationRecord();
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
                durations = startupDurations.new ListField<>(10, listField);
            } else {
                ArrayList newList = StringUtils.collectListFromStartupDurations(startupDurations, 10, -1);
                durations = startupDurations.new ListField<>(10, newList);
            }
            durations.add(Long.valueOf(event.duration));
        }

        @Override
        @RuntimeMethodAnnotation
        public void onSyncLoginProvider(SyncLoginProviderEvent event) {
            BinaryMessage messageInfo = session.getBinaryMessage();
            Map registeredProviders = (Map) messageInfo.getField(114);
            Map providers;
            // The provider map in field 114 is created and stored when missing or empty, so later
            // events find it.
            if (registeredProviders != null && !registeredProviders.isEmpty()) {
                providers = messageInfo.new MapField<>(114, registeredProviders);
            } else {
                HashMap newMap = new HashMap<>();
                messageInfo.putObject(114, 1, newMap);
                providers = messageInfo.new MapField<>(114, newMap);
            }
            BinaryMessage providerStats = (ClassInfo) providers.get(event.providerName);
            // Per-provider stats are created on the first event for that provider name and reused
            // after that.
            if (providerStats == null) {
                if (BinaryOSPTracking.this.eventSink == null) {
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

            session.getEventSink().record(45, event.providerName);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onCaptivePortalProbe(CaptivePortalProbeEvent event) {
            // Field 8 counts probes that detected a captive portal and field 9 those that did not.
            session.getProtoMessage().getSessionInfo(BinaryOSPTracking.this.eventSink).incrementLong(event.captivePortalDetected ? 8 : 9, 1, 0L);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onFontCalculationShow(FontCalculationProgressDialog.ShowEvent event) {
            if (BinaryOSPTracking.this.eventSink == null) {
                throw null;
            }
            BinaryMessage dialog = new FontCalculationRecord();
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
                List<AggroStartupDuration> durations = this.session.getStartupDurations().getDurations();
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
            this.session.getBinaryMessage().setFlag(14);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onCertificateError(CertificateErrorEvent event) {
            this.session.getBinaryMessage().setFlag(37);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onFreeMusicDownload(FreeMusicDownloadEvent event) {
            BinaryMessage networkInfo = this.session.getProtoMessage().getNetworkInfo(BinaryOSPTracking.this.eventSink);
            List listField = (List) networkInfo.getField(3);
            List songs;
            if (listField != null && !listField.isEmpty()) {
                songs = networkInfo.new ListField<>(3, listField);
            } else {
                // The new list is stored in field 3 before wrapping, so later downloads append to
                // the same list.
                ArrayList newList = new ArrayList<>();
                networkInfo.putObject(3, 1, newList);
                songs = networkInfo.new ListField<>(3, newList);
            }
            songs.add(event.songId);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onNewsLanguageSwitch(NewsLanguageSwitchEvent event) {
            if (BinaryOSPTracking.this.eventSink == null) {
                throw null;
            }
            BinaryMessage languageSwitchEvent = new NewsLanguageSwitchRecord();
            String language = event.language;
            languageSwitchEvent.putObject(0, language == null ? 0 : 1, language);
            PageData pageData = this.session.getPageData();
            List listField = (List) pageData.getField(28);
            List switches;
            if (listField != null && !listField.isEmpty()) {
                switches = pageData.new ListField<>(28, listField);
            } else {
                ArrayList newList = StringUtils.collectListFromPageData(pageData, 28, 1);
                switches = pageData.new ListField<>(28, newList);
            }
            switches.add(languageSwitchEvent);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onTabGalleryShown(TabGalleryContainer.ShownEvent event) {
            this.session.getBinaryMessage().setFlag(13);
        }

    }

    public static class FavoritesObserver implements FavoriteManager.Listener {

        public final Set<Long> favoriteIds = new HashSet<>();

        public FavoritesObserver(AccessMarker marker) {}

        @Override
        public void onAdded(FavoriteItem item) {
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
        public void onRemoved(FavoriteItem item) {
            if (item.isHidden()) {
                return;
            }
            // Fires only for an item recorded earlier as a bookmark that no longer reports
            // isBookmark. Removing a hidden item or an untracked id dispatches nothing.
            if (!item.isBookmark() && this.favoriteIds.remove(item.getId())) {
                FavoritesChangedEvent event = new FavoritesChangedEvent();
                event.lastChangedTime = this.favoriteIds.size();
                event.folderCount = 1;
                EventBus.dispatchEvent(event);
            }
        }

        @Override
        public void onMoved(FavoriteItem item, long oldParentId, int oldPosition, long newParentId, int newPosition) {
        }

        @Override
        public void onDeleted(FavoriteItem item) {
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

    public static class CricketFavoriteRemovedEvent {
    }

    public static class FavoritesChangedEvent {

        public int bookmarkCount;
        public int folderCount;
        public int speedDialCount;
        public long lastChangedTime;
    }

    public static class AllBookmarksRemovedEvent {
    }

    public static class BookmarkCountChangeEvent {

        public final long bookmarkCount;
        public final long folderCount;

        public BookmarkCountChangeEvent(long bookmarkCount, long folderCount, AccessMarker marker) {
            this.bookmarkCount = bookmarkCount;
            this.folderCount = folderCount;
        }
    }

    public static class BookmarkObserver extends NoOpListener {

        public BookmarkObserver(AccessMarker marker) {}

        @Override
        public void onItemsRemoved(Collection<BookmarkNode2> nodes, TimestampedItem parent) {
            BookmarkCounts counts = new BookmarkCounts(null);
            for (BookmarkNode2 node : nodes) {
                countBookmarks(node, counts);
            }
            // Counts are negated, so removals produce negative deltas. A folder holding two
            // bookmarks and a subfolder with one bookmark gives -3 bookmarks and -2 folders.
            EventBus.dispatchEvent(new BookmarkCountChangeEvent(-counts.bookmarks, -counts.folders, null));
        }

        @Override
        public void onReset() {
            EventBus.dispatchEvent(new AllBookmarksRemovedEvent());
        }

        @Override
        public void onItemAdded(BookmarkNode2 node, TimestampedItem parent) {
            BookmarkCountChangeEvent event;
            // Counts only the added node itself: a new folder adds one folder, not its children.
            event = new BookmarkCountChangeEvent(node.isFolder() ? 0L : 1L, !node.isFolder() ? 0L : 1L, null);
            EventBus.dispatchEvent(event);
        }

        @Override
        public void onItemRemoved(BookmarkNode2 node, TimestampedItem parent) {
            BookmarkCounts counts = new BookmarkCounts(null);
            countBookmarks(node, counts);
            EventBus.dispatchEvent(new BookmarkCountChangeEvent(-counts.bookmarks, -counts.folders, null));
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

            public BookmarkCounts(AccessMarker marker) {}
        }
    }

    public class OspSession extends ComponentFactory2 {

        public OspSession(AccessMarker marker) {}
    }

    public static class SearchUrlHandler implements StateHolder3 {

        public int lastState = -1;
        public final BinaryOSPTracking tracking;
        public final StatsContainer session;
        public final ReferrerPatterns searchState;

        public SearchUrlHandler(BinaryOSPTracking tracking, StatsContainer session, ReferrerPatterns searchState) {
            this.tracking = tracking;
            this.session = session;
            this.searchState = searchState;
        }

        /**
         * Classifies a navigation. On a host matching SEARCH_HOST_PATTERN with a non-empty q it
         * may record a new search in payload field 7. Otherwise it checks for a text search and
         * sets payload value 12.
         */
        public void onNavigation(String url, Browser.NavigationSource source) {
            Uri uri = Uri.parse(url);
            ReferrerPatterns patterns = searchState;
            if (patterns == null) {
                throw null;
            }
            String host = uri.getHost();
            boolean textSearch = false;
            boolean newSearch;
            if (host != null && ReferrerPatterns.SEARCH_HOST_PATTERN.matcher(host).matches()) {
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
                ComponentFactory2 factory = stats.componentFactory;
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
                if (ReferrerPatterns.TEXT_SEARCH_URL_PATTERN.matcher(normalizedUrl).matches()
                        && ReferrerPatterns.TEXT_SEARCH_QUERY_PATTERN.matcher(normalizedUrl).matches()) {
                    String text = UrlUtils.getQueryParameter(Uri.parse(url), "text");
                    if (text != null && !text.equals(textPatterns.lastText)) {
                        textPatterns.lastText = text;
                        textSearch = true;
                    }
                }
                if (textSearch) {
                    session.getPayload().setValue(12);
                }
            }
        }

        public void onReset() {
            // A reset schedules an upload with false.
            tracking.scheduleUpload(false);
        }
    }

    public static class CurrentPageTracker implements ResultListener6 {

        public String url;
        public ValueEnum pageInfo;

        public CurrentPageTracker(AccessMarker marker) {}

        @Override
        public void onDone() {
            // Clears the tracked page and unregisters, so no further feed items update this
            // tracker.
            this.url = null;
            this.pageInfo = null;
            AppContext.getComponent().getBus().unregister(this);
        }

        @Override
        public void onItem(Object value) {
            FeedEvent feedEvent = (FeedEvent) value;
            // A null item clears the tracked page rather than keeping the previous one.
            if (feedEvent == null) {
                this.url = null;
                this.pageInfo = null;
            } else {
                this.url = feedEvent.url.toString();
                this.pageInfo = feedEvent.info;
            }
        }
    }

    public static class ToBytesRecord {

        public final boolean enabled;
        public final ProtoMessage data;
        public final boolean flagged;

        public ToBytesRecord(boolean enabled, ProtoMessage data, AccessMarker marker) {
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
            message.writeTo(outputStream, includeAll);
            return outputStream.toByteArray();
        }
    }

    public class TabEventListener implements TabList.Callbacks {

        public TabEventListener(AccessMarker marker) {}

        @Override
        public void onItemSelected(Tab tab) {
            // Selection passes true and state changes pass false. Removal and replacement are not
            // tracked.
            BinaryOSPTracking.trackTabUrl(BinaryOSPTracking.this, tab.getUrl(), tab.getId(), true);
        }

        @Override
        public void onItemStateChanged(Tab tab, int state, boolean changed) {
            BinaryOSPTracking.trackTabUrl(BinaryOSPTracking.this, tab.getUrl(), tab.getId(), false);
        }

        @Override
        public void onItemRemoved(Tab tab) {
        }

        @Override
        public void onItemReplaced(Tab oldTab, Tab newTab) {
        }
    }
}
