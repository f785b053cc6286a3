package com.opera.android.analytics;
import com.opera.android.ReaderModeLoadingViewContent;
import com.opera.android.ads.events.legacy.FilledAdOpportunityEvent;
import com.opera.android.autocomplete.Suggestion;
import com.opera.android.bar.NavbarActionEvent;
import com.opera.android.bar.NavigationBarBackButtonCustomizationChangeEvent;
import com.opera.android.bar.NavigationBarCustomActionEvent;
import com.opera.android.bar.NavigationBarForwardButtonCustomizationChangeEvent;
import com.opera.android.bookmarks.BookmarksFragmentOpenEvent;
import com.opera.android.browser.BrowserFindOperation;
import com.opera.android.browser.BrowserNavigationOperation;
import com.opera.android.browser.TabActivatedEvent;
import com.opera.android.browser.TabBrowserViewInstanceChangedEvent;
import com.opera.android.browser.TabNavigatedEvent;
import com.opera.android.browser.webview.WebviewBrowserView;
import com.opera.android.downloads.StorageWarningEvent;
import com.opera.android.file_sharing.stats.FileSharingSessionEndEvent;
import com.opera.android.file_sharing.stats.FileSharingShortcutOnboardingEvent;
import com.opera.android.file_sharing.stats.FileSharingValueGainEvent;
import com.opera.android.file_sharing.stats.FileSharingWelcomeOnboardingEvent;
import com.opera.android.freemusic.statistics.FreeMusicFileSharingExchangedEvent;
import com.opera.android.news.newsfeed.NewsFeedRequestEvent;
import com.opera.android.startpage.events.NewsFeedBackToTopAndRefreshImpressionEvent;
import com.opera.android.startpage.events.NewsFeedCarouselScrolledEvent;
import com.opera.android.startpage.events.NewsFeedCategoriesReorderedEvent;
import com.opera.android.startpage.events.NewsFeedCategoryChangedEvent;
import com.opera.android.startpage.events.NewsFeedNewArticlesClickedEvent;
import com.opera.android.startpage.events.NewsFeedNewArticlesImpressionEvent;
import com.opera.android.startpage.events.ScrollStatisticsEvent;
import com.opera.android.startpage_v2.status_bar.statistics.StatusBarItemClickedEvent;
import com.opera.android.startup.fragments.LanguageFragment;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import unnamed.AbstractEventSubscriber;
import unnamed.AggregateRecord;
import unnamed.AnalyticsHost;
import unnamed.BaseLogger;
import com.opera.android.analytics.BatchFlusher;
import unnamed.BinaryMessage;
import unnamed.BoxChunk;
import unnamed.ComponentFactory2;
import unnamed.ContentRule;
import unnamed.DownloadStatus;
import unnamed.EnumCode;
import unnamed.EventBus;
import unnamed.HomeSection;
import unnamed.HomeTile;
import unnamed.KeyValueCache;
import unnamed.LazyValue;
import unnamed.ListFields;
import unnamed.ListProxyPayload;
import unnamed.LongPairRecord;
import unnamed.MergeableRecord4;
import unnamed.ModeValue2;
import unnamed.NavigationButtonType;
import unnamed.PageData;
import unnamed.PageMetadata;
import unnamed.PageTable;
import unnamed.PriorityLevel;
import unnamed.ProfileRecord;
import unnamed.RecordStreamReader;
import unnamed.RuntimeMethodAnnotation;
import unnamed.SaveScheduler;
import unnamed.SettingsMessage;
import unnamed.ShortcutOnboardingRecord;
import unnamed.StateHolder3;
import unnamed.StatsContainer;
import unnamed.StatsFileStore;
import unnamed.StatusBarClickRecord;
import unnamed.Tab;
import unnamed.TabList;
import unnamed.TransferMode;
import unnamed.ValueEnum2;

public class BinaryOSPTracking extends BaseLogger implements AnalyticsHost.Listener {

    public static final LazyValue<String> PREF_KEYS;

    public static final LazyValue<String> STARTUP_KEYS;

    public final BatchFlusher batcher;

    public final StatsFileStore dispatcher;

    public final OspSession eventSink;
    public final RecordStreamReader dataReader;
    public final SaveScheduler dataStore;

    public KeyValueCache prefs;
    public AggroForeground foreground;

    public final CurrentPageTracker currentPageListener;

    public Set<Integer> activeTabIds;

    public int pendingCount;
    public Set<Integer> pendingTabIds;
    public Set<Integer> pendingTabIds2;

    public final TabNavigatedTracker activityTracker;

    /**
     * Event handlers that write usage statistics into the session's StatsContainer. Each handler
     * creates the field it needs the first time it is used.
     */
    public class StatsEventSubscriber extends AbstractEventSubscriber {
        public final StateHolder3 listener;
        public final StatsContainer session;

        public BookmarkObserver appStateListener;
        public FavoritesObserver favoritesListener;

        public boolean enabled;
        public PriorityLevel currentSession;
        public PriorityLevel closedTimer;

        @Override
        @RuntimeMethodAnnotation
        public void onBrowserNavigation(final BrowserNavigationOperation event) {
            final ProfileRecord m = this.session.getUsageCounters();
            final int ordinal = event.direction.ordinal();
            // Only ordinals 0 and 1 are counted, into 17 and 51 respectively. Any other direction
            // is ignored.
            if (ordinal == 0) {
                m.increment(17);
            } else if (ordinal == 1) {
                m.increment(51);
            }
        }

        @Override
        @RuntimeMethodAnnotation
        public void onSwitchToReaderMode(final ReaderModeLoadingViewContent.SwitchToReaderModeEvent event) {
            this.session.getUsageCounters().increment(92);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onScrollStatistics(final ScrollStatisticsEvent scrollStatsEvent) {
            final BinaryMessage p = this.session.getFeatureUsage();
            final Map map = (Map) p.get(15);
            Map map2;
            if (map != null && !map.isEmpty()) {
                map2 = p.new MapField<>(15, map);
            } else {
                final Map value = new HashMap<>();
                // This field is set with -1 as its second argument, unlike the lazily created
                // fields elsewhere in this class, which use 1.
                p.set(15, -1, value);
                map2 = p.new MapField<>(15, value);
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
            this.session.getUsageCounters().increment(0);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onStartupLanguageSelected(final LanguageFragment.StartupLanguageSelectedEvent event) {
            final KeyValueCache m = BinaryOSPTracking.prefsFor(BinaryOSPTracking.this);
            m.put("startup_language_dialog_status", event.language.status);
            // Flushing straight after the put makes sure the chosen status is persisted, without
            // waiting for a later save.
            m.flushIfDirty();
        }

        @Override
        @RuntimeMethodAnnotation
        public void onFilledAdOpportunity(final FilledAdOpportunityEvent event) {
            final List<ContentRule> opportunities = this.session.getPageData().getFilledAdOpportunities();
            final ContentRule contentRule = new ContentRule();
            // Passes true for every filled opportunity, and each event appends a new entry to the
            // list.
            BinaryOSPTracking.fillEventFields(BinaryOSPTracking.this, contentRule, true, event.placement, event.adResult);
            opportunities.add(contentRule);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onNewsFeedRequest(final NewsFeedRequestEvent event) {
            final StatsContainer container = this.session;
            final BinaryMessage p = container.getFeatureUsage();
            // The payload at field 42 is created before the type is checked, so an unrecognised
            // type still leaves an empty payload behind.
            ListProxyPayload payload = (ListProxyPayload) p.get(42);
            if (payload == null) {
                p.set(42, 1, new ListProxyPayload());
                payload = (ListProxyPayload) p.get(42);
            }
            AggregateRecord record;
            switch (event.type.ordinal()) {
                case 0:
                case 1: {
                    Map map;
                    // Types 0 and 1 share one branch. LOAD_MORE keeps its per-category map in slot
                    // 0 and the other type in slot 1.
                    if (event.type == NewsFeedRequestEvent.Type.LOAD_MORE) {
                        final Map existing = (Map) payload.get(0);
                        // An absent or empty map is replaced by a fresh one that is set into the
                        // field. Only a non-empty map is reused. The same pattern is used for
                        // every list and map field in this class.
                        if (existing != null && !existing.isEmpty()) {
                            map = payload.new MapField<>(0, existing);
                        } else {
                            final Map created = new HashMap<>();
                            payload.set(0, 1, created);
                            map = payload.new MapField<>(0, created);
                        }
                    } else {
                        final Map existing = (Map) payload.get(1);
                        if (existing != null && !existing.isEmpty()) {
                            map = payload.new MapField<>(1, existing);
                        } else {
                            final Map created = new HashMap<>();
                            payload.set(1, 1, created);
                            map = payload.new MapField<>(1, created);
                        }
                    }
                    // Requests without a category are counted under "topnews".
                    String category = event.category;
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
                    record = (AggregateRecord) payload.get(2);
                    if (record == null) {
                        record = new AggregateRecord();
                        payload.set(2, 1, record);
                    }
                    break;
                case 3:
                    record = (AggregateRecord) payload.get(3);
                    if (record == null) {
                        record = new AggregateRecord();
                        payload.set(3, 1, record);
                    }
                    break;
                case 4:
                    record = (AggregateRecord) payload.get(4);
                    if (record == null) {
                        record = new AggregateRecord();
                        payload.set(4, 1, record);
                    }
                    break;
                case 5:
                    record = (AggregateRecord) payload.get(5);
                    if (record == null) {
                        record = new AggregateRecord();
                        payload.set(5, 1, record);
                    }
                    break;
                case 6:
                    record = (AggregateRecord) payload.get(6);
                    if (record == null) {
                        record = new AggregateRecord();
                        payload.set(6, 1, record);
                    }
                    break;
                case 7:
                    record = (AggregateRecord) payload.get(7);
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
                    value3 = record.new ListField<>(4, list);
                } else {
                    final ArrayList created = new ArrayList<>();
                    record.set(4, 1, created);
                    value3 = record.new ListField<>(4, created);
                }
                value3.add(Long.valueOf(event.duration));
            } else if (ordinal == 1) {
                record.incrementField(1);
                final List<Long> list = record.getDurations();
                final Long duration = event.duration;
                list.add(duration);
            } else if (ordinal == 2) {
                record.incrementField(1);
                record.incrementField(2);
                final List<Long> list = record.getDurations();
                final Long duration = event.duration;
                list.add(duration);
            } else if (ordinal == 3) {
                record.incrementField(1);
                record.incrementField(3);
                final List<Long> list = record.getDurations();
                final Long duration = event.duration;
                list.add(duration);
            }
        }

        @Override
        @RuntimeMethodAnnotation
        public void onSuggestionClick(final Suggestion.ClickEvent event) {
            final ProfileRecord m = this.session.getUsageCounters();
            // Suggestions of type ordinal 5 are counted under 83, and every other type is counted
            // under 84.
            if (event.suggestion.type.ordinal() != 5) {
                m.increment(84);
            } else {
                m.increment(83);
            }
        }

        @Override
        @RuntimeMethodAnnotation
        public void onStartupDuration(final AggroStartupDuration aggroStartupDuration) {
            this.session.getStartup().getStartupDurations().add(aggroStartupDuration);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onFreeMusicFileSharingExchanged(FreeMusicFileSharingExchangedEvent event) {
            final BinaryMessage binaryMessage = this.session.getFeatureUsage().getFileSharing(BinaryOSPTracking.this.eventSink);
            Map map;
            // Exchanges that succeeded and exchanges that failed are counted in separate maps,
            // fields 4 and 5, keyed by file id.
            if (event.succeeded) {
                final Map map2 = (Map) binaryMessage.get(4);
                if (map2 != null && !map2.isEmpty()) {
                    map = binaryMessage.new MapField<>(4, map2);
                } else {
                    final Map value = new HashMap<>();
                    binaryMessage.set(4, 1, value);
                    map = binaryMessage.new MapField<>(4, value);
                }
            } else {
                final Map map4 = (Map) binaryMessage.get(5);
                if (map4 != null && !map4.isEmpty()) {
                    map = binaryMessage.new MapField<>(5, map4);
                } else {
                    final Map value3 = new HashMap<>();
                    binaryMessage.set(5, 1, value3);
                    map = binaryMessage.new MapField<>(5, value3);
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
            addToCounter(settings, 24, event.bookmarkCount);
            addToCounter(settings, 25, event.folderCount);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onNavigationBarBackButtonCustomizationChange(final NavigationBarBackButtonCustomizationChangeEvent event) {
            final BoxChunk boxChunk = new BoxChunk();
            final NavigationButtonType type = event.action.type;
            // A null button type is stored with 0 as the second argument instead of 1.
            boxChunk.set(0, (type == null) ? 0 : 1, type);
            final ProfileRecord counters = this.session.getUsageCounters();
            final List list = (List) counters.get(33);
            List value;
            if (list != null && !list.isEmpty()) {
                value = counters.new ListField<>(33, list);
            } else {
                final ArrayList created = new ArrayList<>();
                counters.set(33, 1, created);
                value = counters.new ListField<>(33, created);
            }
            value.add(boxChunk);
            // Back and forward customisations both bump counter 32, while each keeps its own list
            // of chosen types (33 for back, 34 for forward).
            this.session.getUsageCounters().increment(32);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onNavigationBarForwardButtonCustomizationChange(final NavigationBarForwardButtonCustomizationChangeEvent event) {
            final BoxChunk boxChunk = new BoxChunk();
            final NavigationButtonType type = event.action.type;
            boxChunk.set(0, (type == null) ? 0 : 1, type);
            final ProfileRecord counters = this.session.getUsageCounters();
            final List list = (List) counters.get(34);
            List value;
            if (list != null && !list.isEmpty()) {
                value = counters.new ListField<>(34, list);
            } else {
                final ArrayList created = new ArrayList<>();
                counters.set(34, 1, created);
                value = counters.new ListField<>(34, created);
            }
            value.add(boxChunk);
            // Shares counter 32 with the back-button handler, so counter 32 holds the total for
            // both buttons.
            this.session.getUsageCounters().increment(32);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onNavigationBarCustomAction(final NavigationBarCustomActionEvent event) {
            final ProfileRecord counters = this.session.getUsageCounters();
            final Map map = (Map) counters.get(30);
            Map map2;
            if (map != null && !map.isEmpty()) {
                map2 = counters.new MapField<>(30, map);
            } else {
                final Map value = new HashMap<>();
                counters.set(30, 1, value);
                map2 = counters.new MapField<>(30, value);
            }
            final String actionName = event.actionName;
            final Long count = (Long) map2.get(actionName);
            // Per-action tally: the first use of a name stores 1, and each later use adds 1.
            map2.put(actionName, count != null ? count + 1L : 1L);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onNewsFeedCategoryChanged(final NewsFeedCategoryChangedEvent event) {
            this.session.getUsageCounters().increment(68);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onNewsFeedCategoriesReordered(final NewsFeedCategoriesReorderedEvent event) {
            this.session.getUsageCounters().increment(69);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onNewsFeedBackToTopImpression(final NewsFeedBackToTopAndRefreshImpressionEvent event) {
            this.session.getUsageCounters().increment(67);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onNewsFeedNewArticlesImpression(final NewsFeedNewArticlesImpressionEvent event) {
            this.session.getUsageCounters().increment(72);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onNewsFeedNewArticlesClicked(final NewsFeedNewArticlesClickedEvent event) {
            this.session.getUsageCounters().increment(71);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onNavbarAction(final NavbarActionEvent event) {
            final int counterId = event.action.counterId;
            // A negative counter id means the action is not counted.
            if (counterId >= 0) {
                this.session.getUsageCounters().increment(counterId);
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
                record.setLong(0, 1, storageWarningEvent.availableBytes);
                record.setLong(1, 1, storageWarningEvent.thresholdBytes);
            } else {
                record = null;
            }
            final DownloadStatus downloadStatus = storageWarningEvent.file;
            // A non-null file status takes precedence: the download code is looked at only when
            // file is null. When both are null, nothing is recorded.
            if (downloadStatus != null) {
                final BinaryMessage binaryMessage = new PageTable();
                binaryMessage.set(0, 1, downloadStatus);
                // Only CODE_SIX and CODE_FIVE carry the category; of those, only CODE_FIVE also
                // carries the byte pair.
                if (downloadStatus == DownloadStatus.CODE_SIX || downloadStatus == DownloadStatus.CODE_FIVE) {
                    final ValueEnum2 category = storageWarningEvent.category;
                    binaryMessage.set(2, (category == null) ? 0 : 1, category);
                }
                if (downloadStatus == DownloadStatus.CODE_FIVE) {
                    binaryMessage.set(1, (record != null) ? 1 : 0, record);
                }
                final PageMetadata d = this.session.getPageMetadata();
                final List list = (List) d.get(16);
                List value;
                if (list != null && !list.isEmpty()) {
                    value = d.new ListField<>(16, list);
                } else {
                    final ArrayList created = ListFields.createList(d, 16, 1);
                    value = d.new ListField<>(16, created);
                }
                value.add(binaryMessage);
            } else {
                final EnumCode download = storageWarningEvent.download;
                if (download != null) {
                    final BinaryMessage binaryMessage2 = new MergeableRecord4();
                    binaryMessage2.set(0, 1, download);
                    // For EnumCode.FOUR both the category and the byte pair are attached; any
                    // other download code stores just the code itself.
                    if (download == EnumCode.FOUR) {
                        final ValueEnum2 category2 = storageWarningEvent.category;
                        binaryMessage2.set(2, (category2 == null) ? 0 : 1, category2);
                        binaryMessage2.set(1, (record != null) ? 1 : 0, record);
                    }
                    final PageData f = this.session.getPageData();
                    final List list2 = (List) f.get(26);
                    List value2;
                    if (list2 != null && !list2.isEmpty()) {
                        value2 = f.new ListField<>(26, list2);
                    } else {
                        final ArrayList created = ListFields.createPageList(f, 26, 1);
                        value2 = f.new ListField<>(26, created);
                    }
                    value2.add(binaryMessage2);
                }
            }
        }

        @Override
        @RuntimeMethodAnnotation
        public void onFileSharingWelcomeOnboarding(final FileSharingWelcomeOnboardingEvent event) {
            final BinaryMessage binaryMessage = this.session.getFeatureUsage().getFileSharing(BinaryOSPTracking.this.eventSink);
            final HomeSection homeSection = new HomeSection();
            final ModeValue2 welcomeData = event.welcomeData;
            // A null welcome value is stored with 0 as the second argument instead of 1. Each
            // event appends one record.
            homeSection.set(0, (welcomeData == null) ? 0 : 1, welcomeData);
            final List list = (List) binaryMessage.get(1);
            List value;
            if (list != null && !list.isEmpty()) {
                value = binaryMessage.new ListField<>(1, list);
            } else {
                final ArrayList created = new ArrayList<>();
                binaryMessage.set(1, 1, created);
                value = binaryMessage.new ListField<>(1, created);
            }
            value.add(homeSection);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onFileSharingShortcutOnboarding(final FileSharingShortcutOnboardingEvent event) {
            final BinaryMessage binaryMessage = this.session.getFeatureUsage().getFileSharing(BinaryOSPTracking.this.eventSink);
            final ShortcutOnboardingRecord onboardingRecord = new ShortcutOnboardingRecord();
            final TransferMode payload = event.payload;
            // A null payload is stored with 0 as the second argument instead of 1. Each event
            // appends one record.
            onboardingRecord.set(0, (payload == null) ? 0 : 1, payload);
            final List list = (List) binaryMessage.get(2);
            List value;
            if (list != null && !list.isEmpty()) {
                value = binaryMessage.new ListField<>(2, list);
            } else {
                final ArrayList created = new ArrayList<>();
                binaryMessage.set(2, 1, created);
                value = binaryMessage.new ListField<>(2, created);
            }
            value.add(onboardingRecord);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onFileSharingSessionEnd(final FileSharingSessionEndEvent event) {
            final BinaryMessage binaryMessage = this.session.getFeatureUsage().getFileSharing(BinaryOSPTracking.this.eventSink);
            final HomeTile homeTile = new HomeTile();
            // All three values are copied for every session end, and one record is appended per
            // event.
            homeTile.setCount(0, event.firstValue);
            homeTile.setCount(1, event.secondValue);
            homeTile.setCount(2, event.thirdValue);
            final List list = (List) binaryMessage.get(9);
            List value;
            if (list != null && !list.isEmpty()) {
                value = binaryMessage.new ListField<>(9, list);
            } else {
                final ArrayList created = new ArrayList<>();
                binaryMessage.set(9, 1, created);
                value = binaryMessage.new ListField<>(9, created);
            }
            value.add(homeTile);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onStatusBarItemClicked(final StatusBarItemClickedEvent event) {
            final BinaryMessage binaryMessage = this.session.getFeatureUsage().getStatusBar(BinaryOSPTracking.this.eventSink);
            final StatusBarClickRecord clickRecord = new StatusBarClickRecord();
            final String itemId = event.itemId;
            // A null item id is stored with 0 as the second argument instead of 1. Each click
            // appends one record.
            clickRecord.set(0, (itemId == null) ? 0 : 1, itemId);
            final List list = (List) binaryMessage.get(0);
            List value;
            if (list != null && !list.isEmpty()) {
                value = binaryMessage.new ListField<>(0, list);
            } else {
                final ArrayList created = new ArrayList<>();
                binaryMessage.set(0, 1, created);
                value = binaryMessage.new ListField<>(0, created);
            }
            value.add(clickRecord);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onFileSharingValueGain(final FileSharingValueGainEvent event) {
            final BinaryMessage fileSharing = this.session.getFeatureUsage().getFileSharing(BinaryOSPTracking.this.eventSink);
            // The event's type id is used directly as the field index in the file-sharing message.
            final int field = event.type.id;
            // A missing value counts as 0. For example, a stored 5 plus weight 3 writes 8, and a
            // first event with weight 3 writes 3.
            final Long n = (Long) fileSharing.get(field);
            long longValue;
            if (n != null) {
                longValue = n;
            } else {
                longValue = 0L;
            }
            final long weight = event.weight;
            final long n2 = longValue + weight;
            // Fields 0, 3, 6 and 7 are written with -1 as the second argument and all others with
            // 1. A new value type has to be added to the group whose flag it needs.
            switch (field) {
                case 0:
                case 3:
                case 6:
                case 7: {
                    fileSharing.setLong(field, -1, n2);
                    break;
                }
                default: {
                    fileSharing.setLong(field, 1, n2);
                    break;
                }
            }
        }

        @Override
        @RuntimeMethodAnnotation
        public void onBrowserFind(final BrowserFindOperation event) {
            // Only the START action is counted; other find actions are ignored.
            if (event.action == BrowserFindOperation.FindAction.START) {
                this.session.getUsageCounters().increment(3);
            }
        }
    }

    /**
     * Feeds tab URLs into trackTabUrl. Selection passes true and state changes pass false, while
     * removals and replacements are not tracked.
     */
    public class TabEventListener implements TabList.Callbacks {
        public TabEventListener() {
        }

        @Override
        public void onItemSelected(final Tab tab) {
            trackTabUrl(BinaryOSPTracking.this, tab.getUrl(), tab.getId(), true);
        }

        @Override
        public void onItemStateChanged(final Tab tab, final int n, final boolean b) {
            trackTabUrl(BinaryOSPTracking.this, tab.getUrl(), tab.getId(), false);
        }

        @Override
        public void onItemRemoved(Tab tab) {
        }

        @Override
        public void onItemReplaced(Tab tab, Tab tab2) {
        }
    }

    public class OspSession extends ComponentFactory2 {
        public OspSession() {
        }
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

    /**
     * Re-posts browser events on the EventBus wrapped in stats-specific event types, so that
     * statistics subscribers receive their own events.
     */
    public static class BrowserStatsListener {
        public BrowserStatsListener() {
        }

        @RuntimeMethodAnnotation
        public void onTabActivated(final TabActivatedEvent event) {
            EventBus.dispatchEvent(new TabActivatedStatsEvent(event));
        }

        @RuntimeMethodAnnotation
        public void onAdsBlocked(final WebviewBrowserView.AdsBlockedEvent event) {
            EventBus.dispatchEvent(new AdsBlockedStatsEvent(event));
        }

        @RuntimeMethodAnnotation
        public void onTabBrowserViewInstanceChanged(final TabBrowserViewInstanceChangedEvent event) {
            EventBus.dispatchEvent(new TabBrowserViewInstanceChangedStatsEvent(event));
        }

        @RuntimeMethodAnnotation
        public void onTabNavigated(final TabNavigatedEvent event) {
            EventBus.dispatchEvent(new TabNavigatedStatsEvent(event));
        }

    }
}
