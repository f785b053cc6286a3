package com.opera.android.analytics;

import android.text.TextUtils;
import com.opera.android.MainActivityFullyReadyEvent;
import com.opera.android.OperaMainActivity;
import com.opera.android.OperaMenu;
import com.opera.android.browser.PageLoadTimeTracker;
import com.opera.android.browser.TabActivatedEvent;
import com.opera.android.browser.TabBrowserViewInstanceChangedEvent;
import com.opera.android.browser.TabCountChangedEvent;
import com.opera.android.browser.TabNavigatedEvent;
import com.opera.android.browser.obml.OBMLView;
import com.opera.android.browser.webview.WebviewBrowserView;
import com.opera.android.downloads.DownloadConfirmedEvent;
import com.opera.android.downloads.DownloadDialogStatsEvent;
import com.opera.android.downloads.DownloadExpiredLinkDialogEvent;
import com.opera.android.downloads.DownloadIconClickEvent;
import com.opera.android.favorites.FavoriteManager;
import com.opera.android.freemusic2.statistics.DjPlaylistInForegroundDuration;
import com.opera.android.freemusic2.statistics.DjPlaylistOpened;
import com.opera.android.hype.stats.HypeStatsHandler;
import com.opera.android.news.newsfeed.LocalNewsSubscriptionFragment;
import com.opera.android.news.offline.stats.OfflineNewsSettingsOpenedEvent;
import com.opera.android.notifications.PushNotificationEvent;
import com.opera.android.prompt.InstallDialogClosedEvent;
import com.opera.android.search.SearchEngineManager;
import com.opera.android.settings.SettingsManager;
import com.opera.android.startpage.layout.feed_specific.NewsPagePopupController;
import com.opera.android.startpage.layout.page_layout.settings_cards.NewsLanguageCardClicked;
import com.opera.android.startpage.layout.page_layout.settings_cards.NewsLanguageCardImpression;
import com.opera.android.startpage_v2.status_bar.statistics.WelcomeMessageClickedEvent;
import com.opera.android.sync.SyncStatusEvent;
import com.opera.android.turbo.TurboProxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import unnamed.AppServices;
import unnamed.BaseEventHandler;
import unnamed.BaseTracker;
import unnamed.BrowserTab;
import unnamed.BrowserViewInstanceInfo;
import unnamed.ConfigValue;
import unnamed.ContentManager;
import unnamed.ContentManagerImpl;
import unnamed.CounterStats;
import unnamed.DownloadAction;
import unnamed.DownloadDialogReport;
import unnamed.DownloadDialogType;
import unnamed.DownloadFileType;
import unnamed.EntryKind;
import unnamed.EntryObserver;
import unnamed.EntrySnapshot;
import unnamed.EventDispatcher;
import unnamed.ExpiredLinkAction;
import unnamed.ExpiredLinkDialogReport;
import unnamed.FeedTracker;
import unnamed.HostRegistry;
import unnamed.InstallDialogReport;
import unnamed.InstallSource;
import unnamed.LanguageCardAction;
import unnamed.LanguageCardReport;
import unnamed.LaunchKind;
import unnamed.LoadType;
import unnamed.Message;
import unnamed.MessageFactory;
import unnamed.MessageUtils;
import unnamed.NotificationAction;
import unnamed.NotificationCategory;
import unnamed.NotificationOrigin;
import unnamed.NotificationStats;
import unnamed.NotificationType;
import unnamed.PageLoadReport;
import unnamed.PreferenceEditor;
import unnamed.PushNotificationReport;
import unnamed.ReportEntry;
import unnamed.SearchEngine;
import unnamed.SessionTracker;
import unnamed.SettingsAccess;
import unnamed.StatsRecorder;
import unnamed.StatsReport;
import unnamed.StatsSettings;
import unnamed.StatsTimer;
import unnamed.Subscribe;
import unnamed.TabManager;
import unnamed.TabStats;
import unnamed.TimingInfo;
import unnamed.TriState;
import unnamed.UiStats;
import unnamed.UploadScheduler;
import unnamed.UrlUtils;
import unnamed.VideoPlacementStats;
import unnamed.VideoStats;
import unnamed.WelcomeMessageReport;
import unnamed.TrackingConfig;

public class BinaryOSPTracking extends BaseTracker implements UploadScheduler.Callback {
    /**
     * Five seconds, so this holds 5000.
     */
    public static final long UPLOAD_DELAY_MS = TimeUnit.SECONDS.toMillis(5L);
    public static final ConfigValue<String> STRING_VALUE;
    public static final ConfigValue<String> OTHER_STRING_VALUE;
    public static final ConfigValue<ReportEntry> ENTRY_VALUE;
    public PreferenceEditor preferenceEditor;
    public AggroForeground aggroForeground;
    public int activeTabId;
    public final TrackingConfig config;
    public final TrackingMessageFactory messageFactory;
    public final StatsRecorder recorder;
    public final CurrentEntryObserver currentEntryObserver;
    public Set<Integer> pendingIds;
    public Set<Integer> seenIds;
    public Set<Integer> reportedIds;
    /**
     * Read and cleared by the first page load report, so only one report per set flag gets a
     * first-run or early launch kind.
     */
    public boolean firstPageLoad;
    public final SessionTracker sessionTracker;
    public final FeedTracker feedTracker;
    public final HypeStatsHandler hypeStatsHandler;

    /**
     * Re-posts browser and tab events as their stats counterparts on the dispatcher, so the
     * handler subscribes to the stats types only.
     */
    public static class EventForwarder {
        public EventForwarder() {}

        @Subscribe
        public void onAdsBlocked(WebviewBrowserView.AdsBlockedEvent event) {
            EventDispatcher.post(new AdsBlockedStatsEvent(event));
        }

        @Subscribe
        public void onTabActivated(TabActivatedEvent event) {
            EventDispatcher.post(new TabActivatedStatsEvent(event));
        }

        @Subscribe
        public void onTabBrowserViewInstanceChanged(TabBrowserViewInstanceChangedEvent event) {
            EventDispatcher.post(new TabBrowserViewInstanceChangedStatsEvent(event));
        }

        @Subscribe
        public void onTabNavigated(TabNavigatedEvent event) {
            EventDispatcher.post(new TabNavigatedStatsEvent(event));
        }
    }

    public static class TabBrowserViewInstanceChangedStatsEvent {
        public final BrowserViewInstanceInfo info;

        /**
         * Tab and browser view are captured when the event is built, not when it is handled.
         */
        public TabBrowserViewInstanceChangedStatsEvent(TabBrowserViewInstanceChangedEvent event) {
            info = new BrowserViewInstanceInfo(event.tab, event.browserView);
        }
    }

    public static class SearchEngineCountObserver implements SearchEngineManager.Listener {
        public SearchEngineCountObserver() {}

        @Override
        public void onChanged() {
            int count = 0;
            for (SearchEngine engine : SearchEngineManager.instance.engines) {
                if (engine.isEnabled()) {
                    count++;
                }
            }
            EventDispatcher.post(new SearchEngineCountChangedEvent(count));
        }
    }

    public class TabUrlObserver implements TabManager.Listener {
        public TabUrlObserver() {}

        @Override
        public void onTabAdded(BrowserTab tab) {
            // Newly added tabs pass true and later changes pass false, so the receiver can tell a
            // first URL from an update.
            BinaryOSPTracking.reportTabUrl(BinaryOSPTracking.this, tab.getUrl(), tab.getId(), true);
        }

        @Override
        public void onTabChanged(BrowserTab tab, int position, boolean selected) {
            BinaryOSPTracking.reportTabUrl(BinaryOSPTracking.this, tab.getUrl(), tab.getId(), false);
        }

        @Override
        public void onTabRemoved(BrowserTab tab) {}

        @Override
        public void onTabReplaced(BrowserTab oldTab, BrowserTab newTab) {}
    }

    public static class CurrentEntryObserver implements EntryObserver {
        public String entryText;
        public EntryKind entryKind;

        public CurrentEntryObserver() {}

        /**
         * Clears the last entry and unregisters itself, so no later change reaches this observer.
         */
        @Override
        public void onInvalidated() {
            entryText = null;
            entryKind = null;
            AppServices.getEntryProvider().getEntries().removeObserver(this);
        }

        @Override
        public void onChanged(Object value) {
            EntrySnapshot snapshot = (EntrySnapshot) value;
            // A null snapshot clears both fields rather than keeping stale values.
            if (snapshot == null) {
                entryText = null;
                entryKind = null;
            } else {
                entryText = snapshot.target.toString();
                entryKind = snapshot.kind;
            }
        }
    }

    public class TrackingMessageFactory extends MessageFactory {
        public TrackingMessageFactory() {}
    }

    public class StatsEventHandler extends BaseEventHandler {
        public ContentListener contentListener;
        public FavoritesListener favoritesListener;
        public boolean started;
        public StatsTimer foregroundTimer;
        public StatsTimer backgroundTimer;
        public boolean paused;
        public final StatsReport report;
        public final StatsSettings settings;

        @Override
        @Subscribe
        public void onMainActivityFullyReady(MainActivityFullyReadyEvent event) {
            // Both registrations happen once per handler; the field null checks keep repeated
            // ready events from adding more listeners.
            if (contentListener == null) {
                ContentManager contentManager = AppServices.getContentManager();
                ContentListener listener = contentListener = new ContentListener();
                ((ContentManagerImpl) contentManager).observers.items.add(listener);
            }
            if (favoritesListener == null) {
                FavoriteManager manager = AppServices.getFavoriteManager();
                favoritesListener = new FavoritesListener();
                FavoritesListener listener = new FavoritesListener();
                manager.listeners.add(listener);
            }
        }

        @Override
        @Subscribe
        public void onOfflineNewsSettingsOpened(OfflineNewsSettingsOpenedEvent event) {
            report.getCounters().increment(140);
        }

        @Override
        @Subscribe
        public void onTurboVideo(TurboProxy.VideoEvent event) {
            CounterStats counters = report.getCounters();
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
                        counters.increment(110);
                    }
                    return;
                }
            }
            if (!event.fromCache) {
                counters.increment(111);
            }
        }

        @Override
        @Subscribe
        public void onDjPlaylistInForegroundDuration(DjPlaylistInForegroundDuration duration) {
            Message section = report.getStartPageStats().getMusicSection(BinaryOSPTracking.this.messageFactory);
            List existing = (List) section.getField(2);
            List values;
            // A missing or empty list is replaced by a new list stored in the field before the
            // duration is appended.
            if (existing != null && !existing.isEmpty()) {
                values = section.new RepeatedField<>(2, existing);
            } else {
                ArrayList created = new ArrayList<>();
                section.setField(2, -1, created);
                values = section.new RepeatedField<>(2, created);
            }
            values.add(Long.valueOf(duration.durationMs));
        }

        @Override
        @Subscribe
        public void onInstallDialogClosed(InstallDialogClosedEvent event) {
            // Throws NullPointerException when the outer factory is unset, before any report is
            // built.
            if (BinaryOSPTracking.this.messageFactory == null) {
                throw null;
            }
            Message dialogReport = new InstallDialogReport();
            dialogReport.setBoolean(0, 1, event.accepted);
            dialogReport.setBoolean(1, 1, event.neverAskAgain);
            InstallSource source = event.source;
            // The second argument is 1 only when a value is present, so a null source is stored as
            // absent.
            dialogReport.setField(2, source != null ? 1 : 0, source);
            UiStats uiStats = report.getUiStats();
            List existing = (List) uiStats.getField(17);
            List values;
            // Same rule as the other repeated fields: a missing or empty list is replaced by a new
            // one before appending.
            if (existing != null && !existing.isEmpty()) {
                values = uiStats.new RepeatedField<>(17, existing);
            } else {
                ArrayList created = MessageUtils.createList(uiStats, 17, 1);
                values = uiStats.new RepeatedField<>(17, created);
            }
            values.add(dialogReport);
        }

        @Override
        @Subscribe
        public void onOmnibarNavigation(OperaMainActivity.OmnibarNavigationEvent event) {
            // Only web URLs count, and URLs containing this scheme string are excluded; suggestion
            // picks and typed entries go to separate counters.
            if (UrlUtils.isWebUrl(event.url) && !event.url.contains("ms-opera-mini-android")) {
                CounterStats counters = report.getCounters();
                if (event.fromSuggestion) {
                    counters.increment(103);
                } else {
                    counters.increment(104);
                }
            }
        }

        @Override
        @Subscribe
        public void onWelcomeMessageClicked(WelcomeMessageClickedEvent event) {
            Message section = report.getStartPageStats().getStatusBarSection(BinaryOSPTracking.this.messageFactory);
            if (BinaryOSPTracking.this.messageFactory == null) {
                throw null;
            }
            Message clickReport = new WelcomeMessageReport();
            String messageId = event.messageId;
            // A null id is stored as absent, but the report is still appended.
            clickReport.setField(0, messageId == null ? 0 : 1, messageId);
            List existing = (List) section.getField(1);
            List values;
            if (existing != null && !existing.isEmpty()) {
                values = section.new RepeatedField<>(1, existing);
            } else {
                ArrayList created = new ArrayList<>();
                section.setField(1, 1, created);
                values = section.new RepeatedField<>(1, created);
            }
            values.add(clickReport);
        }

        @Override
        @Subscribe
        public void onDjPlaylistOpened(DjPlaylistOpened opened) {
            Message section = report.getStartPageStats().getMusicSection(BinaryOSPTracking.this.messageFactory);
            Map existing = (Map) section.getField(0);
            Map counts;
            if (existing != null && !existing.isEmpty()) {
                counts = section.new MapField<>(0, existing);
            } else {
                HashMap created = new HashMap<>();
                section.setField(0, 1, created);
                counts = section.new MapField<>(0, created);
            }
            // First open of a playlist stores 1; each later open adds one, so three opens of the
            // same id give 3.
            Long count = (Long) counts.get(opened.playlistId);
            // The map key is the playlist id as given, so ids that differ only in case are counted
            // apart.
            counts.put(opened.playlistId, count != null ? Long.valueOf(count.longValue() + 1L).longValue() : 1L);
        }

        @Override
        @Subscribe
        public void onNewsLanguageCardClicked(NewsLanguageCardClicked clicked) {
            if (BinaryOSPTracking.this.messageFactory == null) {
                throw null;
            }
            Message cardReport = new LanguageCardReport();
            LanguageCardAction action = clicked.action;
            cardReport.setField(0, action == null ? 0 : 1, action);
            UiStats uiStats = report.getUiStats();
            List existing = (List) uiStats.getField(4);
            List values;
            if (existing != null && !existing.isEmpty()) {
                values = uiStats.new RepeatedField<>(4, existing);
            } else {
                ArrayList created = MessageUtils.createList(uiStats, 4, 1);
                values = uiStats.new RepeatedField<>(4, created);
            }
            values.add(cardReport);
        }

        @Override
        @Subscribe
        public void onOperaMenuShown(OperaMenu.ShownEvent event) {
            report.getCounters().increment(5);
        }

        @Override
        @Subscribe
        public void onYoutubeEvent(YoutubeEvent event) {
            StatsReport report = this.report;
            Message videoSection = report.getVideoStats();
            MessageFactory factory = report.messageFactory;
            // The video section is created on first use and then read back, so later events share
            // one instance.
            Message videoStats = (VideoStats) videoSection.getField(2);
            if (videoStats == null) {
                if (factory == null) {
                    throw null;
                }
                videoSection.setField(2, 1, new VideoStats());
                videoStats = (VideoStats) videoSection.getField(2);
            }
            // Depends on the declaration order of the placement enum: ordinals 1, 2 and 3 go to
            // slots 0, 1 and 2. Any other ordinal returns here, though the video section created
            // above stays.
            int placement = event.placement.ordinal();
            Message placementStats;
            if (placement != 1) {
                if (placement != 2) {
                    if (placement != 3) {
                        return;
                    }
                    TrackingMessageFactory ownFactory = BinaryOSPTracking.this.messageFactory;
                    placementStats = (VideoPlacementStats) videoStats.getField(2);
                    if (placementStats == null) {
                        if (ownFactory == null) {
                            throw null;
                        }
                        videoStats.setField(2, 1, new VideoPlacementStats());
                        placementStats = (VideoPlacementStats) videoStats.getField(2);
                    }
                } else {
                    TrackingMessageFactory ownFactory = BinaryOSPTracking.this.messageFactory;
                    placementStats = (VideoPlacementStats) videoStats.getField(1);
                    if (placementStats == null) {
                        if (ownFactory == null) {
                            throw null;
                        }
                        videoStats.setField(1, 1, new VideoPlacementStats());
                        placementStats = (VideoPlacementStats) videoStats.getField(1);
                    }
                }
            } else {
                TrackingMessageFactory ownFactory = BinaryOSPTracking.this.messageFactory;
                placementStats = (VideoPlacementStats) videoStats.getField(0);
                if (placementStats == null) {
                    if (ownFactory == null) {
                        throw null;
                    }
                    videoStats.setField(0, 1, new VideoPlacementStats());
                    placementStats = (VideoPlacementStats) videoStats.getField(0);
                }
            }
            // Also ordinal based: 0 and 1 each add one to their own counter, 2 appends the
            // duration, and any other action records nothing.
            int action = event.action.ordinal();
            if (action != 0) {
                if (action != 1) {
                    if (action == 2) {
                        List existing = (List) placementStats.getField(2);
                        List values;
                        if (existing != null && !existing.isEmpty()) {
                            values = placementStats.new RepeatedField<>(2, existing);
                        } else {
                            ArrayList created = new ArrayList<>();
                            placementStats.setField(2, 1, created);
                            values = placementStats.new RepeatedField<>(2, created);
                        }
                        values.add(Long.valueOf(event.durationMs));
                    }
                } else {
                    placementStats.incrementLong(1, 1, 0L);
                }
            } else {
                placementStats.incrementLong(0, 1, 0L);
            }
        }

        @Override
        @Subscribe
        public void onDownloadConfirmed(DownloadConfirmedEvent event) {
            report.getCounters().increment(50);
        }

        @Override
        @Subscribe
        public void onNewsLanguageCardImpression(NewsLanguageCardImpression impression) {
            report.getCounters().increment(57);
        }

        @Override
        @Subscribe
        public void onPageLoadTimeReport(PageLoadTimeTracker.ReportEvent event) {
            // -1 means the host is not registered, and then field 0 is left unset.
            int hostIndex = HostRegistry.getInstance().indexOf(event.host);
            if (BinaryOSPTracking.this.messageFactory == null) {
                throw null;
            }
            PageLoadReport loadReport = new PageLoadReport();
            if (hostIndex != -1) {
                // The host is stored by its index in the registry, not by name.
                loadReport.setLong(0, 1, hostIndex);
            }
            LoadType loadType = event.loadType;
            loadReport.setField(1, loadType == null ? 0 : 1, loadType);
            loadReport.setLong(2, 1, event.totalTime);
            long startDelay = event.startDelay;
            // Negative delays are left out of the report rather than stored.
            if (startDelay >= 0L) {
                loadReport.setLong(7, 1, startDelay);
            }
            long renderDelay = event.renderDelay;
            if (renderDelay >= 0L) {
                loadReport.setLong(8, 1, renderDelay);
            }
            loadReport.setBoolean(5, 1, event.firstLoad);
            loadReport.setBoolean(6, 1, event.completed);
            loadReport.setString(3, event.label);
            LoadType type = event.loadType;
            // Duration is only recorded for web and compressed loads.
            if (type == LoadType.WEB || type == LoadType.COMPRESSED) {
                loadReport.setNumber(4, 1, event.duration);
            }
            if (event.loadType == LoadType.WEB) {
                // Only web loads carry the compression state, and an unknown (null) state leaves
                // the field unset.
                Boolean compressed = event.compressed;
                if (compressed != null) {
                    loadReport.setField(9, 1, compressed.booleanValue() ? TriState.YES : TriState.NO);
                }
            }
            if (event.loadType == LoadType.WEB) {
                // Primary and secondary timing go to separate fields, and each is written only
                // when present.
                if (event.timing != null) {
                    if (BinaryOSPTracking.this.messageFactory == null) {
                        throw null;
                    }
                    TimingInfo timing = new TimingInfo();
                    timing.populate(event.timing);
                    loadReport.setField(12, 1, timing);
                }
                if (event.secondaryTiming != null) {
                    if (BinaryOSPTracking.this.messageFactory == null) {
                        throw null;
                    }
                    TimingInfo timing = new TimingInfo();
                    timing.populate(event.secondaryTiming);
                    loadReport.setField(13, 1, timing);
                }
            }
            List<Character> characters = event.characters;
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
            loadReport.setField(14, 1, getNetworkState());
            LaunchKind launchKind = LaunchKind.REGULAR;
            BinaryOSPTracking tracking = BinaryOSPTracking.this;
            // Only the first page load after the flag is set gets a launch kind.
            if (tracking.firstPageLoad) {
                tracking.firstPageLoad = false;
                SettingsManager manager = SettingsAccess.getSettingsManager();
                // First run wins over the threshold. If the threshold is 5 and launchCount is 3,
                // the load is EARLY; at 5 or above it stays REGULAR.
                if (manager.isFirstRun()) {
                    launchKind = LaunchKind.FIRST;
                } else if (manager.launchCount < manager.getLaunchThreshold()) {
                    launchKind = LaunchKind.EARLY;
                }
            }
            loadReport.setField(15, 1, launchKind);
            Message browsingStats = report.getBrowsingStats();
            List existing = (List) browsingStats.getField(3);
            List values;
            if (existing != null && !existing.isEmpty()) {
                values = browsingStats.new RepeatedField<>(3, existing);
            } else {
                ArrayList created = new ArrayList<>();
                browsingStats.setField(3, 1, created);
                values = browsingStats.new RepeatedField<>(3, created);
            }
            values.add(loadReport);
        }

        @Override
        @Subscribe
        public void onSyncStatus(SyncStatusEvent event) {
            // The event payload is ignored; the current sync state is read at handling time.
            report.getSettingsStats().setBoolean(18, 1, AppServices.getSyncManager().isSyncActive());
        }

        @Override
        @Subscribe
        public void onDownloadDialogStats(DownloadDialogStatsEvent event) {
            if (BinaryOSPTracking.this.messageFactory == null) {
                throw null;
            }
            Message dialogReport = new DownloadDialogReport();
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
            Boolean privateMode = event.privateMode;
            // Each optional flag is written only when known; null leaves the field unset instead
            // of storing false.
            if (privateMode != null) {
                dialogReport.setBoolean(4, 1, privateMode);
            }
            Boolean wifiOnly = event.wifiOnly;
            if (wifiOnly != null) {
                dialogReport.setBoolean(3, 1, wifiOnly);
            }
            Boolean renamed = event.renamed;
            if (renamed != null) {
                dialogReport.setBoolean(5, 1, renamed);
            }
            Boolean pathChanged = event.pathChanged;
            if (pathChanged != null) {
                dialogReport.setBoolean(6, 1, pathChanged);
            }
            DownloadFileType fileType = event.fileType;
            if (fileType != null) {
                dialogReport.setField(1, 1, fileType);
            }
            // Always written, unlike the optional flags above.
            dialogReport.setBoolean(2, 1, event.startedFromDialog);
            UiStats uiStats = report.getUiStats();
            List existing = (List) uiStats.getField(8);
            List values;
            if (existing != null && !existing.isEmpty()) {
                values = uiStats.new RepeatedField<>(8, existing);
            } else {
                ArrayList created = MessageUtils.createList(uiStats, 8, 1);
                values = uiStats.new RepeatedField<>(8, created);
            }
            values.add(dialogReport);
        }

        @Override
        @Subscribe
        public void onLocalCityChanged(LocalNewsSubscriptionFragment.LocalCityChangedEvent event) {
            report.getCounters().increment(130);
        }

        @Override
        @Subscribe
        public void onPreloadFacebook(OBMLView.PreloadFacebookEvent event) {
            PreferenceEditor editor = BinaryOSPTracking.getPreferenceEditor(BinaryOSPTracking.this);
            // Each status overwrites the value stored under this key, so only the latest one is
            // kept.
            editor.put("facebook_preload", event.status.value);
            editor.apply();
        }

        @Override
        @Subscribe
        public void onTabBrowserViewInstanceChanged(TabBrowserViewInstanceChangedStatsEvent event) {
            BinaryOSPTracking.reportBrowserViewChange(BinaryOSPTracking.this, event.info);
        }

        @Override
        @Subscribe
        public void onDownloadExpiredLinkDialog(DownloadExpiredLinkDialogEvent event) {
            if (BinaryOSPTracking.this.messageFactory == null) {
                throw null;
            }
            Message dialogReport = new ExpiredLinkDialogReport();
            ExpiredLinkAction action = event.action;
            dialogReport.setField(0, action == null ? 0 : 1, action);
            UiStats uiStats = report.getUiStats();
            List existing = (List) uiStats.getField(9);
            List values;
            if (existing != null && !existing.isEmpty()) {
                values = uiStats.new RepeatedField<>(9, existing);
            } else {
                ArrayList created = MessageUtils.createList(uiStats, 9, 1);
                values = uiStats.new RepeatedField<>(9, created);
            }
            values.add(dialogReport);
        }

        @Override
        @Subscribe
        public void onLocationSharingDialog(NewsPagePopupController.LocationSharingDialogEvent event) {
            PreferenceEditor editor = BinaryOSPTracking.getPreferenceEditor(BinaryOSPTracking.this);
            // Same as the preload status: the newest dialog status replaces the old one.
            editor.put("location_sharing_dialog_status", event.status.value);
            editor.apply();
        }

        @Override
        @Subscribe
        public void onPushNotification(PushNotificationEvent event) {
            if (BinaryOSPTracking.this.messageFactory == null) {
                throw null;
            }
            Message notificationReport = new PushNotificationReport();
            NotificationAction action = event.action;
            // Used as the absent marker for the article id below.
            int absent = 0;
            notificationReport.setField(10, action == null ? 0 : 1, action);
            NotificationType type = event.type;
            notificationReport.setField(1, type == null ? 0 : 1, type);
            NotificationOrigin origin = event.origin;
            notificationReport.setField(7, origin == null ? 0 : 1, origin);
            notificationReport.setBoolean(5, 1, event.enabled);
            NotificationAction shownAction = event.action;
            // Image, grouping, silence and expansion are only recorded for shown, clicked or
            // dismissed notifications.
            if (shownAction == NotificationAction.SHOWN || shownAction == NotificationAction.CLICKED || shownAction == NotificationAction.DISMISSED) {
                notificationReport.setBoolean(9, 1, event.hasImage);
                notificationReport.setBoolean(12, 1, event.grouped);
                notificationReport.setBoolean(6, 1, event.silent);
                notificationReport.setBoolean(4, 1, event.expanded);
            }
            // The delay is only stored for news notifications.
            if (event.type == NotificationType.NEWS) {
                notificationReport.setLong(11, 1, event.delayMs);
            }
            NotificationCategory category = event.category;
            if (category != null) {
                notificationReport.setField(0, 1, category);
            }
            NotificationType shownType = event.type;
            // Read state is stored for article and news notifications only.
            if (shownType == NotificationType.ARTICLE || shownType == NotificationType.NEWS) {
                notificationReport.setBoolean(2, 1, event.read);
            }
            // Null or empty article ids are skipped entirely.
            if (!TextUtils.isEmpty(event.articleId)) {
                String articleId = event.articleId;
                notificationReport.setField(3, articleId != null ? 1 : absent, articleId);
            }
            NotificationStats notificationStats = report.getNotificationStats();
            List existing = (List) notificationStats.getField(21);
            List values;
            if (existing != null && !existing.isEmpty()) {
                values = notificationStats.new RepeatedField<>(21, existing);
            } else {
                ArrayList created = MessageUtils.createNotificationList(notificationStats, 21, 1);
                values = notificationStats.new RepeatedField<>(21, created);
            }
            values.add(notificationReport);
        }

        @Override
        @Subscribe
        public void onTabCountChanged(TabCountChangedEvent event) {
            TabStats tabStats = report.getTabStats();
            // Each field keeps the highest count seen, so counts of 3, 5 and then 2 leave 5. The
            // first update compares against 0.
            tabStats.setLong(2, 1, Math.max(tabStats.getLong(2, 0L), event.count));
            tabStats.setLong(3, 1, Math.max(tabStats.getLong(3, 0L), event.privateCount));
        }

        @Override
        @Subscribe
        public void onDownloadIconClick(DownloadIconClickEvent event) {
            report.getCounters().increment(47);
        }
    }
}
