package com.opera.android.analytics;

import android.content.Context;
import com.opera.android.browser.CompressionStats;
import com.opera.android.browser.TabActivatedEvent;
import com.opera.android.browser.TabBrowserViewInstanceChangedEvent;
import com.opera.android.browser.TabNavigatedEvent;
import com.opera.android.browser.webview.WebviewBrowserView;
import com.opera.android.favorites.FavoriteManager;
import com.opera.android.hype.stats.HypeStatsHandler;
import com.opera.android.loc.Localize;
import com.opera.android.search.SearchEngineManager;
import com.opera.android.settings.SettingsManager;
import com.opera.mini.pro.R;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import unnamed.AnalyticsHost;
import unnamed.AppContext;
import unnamed.AppThemeModeValue;
import unnamed.AppThemeValue;
import unnamed.BaseLogger;
import unnamed.BaseMessage;
import unnamed.BrowserSettingsUtils;
import unnamed.Checks;
import unnamed.ClientInfo;
import unnamed.CompressionModeValue;
import unnamed.CounterSeries;
import unnamed.CountryCodeProvider;
import unnamed.CrashCounter;
import unnamed.DispatcherProvider;
import unnamed.DistributionInfo;
import unnamed.DownloadUtils;
import unnamed.EventBus;
import unnamed.EventHandler;
import unnamed.FacebookPreloadState;
import unnamed.FacebookShortcutState;
import unnamed.FavoriteBarManager;
import unnamed.FavoriteManagerImpl;
import unnamed.FeatureFlags;
import unnamed.FeatureToggles;
import unnamed.FeedEvent;
import unnamed.FileChooserValue;
import unnamed.HypeContactsInfo;
import unnamed.HypeFriendsInfo;
import unnamed.HypeInfo;
import unnamed.IntCodeEnum;
import unnamed.KeyValueCache;
import unnamed.LanguageDialogStatus;
import unnamed.LazyValue;
import unnamed.LocationDialogStatus;
import unnamed.LocationSharingStatus;
import unnamed.MainThread;
import unnamed.ManagedDeviceValue;
import unnamed.ModePreferences;
import unnamed.NetworkClient;
import unnamed.NewsBarNotifier;
import unnamed.NotificationHelper;
import unnamed.NotificationSettingsChecker;
import unnamed.NotificationStateValue;
import unnamed.OspSessionBase;
import unnamed.OspUploader;
import unnamed.PendingBatch;
import unnamed.PrefsFile;
import unnamed.PrivacyModeValue;
import unnamed.ProfileRecord;
import unnamed.ProtoMessage;
import unnamed.PublishSubject;
import unnamed.RateAppManager;
import unnamed.RatingState;
import unnamed.ReaderModeValue;
import unnamed.RecordStreamReader;
import unnamed.RuntimeMethodAnnotation;
import unnamed.SaveScheduler;
import unnamed.SearchEngine;
import unnamed.SettingsInfo;
import unnamed.SettingsProvider;
import unnamed.ShortenUrlsValue;
import unnamed.StatsContainer;
import unnamed.StatsFileStore;
import unnamed.SystemUtils;
import unnamed.Tab;
import unnamed.TabList;
import unnamed.TabNavigatedTracker;
import unnamed.TrustData;
import unnamed.UploadObservable;
import unnamed.ValueEnum;
import unnamed.ValueObserver;

public class BinaryOSPTracking extends BaseLogger implements AnalyticsHost.Listener {
    public static BinaryOSPTracking instance;
    public static final long FLUSH_INTERVAL_MS = TimeUnit.SECONDS.toMillis(5L);
    public static final LazyValue<String> STARTUP_KEYS;
    public static final LazyValue<String> PREF_KEYS;
    public static final LazyValue<ModePreferences> MODE_PREF_KEYS;
    public KeyValueCache prefs;
    public AggroForeground foreground;
    public int pendingCount;
    public final PublishSubject eventLock = new PublishSubject();
    public final SaveScheduler dataStore;
    public final OspSession eventSink;
    public final RecordStreamReader dataReader;
    public final CurrentPageTracker currentPageListener;
    public Set<Integer> pendingTabIds;
    public Set<Integer> reportedTabIds;
    public Set<Integer> activeTabIds;
    public final BatchFlusher batcher;
    public final StatsFileStore dispatcher;
    public final DispatcherProvider timer;
    public final ExecutorService executor;
    public final CounterSeries<Integer> counter;
    public final EventReporter stateHolder;
    public final HypeStatsHandler hypeStats;
    public final TabNavigatedTracker activityTracker;

    /**
     * Fills the settings, flags, app-usage and trust sections of the request and wraps it for
     * encoding. putObject's second argument is a presence flag: 0 whenever the value is null, so a
     * missing value clears the field instead of sending a default.
     */
    public ToBytesRecord buildPayload(ProtoMessage request) {
        OspSession session = eventSink;
        SettingsInfo event = request.getSettingsInfo(session);

        // The switch maps by ordinal, so reordering the setting's enum changes what is reported.
        // An unmatched ordinal leaves field 36 untouched.
        switch (SettingsProvider.getSettingsManager().getReaderMode().ordinal()) {
            case 0:
                event.putObject(36, 1, ReaderModeValue.LOW);
                break;
            case 1:
                event.putObject(36, 1, ReaderModeValue.MEDIUM);
                break;
            case 2:
                event.putObject(36, 1, ReaderModeValue.HIGH);
                break;
            default:
                break;
        }

        Context context = AppContext.applicationContext;
        event.putObject(41, 1, new NotificationSettingsChecker(context).areNotificationsEnabled()
                ? NotificationStateValue.ENABLED : NotificationStateValue.DISABLED);

        String url = currentPageListener.url;
        if (url != null) {
            event.putString(22, url);
        }

        ValueEnum pageInfo = currentPageListener.pageInfo;
        if (pageInfo != null) {
            event.putObject(23, 1, pageInfo);
        }

        String locale = AppContext.applicationContext.getResources().getString(R.string.internal_locale);
        event.putString(44, locale);

        SettingsManager settings = SettingsProvider.getSettingsManager();
        event.putBoolean(39, 1, settings.getStartPageTabs() == SettingsManager.StartPageTabs.SPEED_DIAL_ONLY);

        event.putBoolean(20, 1, Checks.isMigrationNeeded());

        String defaultLocale = Localize.getLocaleCode(Localize.getDefaultLocale());

        event.putString(40, defaultLocale);

        ModePreferences modePrefs = MODE_PREF_KEYS.get();
        event.putObject(16, modePrefs == null ? 0 : 1, modePrefs);

        event.putString(5, PREF_KEYS.get());

        event.putString(6, STARTUP_KEYS.get());

        event.putBoolean(0, 1, settings.isAdBlockingEnabled());

        AppThemeModeValue appThemeMode;
        // A missing pref key reports NOT_SET, so the getter's fallback is not mistaken for a user
        // choice.
        if (!SettingsProvider.getSettingsManager().prefs.contains("app_theme_mode")) {
            appThemeMode = AppThemeModeValue.NOT_SET;
        } else {
            switch (SettingsProvider.getSettingsManager().getAppThemeMode().ordinal()) {
                case 0:
                    appThemeMode = AppThemeModeValue.LIGHT;
                    break;
                case 1:
                    appThemeMode = AppThemeModeValue.DARK;
                    break;
                case 2:
                    appThemeMode = AppThemeModeValue.BATTERY_SAVER;
                    break;
                default:
                    appThemeMode = null;
                    break;
            }
        }
        // An unknown ordinal yields null, which clears field 42 through the 0 presence flag.
        event.putObject(42, appThemeMode == null ? 0 : 1, appThemeMode);

        AppThemeValue appTheme;
        // Same rule as the theme mode: an absent key is NOT_SET, and only a stored value is
        // mapped.
        if (!SettingsProvider.getSettingsManager().prefs.contains("app_theme")) {
            appTheme = AppThemeValue.NOT_SET;
        } else {
            switch (SettingsProvider.getSettingsManager().getAppTheme().ordinal()) {
                case 0:
                    appTheme = AppThemeValue.CLASSIC;
                    break;
                case 1:
                    appTheme = AppThemeValue.DISSIDENCE;
                    break;
                case 2:
                    appTheme = AppThemeValue.FLY;
                    break;
                case 3:
                    appTheme = AppThemeValue.LOFI;
                    break;
                case 4:
                    appTheme = AppThemeValue.NEUMORPHISM;
                    break;
                case 5:
                    appTheme = AppThemeValue.SYNTHWAVE;
                    break;
                case 6:
                    appTheme = AppThemeValue.VECTRONIC;
                    break;
                default:
                    appTheme = null;
                    break;
            }
        }
        event.putObject(43, appTheme == null ? 0 : 1, appTheme);

        event.putBoolean(31, 1, settings.isOperaNotificationsEnabled());

        event.putBoolean(32, 1, settings.isNewsNotificationsEnabled());

        event.putBoolean(33, 1, NewsBarNotifier.getInstance().isNotificationBarEnabled());

        event.putBoolean(34, 1, FeatureToggles.isEnabled());

        event.putBoolean(14, 1, settings.getIntSetting("start_page_entertainment_channels") == 1);

        CompressionModeValue compressionMode;
        switch (SettingsProvider.getSettingsManager().getCompressionMode().ordinal()) {
            case 0:
                compressionMode = CompressionModeValue.OFF;
                break;
            case 1:
                compressionMode = CompressionModeValue.FAST;
                break;
            case 2:
                compressionMode = CompressionModeValue.MAX;
                break;
            case 3:
                compressionMode = CompressionModeValue.LITE;
                break;
            default:
                compressionMode = null;
                break;
        }

        // An unmatched compression ordinal clears field 2 rather than guessing a mode.
        event.putObject(2, compressionMode == null ? 0 : 1, compressionMode);

        event.putObject(1, 1, ManagedDeviceValue.DEFAULT);

        String fileChooserMode = BrowserSettingsUtils.getFileChooserMode();
        event.putObject(12, 1, "custom".equals(fileChooserMode) ? FileChooserValue.CUSTOM
                : "system".equals(fileChooserMode) ? FileChooserValue.SYSTEM : FileChooserValue.DEFAULT);

        event.putLong(37, 1, CompressionStats.getSavingsPercent());
        // Whole mebibytes, truncated: 5,767,168 saved bytes report 5, and anything under 1,048,576
        // reports 0.
        event.putLong(38, 1, CompressionStats.getSavedBytes() / 1048576L);

        // -1 marks "never stored", and field 15 is left unset then; 0 attempts is still reported.
        int installAttempts = prefs().getInt("install_retry_count", -1);
        if (installAttempts != -1) {
            event.putLong(15, 1, installAttempts);
        }

        LanguageDialogStatus startupLanguageDialogState = LanguageDialogStatus.fromInt(
                prefs().getInt("startup_language_dialog_status", LanguageDialogStatus.NOT_SHOWN.value));
        // A dialog that was never shown counts as not applicable for installs whose first major
        // version is below 23.
        if (startupLanguageDialogState == LanguageDialogStatus.NOT_SHOWN
                && SettingsProvider.getSettingsManager().getFirstAppMajorVersion() < 23) {
            startupLanguageDialogState = LanguageDialogStatus.NOT_APPLICABLE;
        }
        event.putObject(17, startupLanguageDialogState == null ? 0 : 1, startupLanguageDialogState);

        LocationDialogStatus locationSharingDialogState = LocationDialogStatus.fromInt(
                prefs().getInt("location_sharing_dialog_status", LocationDialogStatus.NOT_SHOWN.value));
        event.putObject(53, locationSharingDialogState == null ? 0 : 1, locationSharingDialogState);

        LocationSharingStatus locationSharingState = LocationSharingStatus.fromInt(
                prefs().getInt("location_sharing_status", LocationSharingStatus.DEFAULT.value));
        event.putObject(54, locationSharingState == null ? 0 : 1, locationSharingState);

        KeyValueCache store = prefs();
        store.load();
        FacebookShortcutState facebookAddedState;
        // An absent homescreen-shortcut key means "unknown", or LEGACY for installs first made
        // before major version 23. A present key holding null counts as NOT_ADDED.
        if (!store.values.containsKey("facebook_homescreen_added")) {
            facebookAddedState = SettingsProvider.getSettingsManager().getFirstAppMajorVersion() < 23
                    ? FacebookShortcutState.LEGACY : FacebookShortcutState.UNKNOWN;
        } else {
            KeyValueCache current = prefs();
            current.load();
            Object facebookAdded = current.values.get("facebook_homescreen_added");
            facebookAddedState = (facebookAdded != null ? ((Boolean) facebookAdded).booleanValue() : false)
                    ? FacebookShortcutState.ADDED : FacebookShortcutState.NOT_ADDED;
        }
        event.putObject(8, 1, facebookAddedState);

        FacebookPreloadState facebookNewsfeedPreloadState = FacebookPreloadState.fromInt(
                prefs().getInt("facebook_preload", FacebookPreloadState.DEFAULT.value));
        event.putObject(10, facebookNewsfeedPreloadState == null ? 0 : 1, facebookNewsfeedPreloadState);

        RateAppManager.ensureLoaded();
        RatingState ratingState;
        // The checks run in priority order and the first match wins: rated, then any recorded
        // crash, then any other distribution source, then the "us" country, then usage.
        if (RateAppManager.prefs.getBoolean("rated", false)) {
            ratingState = RatingState.RATED;
        } else {
            CrashCounter.ensureLoaded();
            if (CrashCounter.count > 0) {
                ratingState = RatingState.CRASHED;
            } else if (!DistributionInfo.getDistributionSource(AppContext.applicationContext).equals("google_play")) {
                ratingState = RatingState.NOT_GOOGLE_PLAY;
            } else if ("us".equals(((CountryCodeProvider.CountryInfo) CountryCodeProvider.getInstance().getCurrent()).countryCode)) {
                ratingState = RatingState.US;
            } else {
                RateAppManager.loadCounters();
                // The usage threshold is inclusive: a count of 74 reports NOT_ENOUGH_USAGE and 75
                // reports ELIGIBLE.
                ratingState = RateAppManager.usageCount < 75 ? RatingState.NOT_ENOUGH_USAGE : RatingState.ELIGIBLE;
            }
        }
        event.putObject(35, 1, ratingState);

        event.putBoolean(7, 1, settings.getIntSetting("downloads_notify_paused") != 0);
        IntCodeEnum downloadsComparison = DownloadUtils.getDownloadComparator();
        event.putObject(48, downloadsComparison == null ? 0 : 1, downloadsComparison);

        FavoriteManager favorites = AppContext.getFavoriteManager();
        Boolean onboardingShown = (Boolean) event.getField(4);

        // Field 4 is only ever set to false here, and only when it is unset or already false and
        // favorites are both loaded and synced. A true value is never overwritten.
        if ((onboardingShown != null ? !onboardingShown.booleanValue() : true) && favorites.loaded
                && ((FavoriteManagerImpl) favorites).synced) {
            event.putBoolean(4, 1, false);
        }

        // Field 34 must exist before the flags are filled. The privacy check further down casts
        // and reads it without a null check.
        FeatureFlags flags = (FeatureFlags) request.getField(34);
        if (flags == null) {
            flags = new FeatureFlags();
            request.putObject(34, 1, flags);
        }

        flags.putBoolean(6, 1, SystemUtils.isOperaMiniPreLollipop());

        String miniPackageVersion = SystemUtils.getPackageVersionName("com.opera.mini.android");
        flags.putBoolean(7, 1, miniPackageVersion != null ? !SystemUtils.isVersionBefore21(miniPackageVersion) : false);
        flags.putBoolean(0, 1, SystemUtils.isFacebookInstalled());
        flags.putBoolean(13, 1, SystemUtils.isYouTubeInstalled());
        flags.putBoolean(8, 1, SystemUtils.isInstalled("com.opera.browser"));
        flags.putBoolean(9, 1, SystemUtils.isInstalled("com.opera.browser.beta"));
        flags.putBoolean(4, 1, SystemUtils.isInstalled("com.opera.mini.pro"));
        flags.putBoolean(5, 1, SystemUtils.isInstalled("com.opera.mini.pro.beta"));
        flags.putBoolean(3, 1, SystemUtils.isInstalled("com.opera.max.global"));
        flags.putBoolean(2, 1, SystemUtils.isInstalled("com.opera.android.news"));
        flags.putBoolean(1, 1, SystemUtils.isFacebookLiteInstalled());
        flags.putBoolean(11, 1, SystemUtils.isPlayStoreInstalled());
        flags.putBoolean(14, 1, SystemUtils.isInstalled("com.opera.branding"));
        flags.putBoolean(10, 1, SystemUtils.isInstalled("com.opera.app.news"));

        HypeInfo hypeInfo = request.getHypeInfo(session);
        HypeFriendsInfo friendsInfo = hypeInfo.getFriendsInfo(session);
        BaseMessage chatsInfo = hypeInfo.getChatsInfo(session);
        HypeContactsInfo contactsInfo = friendsInfo.getContactsInfo(session);

        // -1 means the count was never stored, and the field is left out. A stored 0 is still
        // reported. The same applies to the three counts below.
        int hypeChats = prefs().getInt("hype_chats_count", -1);
        if (hypeChats > -1) {
            chatsInfo.putLong(1, 1, hypeChats);
        }

        int hypeContacts = prefs().getInt("hype_contacts_count", -1);
        if (hypeContacts > -1) {
            contactsInfo.putInt(7, hypeContacts);
        }

        int hypeContactsMatches = prefs().getInt("hype_contacts_matched", -1);
        if (hypeContactsMatches > -1) {
            contactsInfo.putInt(8, hypeContactsMatches);
        }

        int hypeFollows = prefs().getInt("hype_friends_count", -1);
        if (hypeFollows > -1) {
            friendsInfo.putLong(2, 1, hypeFollows);
        }

        // RESTRICTED only when flag 12 is explicitly false. A missing flag falls through to the
        // privacy and notification checks.
        Boolean privacyFlag = (Boolean) ((FeatureFlags) request.getField(34)).getField(12);
        event.putObject(9, 1,
                (privacyFlag != null ? !privacyFlag.booleanValue() : false) ? PrivacyModeValue.RESTRICTED
                        : !AppContext.getPrivacy().isEnabled() ? PrivacyModeValue.OFF
                        : NotificationHelper.isNotificationsEnabled() ? PrivacyModeValue.ON_WITH_NOTIFICATIONS
                        : PrivacyModeValue.ON);

        // "crash_count" holds the crash total already reported. Only the increase is added to
        // field 41, on top of what the field already holds. For example, stored 3 and current 5
        // adds 2, then stores 5 so the same crashes are not counted again. If the current total is
        // not higher, nothing is added and the stored value is kept.
        int prevCrashCount = prefs().getInt("crash_count", 0);
        CrashCounter.ensureLoaded();
        int crashCount = CrashCounter.count;

        int crashes = crashCount - prevCrashCount;
        if (crashes > 0) {
            ProfileRecord eventInfo = request.getAppInfo(eventSink);
            eventInfo.putLong(41, 1, crashes + eventInfo.getLongOrDefault(41, 0L));
            KeyValueCache crashPrefs = prefs();
            crashPrefs.set("crash_count", crashCount);
            crashPrefs.flush();
        }

        event.putString(46, null);

        event.putBoolean(47, 1, AppContext.getPrivacy().isEnabled());

        NetworkClient network = (NetworkClient) AppContext.getNetworkClient();
        event.putObject(49, 1, network.skipProbing ? ShortenUrlsValue.ENABLED : ShortenUrlsValue.DISABLED);

        event.putBoolean(51, 1, FavoriteBarManager.getInstance().isNotificationBarEnabled());

        event.putBoolean(52, 1, settings.getIntSetting("cm_rollback_performed") != 0);

        BaseMessage sessionInfo = request.getSessionInfo(eventSink);

        // The files directory is reported only when its path contains a dot.
        if (SystemUtils.filesDirContainsDot()) {
            String filesDir = AppContext.applicationContext.getFilesDir().toString();
            sessionInfo.putObject(5, filesDir == null ? 0 : 1, filesDir);
        }

        sessionInfo.putLong(7, 1, AvroDiagnositics.getAccountCount());

        OspSession clientSession = eventSink;
        // Active means seen within the last 6 hours. A missing timestamp defaults to 0, which is
        // always older, so it gives false. Last active 7 hours ago also gives false.
        boolean recentlyActive = System.currentTimeMillis()
                - prefs().getLong("OspLastActiveTime", 0L) <= TimeUnit.HOURS.toMillis(6L);
        PrefsFile analyticsPrefs = PrefsFile.ANALYTICS;
        ClientInfo.fillRequest(
                request,
                clientSession,
                recentlyActive,
                AppContext.applicationContext.getSharedPreferences(analyticsPrefs.fileName, 0)
                        .getString("first_start_date", ""));

        boolean ads = SettingsProvider.getSettingsManager().getPersonalizedAds().isEnabled();

        // Field 48 is created when absent and then read back, so both trust flags are written onto
        // the object held by the request.
        TrustData trustData = (TrustData) request.getField(48);
        if (trustData == null) {
            request.putObject(48, 1, new TrustData());
            trustData = (TrustData) request.getField(48);
        }
        trustData.putBoolean(0, 1, consentGranted);
        trustData.putBoolean(1, 1, ads);

        return new ToBytesRecord(consentGranted, request);
    }

    public void onAttempt() {
        AvroDiagnositics.increment("avro.stats.attempts.count");
        AvroDiagnositics.logEvent("Attempt");
    }

    /**
     * -5 is success. The listed negative codes each bump their own failure counter. -6 and any
     * other negative code count nothing. Non-negative results go to recordFailure.
     */
    public void recordResult(int result, long memoryKb) {
        boolean success = result == -5;
        if (success) {
            AvroDiagnositics.increment("avro.stats.success.count");
            AvroDiagnositics.logEvent("Success");
        } else if (result < 0) {
            switch (result) {
                case -7:
                    AvroDiagnositics.increment("avro.stats.failed.interrupt.count");
                    AvroDiagnositics.logEvent("Fail:interrupt");
                    break;
                case -4:
                    AvroDiagnositics.increment("avro.stats.failed.comm.count");
                    AvroDiagnositics.logEvent("Fail:comm");
                    break;
                case -3:
                    AvroDiagnositics.increment("avro.stats.failed.connect.count");
                    AvroDiagnositics.logEvent("Fail:connect");
                    break;
                case -2:
                    AvroDiagnositics.increment("avro.stats.failed.timeout.count");
                    AvroDiagnositics.logEvent("Fail:timeout");
                    break;
                case -1:
                    AvroDiagnositics.increment("avro.stats.failed.uuid.count");
                    AvroDiagnositics.logEvent("Fail:uuid");
                    break;
                case -6:
                default:
                    break;
            }
        } else {
            AvroDiagnositics.recordFailure(result);
        }

        // The lock is held only while the builder reference is read.
        EventReporter reporter = this.stateHolder;
        StatsContainer container;
        try {
            reporter.lock.acquireUninterruptibly();
            container = reporter.builder;
        } finally {
            reporter.lock.release();
        }

        // Appends the value to the repeated field 121, creating the list when absent.
        BaseMessage stats = container.getStatsRecord();
        List list = (List) stats.getField(121);
        List values;
        if (list != null && !list.isEmpty()) {
            values = stats.new FieldList<>(121, list);
        } else {
            ArrayList newList = new ArrayList<>();
            stats.putObject(121, 1, newList);
            values = stats.new FieldList<>(121, newList);
        }
        values.add(Long.valueOf(memoryKb));
    }

    /**
     * Runs after a flush that dispatched at least one entry. The 30th such flush since the last
     * reset forces an upload, which resets the count to 0. Earlier flushes only schedule a save.
     */
    public final void onUploadFinished() {
        pendingCount += 1;
        if (pendingCount >= 30) {
            stateHolder.upload(false);
        } else {
            dataStore.schedule();
        }
    }

    /**
     * The action becomes the entry's dispatcher, and each non-empty flush of the entry is counted
     * through onUploadFinished.
     */
    public final <T extends EventHandler.EventDispatcher> T registerCallback(PendingBatch entry, T action) {
        entry.dispatcher = action;
        entry.onFlushed = this::onUploadFinished;
        batcher.entries.add(entry);
        return action;
    }

    public final void scheduleUpload(boolean immediate) {
        AvroDiagnositics.increment("avro.stats.schedule.count");
        AvroDiagnositics.logEvent("Scheduled");

        // Under the lock, any posted report is cancelled and the batches are flushed right away.
        // This puts buffered entries into the record before it is encoded.
        if (immediate) {
            // Writes the current record synchronously before starting the worker.
            EventReporter reporter = this.stateHolder;
            try {
                reporter.lock.acquireUninterruptibly();
                if (reporter.pendingCallback != null) {
                    Runnable callback = reporter.pendingCallback;
                    MainThread.mainHandler.removeCallbacks(callback);
                    reporter.pendingCallback = null;
                    batcher.flush();
                }
                // The record is written below, so the batch count restarts and any scheduled save
                // is cancelled.
                pendingCount = 0;
                SaveScheduler scheduler = dataStore;
                if (scheduler.scheduled) {
                    MainThread.mainHandler.removeCallbacks(scheduler);
                    scheduler.scheduled = false;
                }
                ProtoMessage assembled = reporter.builder.createProto();
                try {
                    byte[] ospPayload = reporter.encodeBatch(assembled);
                    dispatcher.saveFile(reporter.sessionKey, ospPayload).await();
                    reporter.report(assembled, ospPayload.length, false);
                } catch (IOException ignore) {
                }
            } finally {
                reporter.lock.release();
            }
            OspUploader.startUploadWorker();
        } else {
            OspUploader.startUploadWorker();
        }
    }


    public static class SearchEngineCountListener implements SearchEngineManager.ChangeListener {
        @Override
        public void onChanged() {
            // Counts only enabled engines. The event is dispatched even when the count is 0.
            int enabledSearchEngineCount = 0;
            for (SearchEngine engine : SearchEngineManager.instance.engines) {
                if (engine.isEnabled()) {
                    enabledSearchEngineCount++;
                }
            }

            EventBus.dispatchEvent(new SearchEngineCountChangedEvent(enabledSearchEngineCount));
        }
    }

    /**
     * Delivers each batch's entries to its dispatcher in insertion order, then empties the batch
     * and clears its dirty mark.
     */
    public static class BatchFlusher {
        public final List<PendingBatch> entries = new ArrayList<>();

        public void flush() {
            for (PendingBatch entry : entries) {
                // Taken before the clear, so onFlushed runs only for batches that actually
                // dispatched something.
                final boolean hasEntries = !entry.entries.isEmpty();
                for (int i = 0; i < entry.entries.size(); ++i) {
                    PendingBatch.Entry element = entry.entries.get(i);
                    entry.dispatcher.dispatch(element.key, element.value);
                }
                entry.entries.clear();
                entry.dirty = false;
                if (hasEntries) {
                    Runnable onFlushed = entry.onFlushed;
                    if (onFlushed != null) {
                        onFlushed.run();
                    }
                }
            }
        }
    }

    /**
     * Serializes record encoding and saving through a one-permit semaphore. A semaphore is used
     * because upload acquires it on the calling thread and releases it on the executor thread.
     */
    public class EventReporter {
        public Runnable pendingCallback;
        public final Semaphore lock = new Semaphore(1);
        public final StatsContainer builder;
        public String sessionKey;

        public EventReporter(StatsContainer builder) {
            this.builder = builder;
            // Every save made by this reporter uses this one key.
            sessionKey = BinaryOSPTracking.this.dispatcher.nextFileName();
            createEvent();
        }

        /**
         * Clears the posted report first, so scheduleUpload does not cancel and flush a callback
         * that has already run.
         */
        public final void clearPendingCallback() {
            pendingCallback = null;
            BinaryOSPTracking.this.batcher.flush();
        }

        /**
         * Blocks until any earlier encode has finished. The permit is held until the executor task
         * ends.
         */
        public UploadObservable upload(boolean force) {
            lock.acquireUninterruptibly();
            pendingCount = 0;

            if (dataStore.scheduled) {
                MainThread.mainHandler.removeCallbacks(dataStore);
                dataStore.scheduled = false;
            }

            // Every batch is marked dirty until the next flush clears it.
            for (PendingBatch entry : batcher.entries) {
                entry.dirty = true;
            }

            final ProtoMessage assembled = builder.createProto();
            final PublishSubject subject = new PublishSubject();

            executor.submit(() -> {
                try {
                    byte[] ospPayload = encodeBatch(assembled);
                    dispatcher.saveFile(sessionKey, ospPayload).onSuccess(subject::onSuccess).onError(subject::onError).subscribe();
                    // The report runs on the main thread. Keeping its reference lets an immediate
                    // scheduleUpload cancel it and flush in its place.
                    MainThread.post(pendingCallback = () -> {
                        report(assembled, ospPayload.length, force);
                        clearPendingCallback();
                    });
                } catch (IOException ignore) {
                } finally {
                    lock.release();
                }
            });
            return subject.observeOn(timer.unconfined());
        }
    }

    /**
     * Re-publishes browser events as stats events on the event bus.
     */
    public static class BrowserStatsListener {
        public BrowserStatsListener() {}

        @RuntimeMethodAnnotation
        public void onAdsBlocked(WebviewBrowserView.AdsBlockedEvent e) {
            EventBus.dispatchEvent(new AdsBlockedStatsEvent(e));
        }

        @RuntimeMethodAnnotation
        public void onTabBrowserViewInstanceChanged(TabBrowserViewInstanceChangedEvent e) {
            EventBus.dispatchEvent(new TabBrowserViewInstanceChangedStatsEvent(e));
        }

        @RuntimeMethodAnnotation
        public void onTabActivated(TabActivatedEvent e) {
            EventBus.dispatchEvent(new TabActivatedStatsEvent(e));
        }

        @RuntimeMethodAnnotation
        public void onTabNavigated(TabNavigatedEvent e) {
            EventBus.dispatchEvent(new TabNavigatedStatsEvent(e));
        }
    }

    public static class CurrentPageTracker implements ValueObserver {
        public String url;
        public ValueEnum pageInfo;

        @Override
        public void onItem(Object value) {
            FeedEvent record = (FeedEvent) value;
            if (record == null) {
                url = null;
                pageInfo = null;
            } else {
                url = record.url.toString();
                pageInfo = record.info;
            }
        }

        /**
         * Clears the page and unregisters, so no further items are observed.
         */
        @Override
        public void onDone() {
            url = null;
            pageInfo = null;
            AppContext.get().getEventBus().remove(this);
        }
    }

    public class OspSession extends OspSessionBase {

    }

    /**
     * Selection reports the tab's URL with true, and state changes report it with false. Removal
     * and replacement record nothing.
     */
    public class TabEventListener implements TabList.Callbacks {
        @Override
        public void onItemRemoved(Tab tab) {
        }

        @Override
        public void onItemReplaced(Tab oldTab, Tab newTab) {
        }

        @Override
        public void onItemSelected(Tab tab) {
            BinaryOSPTracking.trackTabUrl(BinaryOSPTracking.this, tab.getUrl(), tab.getId(), true);
        }

        @Override
        public void onItemStateChanged(Tab tab, int state, boolean userInitiated) {
            BinaryOSPTracking.trackTabUrl(BinaryOSPTracking.this, tab.getUrl(), tab.getId(), false);
        }
    }
}
