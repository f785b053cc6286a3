package com.opera.android.analytics;

import android.net.Uri;
import android.text.TextUtils;
import com.opera.android.ExitOperation;
import com.opera.android.bar.badge.OmniBadgeButton;
import com.opera.android.browser.Browser;
import com.opera.android.browser.TabActivatedEvent;
import com.opera.android.browser.TabBrowserViewInstanceChangedEvent;
import com.opera.android.browser.TabMediaPlayDurationEvent;
import com.opera.android.browser.TabNavigatedEvent;
import com.opera.android.browser.dialog.PasswordDialogDismissedEvent;
import com.opera.android.browser.webview.WebviewBrowserView;
import com.opera.android.downloads.DownloadManager;
import com.opera.android.downloads.media.MediaDownloadStats;
import com.opera.android.favorites.SavedPagesFragmentOpenEvent;
import com.opera.android.history.HistoryUi;
import com.opera.android.news.recsys.RecsysArticleClickEvent;
import com.opera.android.news.recsys.RecsysArticleImpressionEvent;
import com.opera.android.notifications.EmojiNotSupportedInNotificationEvent;
import com.opera.android.notifications.FacebookBarEvent;
import com.opera.android.notifications.FacebookNotifications;
import com.opera.android.notifications.FacebookShortcutLaunchEvent;
import com.opera.android.prompt.SelfUpdateEvent;
import com.opera.android.settings.SettingsManager;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import unnamed.AbstractEventSubscriber;
import unnamed.AnalyticsHost;
import unnamed.AppServices;
import unnamed.BaseLogger;
import unnamed.BrowserInfoMessage;
import unnamed.ComponentFactory2;
import unnamed.CounterSeries;
import unnamed.DialogAction;
import unnamed.Dispatcher;
import unnamed.EventBus;
import unnamed.FacebookBarAction;
import unnamed.FacebookBarMessage;
import unnamed.HighQualityToggleMessage;
import unnamed.InteractionMessage;
import unnamed.InteractionType;
import unnamed.KeyValueCache;
import unnamed.LazyValue;
import unnamed.ListOutlines;
import unnamed.NewsBackendProvider;
import unnamed.Origin;
import unnamed.PageData;
import unnamed.PendingBatch;
import unnamed.PlayDurationMessage;
import unnamed.PlayStartedMessage;
import unnamed.PlaybackKind;
import unnamed.PriorityLevel;
import unnamed.ProfileRecord;
import unnamed.ProtoMessage;
import unnamed.RecordStreamReader;
import unnamed.ReportElement;
import unnamed.RuntimeMethodAnnotation;
import unnamed.SaveScheduler;
import unnamed.SelfUpdateInfo;
import unnamed.SelfUpdateStats;
import unnamed.ShortcutStats;
import unnamed.StartPageContent;
import unnamed.StartupDurationsMessage;
import unnamed.StateHolder3;
import unnamed.StatsContainer;
import unnamed.StatsFileStore;
import unnamed.Tab;
import unnamed.TabData;
import unnamed.TabList;
import unnamed.UpdateDownloadCompleteMessage;
import unnamed.UpdateDownloadStartMessage;
import unnamed.UpdatePromptMessage;
import unnamed.WifiScheduleDialogMessage;

/**
 * Collects browser statistics into one session container by subscribing to bus events.
 * FLUSH_INTERVAL_MS is 5 seconds, which is 5000 ms.
 */
public class BinaryOSPTracking extends BaseLogger implements AnalyticsHost.Listener {

    public static final long FLUSH_INTERVAL_MS = TimeUnit.SECONDS.toMillis(5L);
    public static final LazyValue<String> STARTUP_KEYS;
    public static final LazyValue<String> PREF_KEYS;
    public static final LazyValue<ReportElement> MODE_PREF_KEYS;
    public AggroForeground mForeground;
    public int pendingCount;
    public final Dispatcher mDispatcher = new Dispatcher();
    public final RecordStreamReader dataReader;
    public final OspSession eventSink;
    public final SaveScheduler dataStore;
    public Set<Integer> mPendingTabIds2;
    public final StatsFileStore statsFileStore;
    public final CounterSeries<Integer> counter;
    public final EventReporter stateHolder;

    /**
     * Wraps browser events into stats-specific events and posts them back on the bus, so stats
     * handlers receive their own event types.
     */
    public static class BrowserStatsListener {

        public BrowserStatsListener() {
        }

        @RuntimeMethodAnnotation
        public void onAdsBlocked(WebviewBrowserView.AdsBlockedEvent e) {
            EventBus.dispatchEvent(new AdsBlockedStatsEvent(e));
        }

        @RuntimeMethodAnnotation
        public void onTabActivated(TabActivatedEvent e) {
            EventBus.dispatchEvent(new TabActivatedStatsEvent(e));
        }

        @RuntimeMethodAnnotation
        public void onTabBrowserViewInstanceChanged(TabBrowserViewInstanceChangedEvent e) {
            EventBus.dispatchEvent(new TabBrowserViewInstanceChangedStatsEvent(e));
        }

        @RuntimeMethodAnnotation
        public void onTabNavigated(TabNavigatedEvent e) {
            EventBus.dispatchEvent(new TabNavigatedStatsEvent(e));
        }
    }

    public static class TabActivatedStatsEvent {
        public final TabData tabInfo;

        /**
         * Builds its TabData from the tab when the event is constructed, not when it is handled.
         */
        public TabActivatedStatsEvent(TabActivatedEvent e) {
            tabInfo = new TabData(e.tab);
        }
    }

    /**
     * Selection passes true and a state change passes false to trackTabUrl. Removal and
     * replacement record nothing.
     */
    public class TabEventListener implements TabList.Callbacks {

        private TabEventListener() {
        }

        @Override
        public void onItemSelected(Tab item) {
            trackTabUrl(BinaryOSPTracking.this, item.getUrl(), item.getId(), true);
        }

        @Override
        public void onItemStateChanged(Tab item, int tag, boolean selected) {
            trackTabUrl(BinaryOSPTracking.this, item.getUrl(), item.getId(), false);
        }

        @Override
        public void onItemRemoved(Tab tab) {
        }

        @Override
        public void onItemReplaced(Tab oldItem, Tab newItem) {
        }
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

    public class OspSession extends ComponentFactory2 {

        private OspSession() {
        }
    }

    public static class BatchFlusher {

        public final List<PendingBatch> pendingBatches = new ArrayList<>();

        private BatchFlusher() {
        }

        /**
         * Writes each batch's entries to its target in list order, so a later entry for the same
         * key is written after an earlier one.
         */
        public void flush() {
            for (PendingBatch batch : pendingBatches) {
                boolean hadUpdates = !batch.entries.isEmpty();
                for (int i = 0; i < batch.entries.size(); i++) {
                    PendingBatch.Entry e = batch.entries.get(i);
                    batch.target.put(e.key, e.value);
                }
                // Entries are cleared and scheduled is reset before onFlushed runs. Anything the
                // callback adds starts a fresh batch, and that batch can be scheduled again.
                batch.entries.clear();
                batch.scheduled = false;
                // onFlushed runs only when the batch had entries and a callback is set. An empty
                // batch is still reset but reports nothing.
                if (hadUpdates) {
                    Runnable onFlushed = batch.onFlushed;
                    if (onFlushed != null) {
                        onFlushed.run();
                    }
                }
            }
        }
    }

    /**
     * Each handler writes into the shared session container, appending to repeated fields or
     * incrementing profile counters.
     */
    public class StatsEventListener extends AbstractEventSubscriber {

        public TabData adsBlockedCounter;
        public BookmarkObserver appStateListener;
        public boolean enabled;
        public PriorityLevel closedTimer;
        public PriorityLevel currentSession;
        public long lastResumeTime;
        public final HashSet<String> seenKeys = new HashSet<>();
        public final StatsContainer session;
        public final StateHolder3 listener;

        /**
         * Adds visitCount to profile counter 16 on every call, even when the domain list is
         * skipped because tabData is null or trackVisits is false.
         */
        public final void recordDomainVisit(TabData tabData, int visitCount) {
            if (tabData != null && tabData.trackVisits) {
                Uri uri = Uri.parse(tabData.url);
                String path = uri.getLastPathSegment();
                String authority = uri.getAuthority();
                if (!TextUtils.isEmpty(authority) && !TextUtils.isEmpty(path) && seenKeys.add(path)) {
                    ProtoMessage info = session.browserInfo();
                    // Reuse the stored repeated field, or attach a fresh list when it is missing or empty.
                    List list = (List) info.get(16);
                    List domains;
                    if (list != null && !list.isEmpty()) {
                        domains = info.new RepeatedField<>(16, list);
                    } else {
                        ArrayList created = new ArrayList<>();
                        info.setObject(16, -1, created);
                        domains = info.new RepeatedField<>(16, created);
                    }
                    domains.add(authority + "/" + path);
                }
            }
            ProfileRecord profile = session.profile();
            profile.setLong(16, 1, profile.getLong(16, 0L) + visitCount);
        }

        /**
         * START_PAGE durations go to field 12 and FOREGROUND durations to field 0. Each event
         * appends one value, so repeated events build a list.
         */
        @Override
        @RuntimeMethodAnnotation
        public void onBinaryOspDuration(DurationEvent e) {
            StartupDurationsMessage startup = session.durations();
            switch (e.phase) {
                case START_PAGE: {
                    List list = (List) startup.get(12);
                    List durations;
                    if (list != null && !list.isEmpty()) {
                        durations = startup.new RepeatedField<>(12, list);
                    } else {
                        ArrayList created = ListOutlines.createLongList(startup, 12, -1);
                        durations = startup.new RepeatedField<>(12, created);
                    }
                    durations.add(Long.valueOf(e.durationMillis));
                    break;
                }
                case FOREGROUND: {
                    List list = (List) startup.get(0);
                    List durations;
                    if (list != null && !list.isEmpty()) {
                        durations = startup.new RepeatedField<>(0, list);
                    } else {
                        ArrayList created = ListOutlines.createLongList(startup, 0, -1);
                        durations = startup.new RepeatedField<>(0, created);
                    }
                    durations.add(Long.valueOf(e.durationMillis));
                    break;
                }
            }
        }

        /**
         * Source ordinals 0 and 1 map to LOCAL, 2 and 3 to STREAMED, and any other value to
         * UNSPECIFIED.
         */
        @Override
        @RuntimeMethodAnnotation
        public void onMediaPlayDuration(MediaDownloadStats.PlayDurationEvent e) {
            ProtoMessage source = new PlayDurationMessage();
            source.setLong(1, 1, e.durationMillis);
            int ordinal = e.playSource.ordinal();
            source.setObject(2, 1, ordinal != 0 && ordinal != 1
                    ? ordinal != 2 && ordinal != 3 ? PlaybackKind.UNSPECIFIED : PlaybackKind.STREAMED
                    : PlaybackKind.LOCAL);
            Origin origin = e.origin;
            // The second argument is 0 when the value is null and 1 otherwise. The same flag is
            // used for every optional field in these handlers.
            source.setObject(0, origin == null ? 0 : 1, origin);
            ProtoMessage parent = session.mediaDownloads();
            List list = (List) parent.get(1);
            List items;
            // A missing or empty list is replaced by a new list attached to the parent before the
            // add. This way the appended item lands in the stored message and not in a detached
            // list.
            if (list != null && !list.isEmpty()) {
                items = parent.new RepeatedField<>(1, list);
            } else {
                ArrayList created = new ArrayList<>();
                parent.setObject(1, 1, created);
                items = parent.new RepeatedField<>(1, created);
            }
            items.add(source);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onRecsysArticleClick(RecsysArticleClickEvent e) {
            session.recsys().addLong(1, 1, 0L);
        }

        /**
         * Appends to the same interactions list as onMediaSimpleInteraction. The origin is set
         * only when the event carries a tab.
         */
        public final void recordBadgeClick(InteractionType viewType, OmniBadgeButton.BadgeEvent e) {
            ProtoMessage bi = new InteractionMessage();
            int present = 1;
            bi.setObject(1, 1, viewType);
            Browser.TabInfo tab = e.tab;
            if (tab != null) {
                Origin origin = tab.origin;
                bi.setObject(0, origin == null ? 0 : present, origin);
            }
            // Media interactions and badge clicks share one interaction list and differ only in
            // their content.
            session.mediaDownloads().interactions().add(bi);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onEmojiNotSupportedInNotification(EmojiNotSupportedInNotificationEvent e) {
            ProtoMessage profile = session.profile();
            List list = (List) profile.get(115);
            List emojis;
            if (list != null && !list.isEmpty()) {
                emojis = profile.new RepeatedField<>(115, list);
            } else {
                ArrayList created = new ArrayList<>();
                profile.setObject(115, 1, created);
                emojis = profile.new RepeatedField<>(115, created);
            }
            // Each key is repeated as many times as it was counted.
            for (Map.Entry entry : e.counts.entrySet()) {
                // A count of zero or less adds nothing for that key.
                for (int i = 0; i < ((Integer) entry.getValue()).intValue(); i++) {
                    emojis.add(entry.getKey());
                }
            }
        }

        @Override
        @RuntimeMethodAnnotation
        public void onMediaPlayStarted(MediaDownloadStats.PlayStartedEvent e) {
            ProtoMessage ps = new PlayStartedMessage();
            Origin origin = e.origin;
            ps.setObject(0, origin == null ? 0 : 1, origin);
            ProtoMessage parent = session.mediaDownloads();
            List list = (List) parent.get(0);
            List items;
            if (list != null && !list.isEmpty()) {
                items = parent.new RepeatedField<>(0, list);
            } else {
                ArrayList created = new ArrayList<>();
                parent.setObject(0, 1, created);
                items = parent.new RepeatedField<>(0, created);
            }
            items.add(ps);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onRecsysArticleImpression(RecsysArticleImpressionEvent e) {
            session.recsys().addLong(0, 1, 0L);
        }

        /**
         * Sets the browser-info label at field 14 and the start page setting at field 21 together,
         * so the two always agree.
         */
        public final void updateStartPageContent() {
            BrowserInfoMessage info = session.browserInfo();
            ProtoMessage settings = session.startPageSettings();
            // Speed-dial-only mode returns before the news provider is refreshed or read.
            if (AppServices.getSettingsManager().getStartPageMode() == SettingsManager.StartPageMode.SPEED_DIAL_ONLY) {
                info.setString(14, "None");
                settings.setObject(21, 1, StartPageContent.NONE);
                return;
            }
            NewsBackendProvider provider = AppServices.getNewsBackendProvider();
            // The provider is refreshed before its backend is read. Backend ordinals 0, 1 and 2
            // map to None, Discover and Newsfeed. Any other ordinal leaves both fields as they
            // were.
            provider.refresh();
            switch (provider.backend.ordinal()) {
                case 0:
                    info.setString(14, "None");
                    settings.setObject(21, 1, StartPageContent.NONE);
                    break;
                case 1:
                    info.setString(14, "Discover");
                    settings.setObject(21, 1, StartPageContent.DISCOVER);
                    break;
                case 2:
                    info.setString(14, "Newsfeed");
                    settings.setObject(21, 1, StartPageContent.NEWSFEED);
                    break;
            }
        }

        /**
         * Turns the stored session start into a duration, then clears the start and uploads. When
         * recordDuration is false it returns early, and the stored start stays for a later call.
         */
        @Override
        @RuntimeMethodAnnotation
        public void onEndUserSession(UserSessionManager.EndUserSessionOperation e) {
            if (!e.recordDuration) {
                return;
            }
            long endTimeMillis = System.currentTimeMillis();
            long startTimeMillis = BinaryOSPTracking.prefsFor(BinaryOSPTracking.this).getLong("StatsCurrentSessionStart", 0L);
            // Skips the duration when no start was stored (the default 0) or when the start lies
            // after the current time. In both cases the key is still removed below.
            if (startTimeMillis > 0L && startTimeMillis <= endTimeMillis) {
                List<Long> durations = session.durations().sessionDurations();
                // Integer division truncates to whole seconds, so 90 500 ms becomes 90.
                Long value = (endTimeMillis - startTimeMillis) / 1000L;
                durations.add(value);
            }
            // The start key is removed and flushed before the upload is requested. The next
            // session therefore needs a new start, and a repeated end event cannot count the same
            // span twice.
            KeyValueCache target = BinaryOSPTracking.this.editPreferences();
            target.remove("StatsCurrentSessionStart");
            target.flushIfDirty();
            BinaryOSPTracking.this.stateHolder.upload(false);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onMediaHighQualityToggled(MediaDownloadStats.HighQualityToggledEvent e) {
            ProtoMessage br = new HighQualityToggleMessage();
            Origin origin = e.origin;
            br.setObject(0, origin == null ? 0 : 1, origin);
            br.setBoolean(1, 1, e.highQuality);
            ProtoMessage parent = session.mediaDownloads();
            List list = (List) parent.get(4);
            List items;
            if (list != null && !list.isEmpty()) {
                items = parent.new RepeatedField<>(4, list);
            } else {
                ArrayList created = new ArrayList<>();
                parent.setObject(4, 1, created);
                items = parent.new RepeatedField<>(4, created);
            }
            items.add(br);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onRemoveHistoryItem(HistoryUi.RemoveHistoryItemEvent e) {
            session.profile().incrementCounter(93);
        }

        /**
         * Counter 49 is incremented only when the tab data from the last activation event has
         * countOnExit set. Before any activation it is null, and nothing is counted.
         */
        @Override
        @RuntimeMethodAnnotation
        public void onExit(ExitOperation e) {
            TabData adsBlockedCounter = this.adsBlockedCounter;
            if (adsBlockedCounter != null && adsBlockedCounter.countOnExit) {
                session.profile().incrementCounter(49);
            }
        }

        @Override
        @RuntimeMethodAnnotation
        public void onMediaScheduleForWifiDialog(MediaDownloadStats.ScheduleForWifiDialogEvent e) {
            ProtoMessage dialog = new WifiScheduleDialogMessage();
            Origin origin = e.origin;
            dialog.setObject(0, origin == null ? 0 : 1, origin);
            DialogAction action = e.dialog;
            dialog.setObject(1, action != null ? 1 : 0, action);
            dialog.setLong(2, 1, e.scheduledBytes);
            ProtoMessage parent = session.mediaDownloads();
            List list = (List) parent.get(5);
            List items;
            if (list != null && !list.isEmpty()) {
                items = parent.new RepeatedField<>(5, list);
            } else {
                ArrayList created = new ArrayList<>();
                parent.setObject(5, 1, created);
                items = parent.new RepeatedField<>(5, created);
            }
            items.add(dialog);
        }

        /**
         * Counter 88 counts every dismissal, then 89 or 87 records the outcome. Counter 88
         * therefore equals the sum of 89 and 87.
         */
        @Override
        @RuntimeMethodAnnotation
        public void onPasswordDialogDismissed(PasswordDialogDismissedEvent e) {
            ProfileRecord profile = session.profile();
            profile.incrementCounter(88);
            if (e.accepted) {
                profile.incrementCounter(89);
            } else {
                profile.incrementCounter(87);
            }
        }

        @Override
        @RuntimeMethodAnnotation
        public void onFacebookBar(FacebookBarEvent e) {
            ProtoMessage fb = new FacebookBarMessage();
            FacebookBarAction action = e.action;
            fb.setObject(0, action == null ? 0 : 1, action);
            PageData page = session.pageData();
            List list = (List) page.get(14);
            List items;
            if (list != null && !list.isEmpty()) {
                items = page.new RepeatedField<>(14, list);
            } else {
                ArrayList created = ListOutlines.createMessageList(page, 14, 1);
                items = page.new RepeatedField<>(14, created);
            }
            items.add(fb);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onMediaSimpleInteraction(MediaDownloadStats.SimpleInteractionEvent e) {
            ProtoMessage interaction = new InteractionMessage();
            Origin origin = e.origin;
            interaction.setObject(0, origin == null ? 0 : 1, origin);
            InteractionType type = e.interaction;
            interaction.setObject(1, type != null ? 1 : 0, type);
            session.mediaDownloads().interactions().add(interaction);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onSavedPagesFragmentOpen(SavedPagesFragmentOpenEvent e) {
            session.profile().incrementCounter(9);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onFacebookShortcutLaunch(FacebookShortcutLaunchEvent e) {
            StatsContainer session = this.session;
            ProtoMessage shortcuts = session.shortcuts();
            ProtoMessage stats = (ShortcutStats) shortcuts.get(1);
            // Creates and stores ShortcutStats on the first launch, so later launches reuse it.
            if (stats == null) {
                stats = new ShortcutStats();
                shortcuts.setObject(1, 1, stats);
            }
            stats.addLong(0, 1, 0L);
            // Also records the launch source as a string on the foreground tracker.
            BinaryOSPTracking.getAggroForeground(BinaryOSPTracking.this).setString(2, "fb homescreen icon");
        }

        /**
         * Only media type ordinals 0 and 2 are recorded, into duration fields 4 and 7. Other types
         * are ignored.
         */
        @Override
        @RuntimeMethodAnnotation
        public void onPlayTimeDuration(DownloadManager.PlayTimeReporter.DurationEvent e) {
            switch (e.mediaType.ordinal()) {
                case 0: {
                    StartupDurationsMessage startup = session.durations();
                    List list = (List) startup.get(4);
                    List durations;
                    if (list != null && !list.isEmpty()) {
                        durations = startup.new RepeatedField<>(4, list);
                    } else {
                        ArrayList created = ListOutlines.createLongList(startup, 4, 1);
                        durations = startup.new RepeatedField<>(4, created);
                    }
                    durations.add(Long.valueOf(e.durationMs));
                    break;
                }
                case 2: {
                    StartupDurationsMessage startup = session.durations();
                    List list = (List) startup.get(7);
                    List durations;
                    if (list != null && !list.isEmpty()) {
                        durations = startup.new RepeatedField<>(7, list);
                    } else {
                        ArrayList created = ListOutlines.createLongList(startup, 7, 1);
                        durations = startup.new RepeatedField<>(7, created);
                    }
                    durations.add(Long.valueOf(e.durationMs));
                    break;
                }
            }
        }

        /**
         * Every update event writes under the SelfUpdateStats at page field 27. That object is
         * created on first use, even when the event type matches no case below.
         */
        @Override
        @RuntimeMethodAnnotation
        public void onSelfUpdate(SelfUpdateEvent e) {
            ProtoMessage page = session.pageData();
            ProtoMessage updates = (SelfUpdateStats) page.get(27);
            // After storing the new object, the code reads field 27 back, so the writes below
            // reach the instance the page holds.
            if (updates == null) {
                page.setObject(27, 1, new SelfUpdateStats());
                updates = (SelfUpdateStats) page.get(27);
            }
            ProtoMessage base = new SelfUpdateInfo();
            base.setBoolean(0, 1, e.mandatory);
            base.setInt(2, 1, e.errorCode);
            // Network stats are attached only to non-mandatory updates.
            if (!e.mandatory) {
                base.setObject(1, 1, BinaryOSPTracking.buildNetworkStats(BinaryOSPTracking.this));
            }
            // Ordinal 0 is a prompt, 1 is a download start and 2 is a download completion. Any
            // other ordinal builds base and then drops it.
            switch (e.type.ordinal()) {
                case 0: {
                    ProtoMessage popup = new UpdatePromptMessage();
                    popup.setObject(0, 1, base);
                    popup.setBoolean(1, 1, e.silent);
                    List list = (List) updates.get(0);
                    List items;
                    if (list != null && !list.isEmpty()) {
                        items = updates.new RepeatedField<>(0, list);
                    } else {
                        ArrayList created = new ArrayList<>();
                        updates.setObject(0, 1, created);
                        items = updates.new RepeatedField<>(0, created);
                    }
                    items.add(popup);
                    break;
                }
                case 1: {
                    ProtoMessage start = new UpdateDownloadStartMessage();
                    start.setObject(0, 1, base);
                    List list = (List) updates.get(1);
                    List items;
                    if (list != null && !list.isEmpty()) {
                        items = updates.new RepeatedField<>(1, list);
                    } else {
                        ArrayList created = new ArrayList<>();
                        updates.setObject(1, 1, created);
                        items = updates.new RepeatedField<>(1, created);
                    }
                    items.add(start);
                    break;
                }
                case 2: {
                    ProtoMessage complete = new UpdateDownloadCompleteMessage();
                    complete.setObject(0, 1, base);
                    complete.setLong(1, 1, e.totalBytes);
                    complete.setLong(2, 1, e.bytesDownloaded);
                    List list = (List) updates.get(2);
                    List items;
                    if (list != null && !list.isEmpty()) {
                        items = updates.new RepeatedField<>(2, list);
                    } else {
                        ArrayList created = new ArrayList<>();
                        updates.setObject(2, 1, created);
                        items = updates.new RepeatedField<>(2, created);
                    }
                    items.add(complete);
                    break;
                }
            }
        }

        /**
         * Keeps the tab data of the most recently activated tab for onExit.
         */
        @Override
        @RuntimeMethodAnnotation
        public void onTabActivatedStats(TabActivatedStatsEvent e) {
            adsBlockedCounter = e.tabInfo;
        }

        @Override
        @RuntimeMethodAnnotation
        public void onFacebookRegistrationError(FacebookNotifications.RegistrationErrorEvent e) {
            session.profile().incrementCounter(48);
        }

        /**
         * Only play types 0, 2 and 3 are recorded, and only when the browser type is present with
         * ordinal 0 or 1. Play type 0 goes to duration fields 6 and 5, play types 2 and 3 go to
         * fields 9 and 8. Anything else is dropped.
         */
        @Override
        @RuntimeMethodAnnotation
        public void onTabMediaPlayDuration(TabMediaPlayDurationEvent e) {
            switch (e.playType.ordinal()) {
                case 0: {
                    Browser.Type browser = e.browser;
                    if (browser != null) {
                        switch (browser.ordinal()) {
                            case 0: {
                                StartupDurationsMessage startup = session.durations();
                                List list = (List) startup.get(6);
                                List durations;
                                if (list != null && !list.isEmpty()) {
                                    durations = startup.new RepeatedField<>(6, list);
                                } else {
                                    ArrayList created = ListOutlines.createLongList(startup, 6, 1);
                                    durations = startup.new RepeatedField<>(6, created);
                                }
                                durations.add(Long.valueOf(e.durationMillis));
                                break;
                            }
                            case 1: {
                                StartupDurationsMessage startup = session.durations();
                                List list = (List) startup.get(5);
                                List durations;
                                if (list != null && !list.isEmpty()) {
                                    durations = startup.new RepeatedField<>(5, list);
                                } else {
                                    ArrayList created = ListOutlines.createLongList(startup, 5, 1);
                                    durations = startup.new RepeatedField<>(5, created);
                                }
                                durations.add(Long.valueOf(e.durationMillis));
                                break;
                            }
                        }
                    }
                    break;
                }
                case 2:
                case 3: {
                    Browser.Type browser = e.browser;
                    if (browser != null) {
                        switch (browser.ordinal()) {
                            case 0: {
                                StartupDurationsMessage startup = session.durations();
                                List list = (List) startup.get(9);
                                List durations;
                                if (list != null && !list.isEmpty()) {
                                    durations = startup.new RepeatedField<>(9, list);
                                } else {
                                    ArrayList created = ListOutlines.createLongList(startup, 9, 1);
                                    durations = startup.new RepeatedField<>(9, created);
                                }
                                durations.add(Long.valueOf(e.durationMillis));
                                break;
                            }
                            case 1: {
                                StartupDurationsMessage startup = session.durations();
                                List list = (List) startup.get(8);
                                List durations;
                                if (list != null && !list.isEmpty()) {
                                    durations = startup.new RepeatedField<>(8, list);
                                } else {
                                    ArrayList created = ListOutlines.createLongList(startup, 8, 1);
                                    durations = startup.new RepeatedField<>(8, created);
                                }
                                durations.add(Long.valueOf(e.durationMillis));
                                break;
                            }
                        }
                    }
                    break;
                }
            }
        }
    }
}
