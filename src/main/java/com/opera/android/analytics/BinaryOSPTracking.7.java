package com.opera.android.analytics;
import android.text.TextUtils;
import com.opera.android.OperaMainActivity;
import com.opera.android.PushedNotifications;
import com.opera.android.browser.TabActivatedEvent;
import com.opera.android.browser.TabBrowserViewInstanceChangedEvent;
import com.opera.android.browser.TabNavigatedEvent;
import com.opera.android.browser.webview.WebviewBrowserView;
import com.opera.android.downloads.DownloadIconShowEvent;
import com.opera.android.downloads.DownloadNotifierReceiver;
import com.opera.android.downloads.DownloadStatusEvent;
import com.opera.android.downloads.DownloadsFragmentOpenEvent;
import com.opera.android.downloads.DownloadsPausedNotificationStatsEvent;
import com.opera.android.downloads.media.MediaDownloadStats$DownloadFailedEvent;
import com.opera.android.downloads.media.MediaDownloadStats$DownloadStartedEvent;
import com.opera.android.file_sharing.stats.ReceivedFileOpenEvent;
import com.opera.android.hype.stats.HypeStatsHandler;
import com.opera.android.location.LocationMetricsReporter;
import com.opera.android.mediaplayer.IncrementStatEvent;
import com.opera.android.qr.QrScanView;
import com.opera.android.readermode.ReaderModeDialogHiddenEvent;
import com.opera.android.recommendations.monitoring.ReadMoreEvent;
import com.opera.android.search.SearchEngineManager;
import com.opera.android.settings.SettingsManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import unnamed.SubMessage;
import unnamed.KeyValueCache;
import unnamed.ValueEnum;
import unnamed.AnalyticsHost;
import unnamed.ChunkData;
import unnamed.Link;
import unnamed.IntCode;
import unnamed.PriorityLevel;
import unnamed.ObmlDownload;
import unnamed.DownloadItem;
import unnamed.CategoryInfo;
import unnamed.StateHolder3;
import unnamed.SearchProvider;
import unnamed.FeedEvent;
import unnamed.LazyValue;
import unnamed.FieldSetD;
import unnamed.PageScript;
import unnamed.BaseLogger;
import unnamed.CounterSeries;
import unnamed.FieldMessage;
import unnamed.DownloadFileInfo;
import unnamed.RuntimeMethodAnnotation;
import unnamed.StringUtils;
import unnamed.MainThread;
import unnamed.ValueAggregate;
import unnamed.StatsContainer;
import unnamed.LinkTarget;
import unnamed.EventBus;
import unnamed.PageLink;
import unnamed.IntValueEnum4;
import unnamed.ResultListener6;
import unnamed.TrackedSetting;
import unnamed.HomeLayout;
import unnamed.UrlUtils;
import unnamed.BookmarkItem;
import unnamed.PageMetadata;
import unnamed.BinaryMessage;
import unnamed.AbstractEventSubscriber;
import unnamed.Metadata2;
import unnamed.PageData;
import unnamed.RecordStreamReader;
import unnamed.ContentItem;
import unnamed.ComponentFactory2;
import unnamed.AppContext;
import unnamed.Attribution;
import unnamed.StatsFileStore;
import unnamed.PreferenceStore2;
import unnamed.KeyValueStore;
import unnamed.FolderEntry;
import unnamed.Item2;
import unnamed.PendingBatch;
import unnamed.SearchEngine;
import unnamed.SchedulerProvider;
import unnamed.DownloadFile;
import unnamed.FeatureFlag;
import unnamed.IntArrayValue;

public class BinaryOSPTracking extends BaseLogger implements AnalyticsHost.Callback {
    /**
     * Five seconds, so this holds 5000.
     */
    public static final long FLUSH_INTERVAL_MS = TimeUnit.SECONDS.toMillis(5L);
    public static final LazyValue<String> PREF_KEYS;

    public static final LazyValue<TrackedSetting> MODE_PREF_KEYS;

    public static final LazyValue<String> STARTUP_KEYS;

    public final CounterSeries<Integer> counter;
    public final EventReporter stateHolder;
    public final BatchFlusher batcher;
    public final OspSession eventSink;
    public final CurrentPageTracker currentPageListener;
    public final HypeStatsHandler hypeStats;
    public final StatsFileStore dispatcher;
    public final ExecutorService executor;
    public final SchedulerProvider timer;
    public final RecordStreamReader dataReader;

    public Set<Integer> activeTabIds;
    public Set<Integer> pendingTabIds2;
    public KeyValueCache prefs;
    public AggroForeground foreground;
    public boolean enabled;

    /**
     * Re-posts browser events as their stats counterparts, so stats subscribers never handle the
     * browser event types directly.
     */
    public static class BrowserStatsListener {
        @RuntimeMethodAnnotation
        public void onTabNavigated(TabNavigatedEvent event) {
            EventBus.dispatchEvent(new TabNavigatedStatsEvent(event));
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
        public void onAdsBlocked(WebviewBrowserView.AdsBlockedEvent event) {
            EventBus.dispatchEvent(new AdsBlockedStatsEvent(event));
        }
    }

    public static class SearchEngineCountListener implements SearchEngineManager.ChangeListener {

        @Override
        public void onChanged() {
            // Only enabled engines are counted, and a count of zero is still dispatched.
            int activeEnginesCount = 0;
            for (SearchEngine searchEngine : SearchEngineManager.instance.engines) {
                if (searchEngine.isEnabled()) {
                    activeEnginesCount++;
                }
            }

            EventBus.dispatchEvent(new SearchEngineCountChangedEvent(activeEnginesCount));
        }
    }

    /**
     * Holds the URL and info of the latest page item. A null item clears both fields, as does
     * completion.
     */
    public static class CurrentPageTracker implements ResultListener6 {

        public String url;
        public ValueEnum pageInfo;

        @Override
        public void onItem(Object item) {
            FeedEvent event = (FeedEvent) item;

            if (event == null) {
                url = null;
                pageInfo = null;
            } else {
                url = event.url.toString();
                pageInfo = event.info;
            }
        }

        @Override
        public void onDone() {
            url = null;
            pageInfo = null;
            // Once the stream is done, the tracker unregisters itself, so it stops receiving page
            // items and both fields stay null.
            AppContext.getInstance().getPageObservable().removeObserver(this);
        }
    }

    public static class BatchFlusher {
        public final List<PendingBatch> entries = new ArrayList<PendingBatch>();

        /**
         * Each batch's pending entries are copied into its target in list order, so for a repeated
         * key the later entry is put last. The list is then cleared and the batch marked
         * unscheduled so it can be scheduled again.
         */
        public void flush() {
            for (PendingBatch batch : entries) {
                boolean hadEntries = !batch.pending.isEmpty();
                for (int i = 0; i < batch.pending.size(); i++) {
                    PendingBatch.Entry entry = batch.pending.get(i);
                    batch.target.put(entry.key, entry.value);
                }
                batch.pending.clear();
                batch.scheduled = false;

                // The callback runs only when this flush actually copied something, so empty
                // batches never trigger it.
                if (hadEntries && batch.callback != null)
                    batch.callback.run();
            }
        }
    }

    public class OspSession extends ComponentFactory2 {
    }

    public class StatsEventListener extends AbstractEventSubscriber {

        public final HashSet<String> prefKeys = new HashSet<String>();
        public final StatsContainer session;
        public final StateHolder3 listener;
        public final KeyValueStore dataSavingsTracker;
        public FavoritesObserver favoritesListener;
        public AggroStartupDuration startupDuration;
        public boolean dirty;
        public boolean enabled;
        public PriorityLevel closedTimer;
        public PriorityLevel currentSession;
        public long lastResumeTime;

        @Override
        @RuntimeMethodAnnotation
        public void onLocationSharing(LocationMetricsReporter.LocationSharingEvent event) {
            KeyValueCache prefs = prefsFor(BinaryOSPTracking.this);
            // The value is flushed right away rather than waiting for a later write.
            prefs.put2("location_sharing_status", event.sharingState.code);
            prefs.flushIfDirty();
        }

        @Override
        @RuntimeMethodAnnotation
        public void onPushedNotificationClick(final PushedNotifications.NotificationClickEvent event) {
            int lastVersion = prefsFor(BinaryOSPTracking.this).getInt("update_dialog_version", -1);
            int currentVersion = PreferenceStore2.getSettingsManager().getVersionCode();
            // True when no version was ever stored (the -1 default) or the app's version code has
            // risen. For example, stored 41 and current 42 gives true and stores 42, and a second
            // click on 42 then gives false.
            final boolean newUpdate = lastVersion == -1 || currentVersion > lastVersion;
            if (newUpdate) {
                final KeyValueCache prefs = getPrefs2();
                prefs.put2("update_dialog_version", currentVersion);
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
                aggro = ads.new RepeatedField<>(14, list);
            } else {
                ArrayList created = StringUtils.createList(ads, 14, 1);
                aggro = ads.new RepeatedField<>(14, created);
            }
            aggro.add(updateNotifications);
        }

        // Records a link entry with the current session info, the given code and an optional level.
        public final void addLinkStats(IntCode code, PriorityLevel level) {
            final Link linkStats = new Link();
            linkStats.putObject(0, 1, sessionInfoFor(BinaryOSPTracking.this));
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
                entries = links.new RepeatedField<>(2, list);
            } else {
                ArrayList created = new ArrayList<>();
                links.putObject(2, 1, created);
                entries = links.new RepeatedField<>(2, created);
            }
            entries.add(linkStats);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onMediaDownloadStarted(MediaDownloadStats$DownloadStartedEvent event) {
            final IntArrayValue downloadStarted = new IntArrayValue();
            // A null origin is written with a zero flag, i.e. as absent.
            downloadStarted.putObject(0, event.origin == null ? 0 : 1, event.origin);
            final BinaryMessage mediaStats = session.getMediaDownloadStats();

            List list = (List) mediaStats.getField(2);
            List aggro;
            if (list != null && !list.isEmpty()) {
                aggro = mediaStats.new RepeatedField<>(2, list);
            } else {
                ArrayList created = new ArrayList<>();
                mediaStats.putObject(2, 1, created);
                aggro = mediaStats.new RepeatedField<>(2, created);
            }

            aggro.add(downloadStarted);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onMediaDownloadFailed(MediaDownloadStats$DownloadFailedEvent event) {
            final Item2 downloadStarted = new Item2();
            downloadStarted.putObject(0, event.origin == null ? 0 : 1, event.origin);
            final BinaryMessage mediaStats = session.getMediaDownloadStats();

            List list = (List) mediaStats.getField(3);
            List aggro;
            if (list != null && !list.isEmpty()) {
                aggro = mediaStats.new RepeatedField<>(3, list);
            } else {
                ArrayList created = new ArrayList<>();
                mediaStats.putObject(3, 1, created);
                aggro = mediaStats.new RepeatedField<>(3, created);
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
                List<AggroStartupDuration> list = session.getStartupStats().getDurations();
                list.add(startupDuration);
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
                List<AggroStartupDuration> list = session.getStartupStats().getDurations();
                list.add(startupDuration);
                startupDuration = null;
            }
        }

        @Override
        @RuntimeMethodAnnotation
        public void onQrCodeScanned(QrScanView.QrCodeScannedEvent event) {
            session.getCounters().incrementCounter(90);
        }

        // Adds delta to the long stored at index, treating a missing value as zero.
        public final void addToLongField(FieldSetD fields, int index, long delta) {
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
            session.getCounters().incrementCounter(2);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onDownloadIconShow(DownloadIconShowEvent event) {
            session.getCounters().incrementCounter(46);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onRecommendationsReadMore(ReadMoreEvent event) {
            session.getCounters().incrementCounter(70);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onReaderModeDialogHiddenStat(ReaderModeDialogHiddenEvent event) {
            final PageMetadata pageMetadata = session.getPageMetadata();
            List list = (List) pageMetadata.getField(11);
            final List readerMode;
            // The list is attached before the answer is checked, so an unknown answer can leave an
            // empty field 11 in place.
            if (list != null && !list.isEmpty()) {
                readerMode = pageMetadata.new RepeatedField<>(11, list);
            } else {
                ArrayList created = StringUtils.createList(pageMetadata, 11, 1);
                readerMode = pageMetadata.new RepeatedField<>(11, created);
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
            if (PreferenceStore2.getSettingsManager().forced) {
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
                stats.putObject(20, 1, CategoryInfo.GET);
            } else if ("POST".equals(methodName)) {
                stats.putObject(20, 1, CategoryInfo.POST);
            }

            // Categories other than these three leave field 5 unset. Only the direct-with-headers
            // case also records the header list, flagged absent when it is null.
            switch (download.getCategory()) {
                case "OBSP":
                    stats.putObject(5, 1, ChunkData.OBSP);
                    break;
                case "direct (with headers)":
                    stats.putObject(5, 1, ChunkData.DIRECT);
                    final List<String> all = download.getAllHeaders();
                    stats.putObject(10, all == null ? 0 : 1, all);
                    break;
                case "Webview":
                    stats.putObject(5, 1, ChunkData.WEBVIEW);
                    break;
            }

            // Set only for resumable downloads, and true only when the category is "OBSP".
            if (download.supportsResume()) {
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

                final DownloadFile storageRoot = download.location.getStorageRoot();
                if (storageRoot != null) {
                    failureStats.putString(0, storageRoot.getVolumeId(AppContext.proxyAction));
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
                    final FeatureFlag feature = failureCause.flag;
                    failureStats.putObject(2, feature == null ? 0 : 1, feature);
                }

                stats.putObject(8, 1, failureStats);
            }

            // Restart info is recorded only when there is a last failure and its cause counts as
            // restartable.
            final DownloadItem.FailureRecord failure = download.lastFailure;
            if (failure != null && ((DownloadFileInfo.LinkInfo) null).isRestartable(failure.cause)) {
                final FeatureFlag restartInfo = failure.cause.flag;
                stats.putObject(12, restartInfo != null ? 1 : 0, restartInfo);
            }

            stats.putBoolean(22, 1, download.wasScheduledForWifi);

            final PageData finishedDownloads = session.getDownloadStats();
            List list = (List) finishedDownloads.getField(11);
            List finished;
            // An existing non-empty list is wrapped; otherwise a new list is created under field
            // 11.
            if (list != null && !list.isEmpty()) {
                finished = finishedDownloads.new RepeatedField<>(11, list);
            } else {
                ArrayList created = StringUtils.createRepeated(finishedDownloads, 11, 1);
                finished = finishedDownloads.new RepeatedField<>(11, created);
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
                final PageData domStorage = session.getDownloadStats();
                List list = (List) domStorage.getField(16);
                List pages;
                if (list != null && !list.isEmpty()) {
                    pages = domStorage.new RepeatedField<>(16, list);
                } else {
                    ArrayList created = StringUtils.createRepeated(domStorage, 16, 1);
                    pages = domStorage.new RepeatedField<>(16, created);
                }
                pages.add(announcementStats);
            } else {
                final SearchProvider announcementStats = new SearchProvider();
                announcementStats.putObject(0, event.reason == null ? 0 : 1, event.reason);
                final PageData domStorage = session.getDownloadStats();
                List list = (List) domStorage.getField(12);
                List pages;
                if (list != null && !list.isEmpty()) {
                    pages = domStorage.new RepeatedField<>(12, list);
                } else {
                    ArrayList created = StringUtils.createRepeated(domStorage, 12, 1);
                    pages = domStorage.new RepeatedField<>(12, created);
                }
                pages.add(announcementStats);
            }
        }

        @Override
        @RuntimeMethodAnnotation
        public void onReceivedFileOpen(ReceivedFileOpenEvent event) {
            final BinaryMessage fileSharingStats = session.getFileSharingStats().withFactory(eventSink);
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
        public final void countContentStat(int counterIndex, int statIndex, ContentItem item) {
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
                entries = contentStats.new MapField<>(0, map);
            } else {
                HashMap created = new HashMap<>();
                contentStats.putObject(0, 1, created);
                entries = contentStats.new MapField<>(0, created);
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
    }
}
