/*
 * Runs one of two background startup stages, chosen when the task is built. The Bream stage pushes
 * settings, connectivity and referrer data into Platform, runs pending data migrations, sets up
 * the search engine registry, sync and store, and loads stored history into the suggestion cache.
 * The MainLibInit stage attaches the favorites manager to the native favorites library, restores
 * the pushed speed dial delete queue, starts bookmark sync and initializes the native mini
 * library. Both stages pass their results through static singletons and shared fields rather than
 * return values, and each ends by setting a feature flag.
 */
package unnamed;

import android.content.Context;

import com.opera.android.NativeMini;
import com.opera.android.bream.DynamicContentManager;
import com.opera.android.browser.BrowserFragment;
import com.opera.android.browser.obml.OBMLView;
import com.opera.android.browser.obml.Platform;
import com.opera.android.favorites.FavoriteManager;
import com.opera.android.favorites.NativeFavorites;
import com.opera.android.favorites.NativeFolder;
import com.opera.android.favorites.PushedSpeedDialV2Manager;
import com.opera.android.search.SearchEngineBrowserApi;
import com.opera.android.search.SearchEngineManager;
import com.opera.android.settings.SettingsManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

public final class BackgroundInitTask implements Runnable {
    /**
     * Selects which private body run() executes; run() has a case for both constants.
     */
    public enum InitStage {
        Bream,
        MainLibInit
    }

    public final InitStage stage;

    public BackgroundInitTask(InitStage stage) {
        this.stage = stage;
    }

    @Override
    public void run() {
        // A null stage makes this switch throw NullPointerException; any other value runs only the
        // stage the task was built with.
        switch (stage) {
            case Bream:
                runBreamInit();
                break;
            case MainLibInit:
                runMainLibInit();
                break;
        }
    }

    private void runBreamInit() {
        FeedCategory.Category historyCategory = FeedCategory.Category.HISTORY;
        Context context = AppContext.context;
        ConnectivityMonitor.DeviceInfo di = AppContext.getConnectivityMonitor().getInfo();
        Platform.connected = true;

        // A missing android ID is only sent to the crash reporter, and initialization carries on
        // without it.
        if (SystemUtils.androidId == null) {
            CrashReporter.reportException(new Exception("No android ID available"));
        }

        // Copies the current document, usage, ads, compression and ad blocking settings into
        // Platform once; later setting changes are not pushed from this method.
        Platform.applyDocumentSettings();
        Platform.applyUsageStatistics();
        Platform.setPersonalizedAdsEnabled(PreferenceStore2.getSettingsManager().getPersonalizedAds().isEnabled());

        Platform.nativeUpdateCompressionMode(BrowserFragment.getCompressionMode());
        Platform.nativeUpdateAdBlocking(PreferenceStore2.getSettingsManager().isAdBlockingEnabled());
        Platform.nativeUpdateAcceptableAds(PreferenceStore2.getSettingsManager().isAcceptableAdsEnabled());

        Platform.setSyncPollingEnabled(AppContext.getFirebaseManager().enabled);
        EventBus.register(new Platform.PlatformEventHandler());
        Platform.setReferrer(AppUtils2.getReferrerByType(DownloadSource.OBML));
        Platform.setDistSource(DistributionInfo.getBuildChannel(Platform.context));

        Platform.reportConnectivity(di);
        Platform.requestSlice(0);

        // Each migration block below has the same shape: look up the installer for a data
        // category, run it, and set that category's migration flag only when install returns
        // SUCCESS. A missing installer or any other result leaves the flag as it was.
        if (Checks.hasMigrationFlag(Installer.DataCategory.BREAM_DATA_STORE)) {
            Installer installer = AppContext.getInstallerIfSupported(Installer.DataCategory.BREAM_DATA_STORE);
            if (installer != null && installer.install(Platform.context, new EventCallbackForwarder())
                    == Installer.Result.SUCCESS) {
                Checks.setMigrationFlag(Installer.DataCategory.BREAM_DATA_STORE);
            }
        }

        if (Checks.hasMigrationFlag(Installer.DataCategory.HISTORY)) {
            Installer installer = AppContext.getInstallerIfSupported(Installer.DataCategory.HISTORY);
            // History counts as migrated without running the installer when the history feed entry
            // "all" already exists, because the || short-circuits before install is called.
            if (installer != null && (FeedCategory.exists2(historyCategory, "all")
                    || installer.install(Platform.context, new ByteLogWriter())
                    == Installer.Result.SUCCESS)) {
                Checks.setMigrationFlag(Installer.DataCategory.HISTORY);
            }
        }

        if (Checks.hasMigrationFlag(Installer.DataCategory.SETTINGS)) {
            Installer installer = AppContext.getInstallerIfSupported(Installer.DataCategory.SETTINGS);
            if (installer != null && installer.install(Platform.context, null)
                    == Installer.Result.SUCCESS) {
                Checks.setMigrationFlag(Installer.DataCategory.SETTINGS);
            }
        }

        if (Checks.hasMigrationFlag(Installer.DataCategory.PASSWORDS)) {
            Installer installer = AppContext.getInstallerIfSupported(Installer.DataCategory.PASSWORDS);
            if (installer != null && installer.install(Platform.context, new LegacyWriter())
                    == Installer.Result.SUCCESS) {
                Checks.setMigrationFlag(Installer.DataCategory.PASSWORDS);
            }
        }

        EventBus.register(new StartupEvent());
        // Subscribes with the client version stored in the platform preferences, or 0 when none
        // was ever stored; the language list subscription below uses the same 0 default.
        DynamicContentManager.subscribe(PushChannel.CLIENT_INFO_REQUIRED,
                AppContext.context.getSharedPreferences(DiscoverSettingsKey.OBML_PLATFORM.prefName, Context.MODE_PRIVATE)
                        .getInt("client.version", 0));
        // subscribe to PUSH language settings
        EventBus.register(new LanguageListPayloadListener());
        DynamicContentManager.subscribe(PushChannel.LANG_LIST,
                MiscUtils.getLocalizePreferences().getInt("suggested_languages_channel_version", 0));

        HomePageCardsManager.getInstance();
        OBMLView.initStatic(context);

        final SearchEngineManager searchEngineManager = SearchEngineManager.instance;
        // The stored integer is used directly as an ordinal, so any value outside 0 to
        // values().length - 1 throws ArrayIndexOutOfBoundsException.
        int seOverrideIndex = PreferenceStore2.getSettingsManager().getIntSetting("default_se_override");
        searchEngineManager.overriddenEngine = SettingsManager.OverriddenDefaultSearchEngine.values()[seOverrideIndex];
        final SearchEngineManager engineManager = SearchEngineManager.instance;
        // One handler is shared by the manager as browserListener and, on the first pass, by the
        // sync as helper and by the registry through SearchEngineAdapter, so changes from all
        // three reach the same object.
        final SearchEngineManager.EngineListHandler handler = engineManager.new EngineListHandler();
        engineManager.browserListener = handler;
        MainThread.init();
        if (SearchEngineSync.sInstance == null) {
            SearchEngineSync.sInstance = new SearchEngineSync();
        }
        final SearchEngineSync searchEngineSync = SearchEngineSync.sInstance;
        // This whole block runs only while the sync singleton has no helper, so a later Bream run
        // skips registry loading, store loading and the replays.
        if (searchEngineSync.helper == null) {
            searchEngineSync.helper = handler;
            SearchEngineRegistry.getInstance().registryListener = new SearchEngineAdapter(handler);
            SearchEngineRegistry registry = SearchEngineRegistry.getInstance();
            registry.registryListener.prepare();
            boolean loaded;
            try {
                try {
                    // Load is first tried with true. On OutOfMemoryError the partly read state and
                    // both pushed counters are reset and load is retried with false. An
                    // IOException from either attempt ends in the outer catch, which leaves loaded
                    // false.
                    registry.load(true);
                } catch (OutOfMemoryError e) {
                    // Free what was read so far and retry
                    registry.reset();
                    registry.pushedSearchEngines = 0;
                    registry.pushedSdse = 0;
                    registry.load(false);
                }
                loaded = true;
            } catch (IOException e) {
                registry.reset();
                registry.pushedSearchEngines = 0;
                registry.pushedSdse = 0;
                loaded = false;
            }

            if (!loaded) {
                // Nothing stored could be read, go with the default list
                registry.reset();
                registry.clearEntries();
                registry.rebuild();
            }

            EventBus.register(registry.new ChangeListener(null));
            // Subscribe to pushed search engines
            DynamicContentManager.subscribe(PushChannel.PUSHED_SEARCH_ENGINES, registry.pushedSearchEngines);
            // Both subscriptions pass the counters left by load, or 0 after any reset above.
            DynamicContentManager.subscribe(PushChannel.PUSHED_SDSE, registry.pushedSdse);
            // Populate engine list
            for (SearchEngineItem item : SearchEngineRegistry.getInstance().items) {
                searchEngineSync.onItemAdded(item);
            }
            // active is set only after every registry item has gone through onItemAdded.
            searchEngineSync.active = true;
            // Walks the linked entries from head through next; -1 ends the list.
            for (int i = searchEngineSync.head; i != -1; ) {
                // Each linked entry is passed to the handler with its own index and its prev link,
                // in list order starting from head.
                SearchEntry entry = searchEngineSync.entries.get(i);
                ((SearchEngineManager.EngineListHandler) searchEngineSync.helper).addEngine(i, entry.prev);
                i = entry.next;
            }
            MainThread.init();
            SearchEngineStore store = new SearchEngineStore();
            SearchEngineStore.instance = store;

            // Load search engines from persistent storage
            SearchEngineStore.SearchEngineFile loader = store.fileStore;
            InputStream stream = null;
            try {
                stream = FeedCategory.openInputStream(FeedCategory.Category.GENERAL, loader.tag);
            } catch (FileNotFoundException e) {
                // nothing stored yet
            }
            StreamDecoder data = null;
            if (stream != null) {
                try {
                    // The first byte of the stream is read as a version and passed to readFrom,
                    // which reads the rest. An IOException leaves data null, which is handled the
                    // same way as a missing file.
                    data = loader.readFrom(stream, (byte) ByteUtils.readByte(stream));
                } catch (IOException e) {
                    // unreadable data is treated as missing
                } finally {
                    try {
                        // Closed in finally so the stream is released whether decoding worked or
                        // not.
                        stream.close();
                    } catch (IOException e) {
                        // ignored
                    }
                }
            }
            SearchEngineStore.SearchEngineLoader engines = (SearchEngineStore.SearchEngineLoader) data;
            if (engines != null) {
                // loaded is set only after a successful decode, and the engine map is rebuilt from
                // the decoded entries through createEngine.
                store.loaded = true;
                store.entries = engines.engines;
                store.engines = new HashMap<>();
                for (SearchEngineStore.SearchEngineEntry entry : store.entries) {
                    store.createEngine(entry);
                }
            }

            MainThread.init();
            // If could not load persistent data - prepare default list of search engines
            if (!SearchEngineStore.instance.loaded) {
                // disabled is true only while the registry is notified with an empty engine map.
                // The finally block clears it, marks the store loaded and saves, even if
                // notifyChanged throws.
                try {
                    MainThread.init();
                    SearchEngineStore pendingStore = SearchEngineStore.instance;
                    pendingStore.disabled = true;
                    pendingStore.engines = new HashMap<>();
                    SearchEngineRegistry.getInstance().notifyChanged();
                } finally {
                    MainThread.init();
                    SearchEngineStore pendingStore = SearchEngineStore.instance;
                    pendingStore.disabled = false;
                    pendingStore.loaded = true;
                    pendingStore.save();
                }
            }

            MainThread.init();
            final SearchEngineStore storeState = SearchEngineStore.instance;
            // Every key in engineMap needs an engines entry, otherwise the inner loop throws
            // NullPointerException.
            for (String key : storeState.engineMap) {
                for (SearchEngineItem engine : storeState.engines.get(key)) {
                    searchEngineSync.onEntryUpdated(key, engine);
                }
            }
        }
        // Runs on every Bream pass, including passes where the sync block above was skipped.
        engineManager.setActiveEngine(engineManager.getDefaultEngine());
        final SearchEngineManager apiOwner = SearchEngineManager.instance;
        SearchEngineBrowserApi api = apiOwner.browserApi;
        apiOwner.addListener(api.availabilityTracker);

        final SuggestionHost suggestionHost = AppContext.getSuggestionHost();
        HistoryCache cache = suggestionHost.cache;
        try {
            // The history entry holds a version byte, then an entry count (one byte for version 5,
            // a short for 6 and 7), then for each entry the url, title and display URL, a
            // timestamp in seconds, a visit count and an extra data length. Other versions leave
            // the cache unchanged.
            InputStream historyStream = FeedCategory.openInputStream(historyCategory, "all");
            try {
                byte version = (byte) ByteUtils.readByte(historyStream);
                if (version == 7 || version == 6 || version == 5) {
                    int count = version == 5 ? ByteUtils.readByte(historyStream) : ByteUtils.readShort(historyStream);
                    // Cleared only once a supported version is seen, so the file's entries replace
                    // what the cache held.
                    cache.entries.clear();
                    TimeZone zone = TimeZone.getDefault();
                    // The offset is taken once for the current instant, so every pre-7 timestamp
                    // is shifted by the same amount. Example: 3600 s becomes 3600000 ms, and with
                    // a UTC+2 offset of 7200000 ms it ends up as -3600000.
                    int offset = zone.getOffset(System.currentTimeMillis());
                    for (int i = 0; i < count; i++) {
                        String url = ByteUtils.readString(historyStream);
                        String title = ByteUtils.readString(historyStream);
                        String displayUrl = ByteUtils.readString(historyStream);
                        // Multiplying by 1000L makes the product a long, so large second counts
                        // don't overflow int.
                        long timestamp = ByteUtils.readInt(historyStream) * 1000L;
                        // Versions before 7 stored local time
                        if (version < 7) {
                            timestamp -= (long) offset;
                        }
                        int visits = ByteUtils.readInt(historyStream);
                        int extraLength = ByteUtils.readInt(historyStream);
                        if (extraLength != 0) {
                            // The extra data is not kept; its length is used only to move past it
                            // to the next entry.
                            historyStream.skip(extraLength);
                        }
                        cache.entries.add(new VisitedPage(url, title, displayUrl, timestamp, visits));
                    }
                    // Older versions are saved again right after loading, with their timestamps
                    // already converted.
                    if (version < 7) {
                        cache.save();
                    }
                }
            } catch (IOException e) {
                // A read failure part way through drops everything read so far instead of keeping
                // a partial list.
                cache.entries.clear();
            } finally {
                try {
                    historyStream.close();
                } catch (IOException e) {
                    // ignored
                }
            }
        } catch (FileNotFoundException e) {
            // no stored history
        }

        SuggestionHost.CacheListener cacheListener = suggestionHost.new CacheListener(null);
        suggestionHost.cacheListener = cacheListener;
        suggestionHost.cache.listeners.add(cacheListener);
        List list = Collections.unmodifiableList(suggestionHost.cache.entries);
        // Replays the current entries with reversed indexes: with 3 entries, list index 0 is
        // reported as 2, 1 as 1 and 2 as 0.
        for (int i = 0; i < list.size(); i++) {
            suggestionHost.onEntryAdded((VisitedPage) list.get(i), list.size() - 1 - i);
        }

        DataUsageStore.cachedStats.preload();
        BookmarkStore.migrateLegacyWand();
        // The flag is set as the last step, after all Bream stage state above is in place.
        FeatureFlags2.setFlag(16);
    }

    private void runMainLibInit() {
        Context context = AppContext.context;

        // Favorites set up
        FavoriteManager.setupDelegates(NativeLibraryLoader.INSTANCE.getMiniLibraryFile().getAbsolutePath());

        FavoriteManager favoriteManager = AppContext.getFavoriteManager();
        String savedPageDirectory = SavedPagesLocation.provider.get().getPath();
        // The cast requires the app's favorite manager to be a SavedPageHolder; any other
        // implementation throws ClassCastException.
        SavedPageHolder holder = (SavedPageHolder) favoriteManager;
        Installer installer = AppContext.getInstaller(Installer.DataCategory.SAVED_PAGES_FILES);
        // Unlike the Bream stage migrations, this flag is set whenever an installer exists,
        // whatever install returns.
        if (installer != null) {
            installer.install(context, null);
            Checks.setMigrationFlag(Installer.DataCategory.SAVED_PAGES_FILES);
        }
        // The base directory is set on this instance's handle before the local and devices roots
        // are read from it.
        NativeFavorites favorites = holder.nativeFavorites = NativeFavorites.nativeGetInstance();
        String absolutePath = context.getFilesDir().getAbsolutePath();
        NativeFavorites.nativeSetBaseDirectory(favorites.nativeHandle, absolutePath);
        NativeFolder localFolder = holder.nativeFavorites.getLocalRoot();
        // The local root is wrapped as the speed dial folder and added as a child of the wrapped
        // devices root, which becomes bookmarksRoot.
        holder.speedDialFolder = new NativeFolderFavorite(localFolder);
        NativeFolder devicesFolder = NativeFavorites.nativeGetDevicesRoot(holder.nativeFavorites.nativeHandle);
        holder.bookmarksRoot = new NativeFolderFavorite(devicesFolder);
        holder.bookmarksRoot.add(holder.speedDialFolder);
        // The holder's thumbnail size is copied into the PushedSpeedDialV2Manager static and also
        // sent to the native side.
        int thumbnailSize = PushedSpeedDialV2Manager.thumbnailSize = holder.thumbnailSize;
        NativeFavorites.nativeSetRequestThumbnailSize(holder.nativeFavorites.nativeHandle, thumbnailSize);
        holder.applySettings();
        // The directory is canonicalized and created if needed before the holder's path is passed
        // to native code.
        File directory = MediaScanner.canonicalize(new File(savedPageDirectory));
        FileNameUtils.ensureDirectory(directory);
        holder.directory = directory;
        NativeFavorites.nativeSetSavedPageDirectory(holder.nativeFavorites.nativeHandle, holder.getPath());
        PushedSpeedDialV2Manager.callback = holder;
        PushedSpeedDialV2Manager.deferDepth++;

        // Legacy pushed state is read only until the migrated preference is true. savePendingDeletes
        // runs whether or not anything was read.
        if (!holder.prefs.getBoolean("speeddial_pushed_content_migrated", false)) {
            // Read the legacy pushed speed dial state once
            boolean migrated = false;
            try {
                InputStream stream = FeedCategory.openInputStream(FeedCategory.Category.FAVORITES, "all");
                try {
                    // Legacy format: an unsigned version byte, then a sequence number byte from
                    // version 2 on, then from version 1 on the favorite data and 12 more bytes,
                    // all skipped. Version 1 alone then has a count byte and that many 4-byte
                    // values to skip (a count of 3 skips 12 bytes). Last come a count byte and
                    // that many ints, the pending delete ids. Version 0 reads nothing more.
                    int version = ByteUtils.readUnsignedByte(stream);
                    if (version >= 2) {
                        holder.seqNum = ByteUtils.readUnsignedByte(stream);
                    }
                    if (version >= 1) {
                        SavedPageHolder.skipFavoriteData(stream, version);
                        stream.skip(12L);
                        if (version == 1) {
                            stream.skip(ByteUtils.readUnsignedByte(stream) * 4);
                        }
                        int count = ByteUtils.readUnsignedByte(stream);
                        ArrayList<Integer> deleteQueue = new ArrayList<>(count);
                        for (int remaining = count; remaining > 0; remaining--) {
                            deleteQueue.add(ByteUtils.readInt(stream));
                        }
                        holder.pendingDeleteIds = deleteQueue;
                        migrated = true;
                    }
                } finally {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        // ignored
                    }
                }
            } catch (IOException e) {
                // missing or unreadable legacy data
            }
            // seqNum is reset to 0 when the legacy data was missing, unreadable or version 0; a
            // version 1 file keeps whatever seqNum held before.
            if (!migrated) {
                holder.seqNum = 0;
            }
            holder.savePendingDeletes();
        } else {
            // The byte cast keeps only the low 8 bits, so a stored 300 becomes 44.
            holder.seqNum = (byte) holder.prefs.getInt("speeddial_usage_header_seqnum", 0);
            String queue = holder.prefs.getString("speeddial_push_delete_queue", null);
            ArrayList<Integer> deleteQueue;
            if (queue != null && !queue.isEmpty()) {
                // The queue is a comma-separated list of ids; for "5,x,7" the malformed "x" is
                // dropped, giving [5, 7].
                String[] parts = queue.split(",");
                deleteQueue = new ArrayList<>(parts.length);
                for (String part : parts) {
                    try {
                        deleteQueue.add(Integer.valueOf(Integer.parseInt(part)));
                    } catch (NumberFormatException e) {
                        // skip malformed ids
                    }
                }
            } else {
                deleteQueue = new ArrayList<>();
            }
            holder.pendingDeleteIds = deleteQueue;
        }

        // If native favorites are already loaded, the push hash and reload run now; the observer
        // registered next handles the case where loading finishes later.
        if (holder.nativeFavorites.isLoaded()) {
            holder.updatePushHash();
            holder.reload();
        }
        SavedPageHolder.LoadObserver observer = holder.new LoadObserver();
        holder.nativeObserver = observer;
        holder.nativeFavorites.addObserver(observer);
        // If native favorites became ready before the observer was added, its callbacks are called
        // directly so the ready and loaded events still reach it.
        if (NativeFavorites.nativeIsReady(holder.nativeFavorites.nativeHandle)) {
            holder.nativeObserver.onReady();
            if (holder.nativeFavorites.isLoaded()) {
                holder.nativeObserver.onLoaded();
            }
        }

        AppContext.getBookmarkSyncManager();
        final BookmarkSyncManager bookmarkSyncManager = AppContext.getBookmarkSyncManager();
        bookmarkSyncManager.preferences = AppContext.context.getSharedPreferences(DiscoverSettingsKey.BOOKMARKS.prefName, Context.MODE_PRIVATE);
        // The deferred sync task is posted only when the migration flag check passes; the
        // ContextTask below is always submitted to the legacy executor.
        if (Checks.hasMigrationFlag(Installer.DataCategory.BREAM_BOOKMARKS))
            bookmarkSyncManager.postDeferred(new BookmarkSyncTask(bookmarkSyncManager, context));

        ((ExecutorsProvider) AppContext.getExecutors()).legacyExecutor.execute(
                new ContextTask(bookmarkSyncManager, context));

        // The native library result decides which flag is set: 1024 on success, 4096 on failure.
        if (NativeMini.nativeInitLibrary(AppContext.getDataDir().getPath())) {
            FeatureFlags2.setFlag(1024);
        } else {
            FeatureFlags2.setFlag(4096);
        }
    }
}
