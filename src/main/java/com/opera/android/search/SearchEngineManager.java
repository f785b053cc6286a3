/*
 * Keeps the ordered list of search engines, tracks which one is the default and which is active,
 * builds search URLs, fetches query suggestions and assembles the native suggestion manager. The
 * entries themselves live in SearchEngineSync.sInstance. Each ConfiguredEngine wraps one entry by
 * its index and reads that entry again on every call. EngineListHandler adds and removes wrappers
 * as entries change, recomputes the default through updateDefaultEngine and then tells
 * ChangeListeners. A default chosen by an override can flow into setActiveEngine, which posts an
 * ActiveSearchEngineChangedEvent and notifies listeners whenever the engine really changes.
 */
package com.opera.android.search;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.opera.android.NativeMini;
import com.opera.android.autocomplete.NativeSuggestionManager;
import com.opera.android.settings.SettingsManager;
import com.opera.android.sync.NativeSyncManager;
import com.opera.mini.pro.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import unnamed.AppContext;
import unnamed.CacheManager;
import unnamed.FileBitmapEntry;
import unnamed.DelayedSuggestionTask;
import unnamed.EventBus;
import unnamed.FavoriteSuggestionProvider;
import unnamed.GlyphDrawableLoader;
import unnamed.ListenerList;
import unnamed.MainThread;
import unnamed.NavigationSuggestions;
import unnamed.NotificationHelper;
import unnamed.PreferenceStore2;
import unnamed.SavedPageHolder;
import unnamed.SavedPageSuggestionProvider;
import unnamed.SearchEngine;
import unnamed.SearchEngineStore;
import unnamed.SearchEngineItem;
import unnamed.SearchEngineListener;
import unnamed.SearchEngineProvider;
import unnamed.SearchEngineRegistry;
import unnamed.SearchEngineSync;
import unnamed.SearchSuggestionClient;
import unnamed.SearchSuggestionProvider;
import unnamed.SearchUrlFormatter;
import unnamed.StringUtils;
import unnamed.SuggestionFetcher;
import unnamed.SuggestionMatcher;
import unnamed.SuggestionReceiver;
import unnamed.SuggestionResultCallback;
import unnamed.TextBadgeDrawable;
import unnamed.TypedSuggestionProvider;
import unnamed.UrlSearchSuggestionProvider;
import unnamed.UrlUtils;

public class SearchEngineManager implements SearchEngineProvider {
    /**
     * Hosts checked by isYandexSearch. A host matches when it equals one of them or ends with a
     * dot followed by one, so subdomains of a listed host match too.
     */
    public static final Set<String> yandexDomains = new HashSet(Arrays.asList(new String[]{"ya.ru", "yandex.by", "yandex.com", "yandex.com.tr", "yandex.kz", "yandex.net", "yandex.ru", "yandex.ua", "yandex.uz"}));
    /**
     * When true, isYandexSearch also accepts one extra exact host name. The field is volatile, so
     * a write on one thread is seen by readers on other threads.
     */
    public static volatile boolean extraHostEnabled = false;
    /**
     * Descriptor holding a display name, a search template with a %s slot for the query, and a
     * suggestion template with placeholders.
     */
    public static final EngineDescriptor googleEngine = new EngineDescriptor("Google", "http://www.google.com/m?q=%s&client=YOUR_CLIENT_ID&channel=new", "http://clients1.google.com/complete/search?client=YOUR_SUGGEST_CLIENT_ID&hl=#{locale}&q=#{query}|3");
    /**
     * Shared manager created when the class loads. getSuggestionManager passes it to the search
     * suggestion provider.
     */
    public static final SearchEngineManager instance = new SearchEngineManager();
    /**
     * getDefaultEngine delegates to this handler, so it must be set before that method is called.
     */
    public EngineListHandler browserListener;
    /**
     * setActiveEngine compares new values against this field to skip calls that change nothing.
     */
    public SearchEngine activeEngine;
    public final SearchEngineBrowserApi browserApi = new SearchEngineBrowserApi();
    /**
     * Engine picked by the current override. It is null when no override applies or no engine
     * matched, and updateDefaultEngine recomputes it.
     */
    public SearchEngine defaultEngine;
    /**
     * Wrappers in display order. EngineListHandler keeps at most one wrapper per entry index.
     */
    public final List<SearchEngine> engines = new LinkedList();
    public final ListenerList<ChangeListener> listeners = new ListenerList();
    /**
     * Last override accepted by setOverriddenEngine. It is passed back to updateDefaultEngine
     * whenever the list changes.
     */
    public SettingsManager.OverriddenDefaultSearchEngine overriddenEngine;
    /**
     * Built lazily by getSuggestionManager.
     */
    public NativeSuggestionManager suggestionManager;

    /**
     * A live view of the SearchEngineSync entry at index. Every getter reads the entry again, so
     * results follow edits to the entry, but the index must stay within the entries list.
     */
    public class ConfiguredEngine extends SearchEngineBase {
        public ConfiguredEngine(int i) {
            super(i);
        }

        @Override
        public String getUrl() {
            return SearchEngineSync.sInstance.entries.get(index).item.url;
        }

        @Override
        public String getTitle() {
            return SearchEngineSync.sInstance.entries.get(index).item.name;
        }

        @Override
        public String getKeyword() {
            // Returns an empty string when the entry has no suggestion client.
            String str = "";
            SearchSuggestionClient client = SearchEngineSync.sInstance.entries.get(index).item.suggestionClient;
            return client != null ? client.keyword : str;
        }

        @Override
        public boolean isRemovable() {
            // Reports the entry's pinned flag.
            return SearchEngineSync.sInstance.entries.get(index).item.pinned;
        }

        @Override
        public boolean isHidden() {
            return !SearchEngineSync.sInstance.entries.get(index).item.showInSearchBar;
        }

        @Override
        public boolean isActive() {
            // Counts as active when it is the override default. Otherwise it is active when its
            // index equals the registry's default index. An override default therefore counts as
            // active even if the registry points at another entry.
            if (defaultEngine != this) {
                return SearchEngineRegistry.getInstance().settings.defaultIndex == index;
            }
            return true;
        }
    }

    public static class EngineDescriptor {
        public final String name;
        public final String suggestUrl;
        public final String url;

        /**
         * Arguments come in the order name, search URL, suggest URL, which differs from the field
         * order above.
         */
        public EngineDescriptor(String name, String url, String suggestUrl) {
            this.name = name;
            this.url = url;
            this.suggestUrl = suggestUrl;
        }
    }

    /**
     * Keeps the engines list in step with entries being added or removed, keyed by entry index.
     */
    public class EngineListHandler implements SearchEngineListener {
        public final SearchEngineManager manager = SearchEngineManager.this;

        /**
         * Drops the wrapper for entry index i. An index with no wrapper does nothing, including no
         * listener call.
         */
        public void removeEngine(int i) {
            ConfiguredEngine findWrapper = findWrapper(i);
            if (findWrapper != null) {
                engines.remove(findWrapper);
                // The default is recomputed, and the active engine moved, only when the removed
                // wrapper reports isRemovable.
                if (findWrapper == defaultEngine && findWrapper.isRemovable()) {
                    // Recomputing with the current override makes the new default come only from
                    // the wrappers that remain.
                    updateDefaultEngine(overriddenEngine);
                }
                if (findWrapper == activeEngine && findWrapper.isRemovable()) {
                    // When both branches run, this runs after the recompute above, so it sees the
                    // new default or falls back to the registry index lookup.
                    setActiveEngine(getDefaultEngine());
                }
                notifyListeners();
            }
        }

        /**
         * The new wrapper goes just after the engine whose key is afterKey. A negative one, or one
         * with no wrapper, puts it at the front, because indexOfEngine returns -1 and -1 + 1 = 0.
         * An index that already has a wrapper is ignored, so each index has at most one wrapper.
         */
        public void addEngine(int key, int afterKey) {
            if (findWrapper(key) == null) {
                ConfiguredEngine configuredEngine = new ConfiguredEngine(key);
                int position = 0;
                if (afterKey >= 0) {
                    // For example, with wrappers for indexes [4, 7] and afterKey 4, indexOfEngine
                    // gives 0 and the new wrapper lands at position 1, between them.
                    position = indexOfEngine(afterKey) + 1;
                }
                engines.add(position, configuredEngine);
                // A new wrapper can match the override, so the default is recomputed before
                // listeners hear of the change.
                updateDefaultEngine(overriddenEngine);
                notifyListeners();
            }
        }

        /**
         * Prefers the override default. With none, it looks up the wrapper for the registry's
         * default index, which is null if that entry has no wrapper.
         */
        public SearchEngine getDefaultEngine() {
            SearchEngine engine = defaultEngine;
            if (engine != null) {
                return engine;
            }
            return findWrapper(SearchEngineRegistry.getInstance().settings.defaultIndex);
        }

        /**
         * Linear search by entry index that returns the list position, or -1. The loop casts each
         * element to ConfiguredEngine, so the list must hold only those.
         */
        public final int indexOfEngine(int i) {
            int position = 0;
            for (ConfiguredEngine configuredEngine : (List<ConfiguredEngine>) (List) engines) {
                if (configuredEngine.index == i) {
                    return position;
                }
                position++;
            }
            return -1;
        }

        /**
         * Returns null when no wrapper has this entry index.
         */
        public final ConfiguredEngine findWrapper(int i) {
            int indexOfEngine = indexOfEngine(i);
            return indexOfEngine >= 0 ? (ConfiguredEngine) engines.get(indexOfEngine) : null;
        }
    }

    /**
     * Called after the list, the default or the active engine changes, and once when the listener
     * is registered.
     */
    public interface ChangeListener {
        void onChanged();
    }

    /**
     * Posted by setActiveEngine. The active flag is true when the keyword compared there differs.
     */
    public static class ActiveSearchEngineChangedEvent {
        public final boolean active;

        public ActiveSearchEngineChangedEvent(boolean active) {
            this.active = active;
        }
    }

    /**
     * Shared behavior for engines tied to an entry index. pendingUrl only carries a built URL out
     * of fetchSuggestions and is cleared there.
     */
    public abstract static class SearchEngineBase implements SearchEngine {
        public boolean cached;
        public String pendingUrl;
        public final int index;

        public SearchEngineBase(int i) {
            this.index = i;
        }

        @Override
        public abstract boolean isRemovable();

        @Override
        public boolean isEnabled() {
            // Enabled when the cached flag is set or the subclass reports it as removable.
            return this.cached || isRemovable();
        }

        /**
         * Builds the search URL for the query. The urlTemplate argument overrides the entry's URL
         * template when it is non-null.
         */
        @Override
        public String fetchSuggestions(String urlTemplate, String query, boolean flag) {
            int i = this.index;
            SearchEngineSync searchEngineSync = SearchEngineSync.sInstance;
            // Entry for this index, or null when the index is negative.
            SearchEngineItem item = i >= 0 ? searchEngineSync.entries.get(i).item : null;
            // The sync instance's helper is cast below to EngineListHandler, to find the wrapper
            // that receives the built URL.
            SearchEngineListener listener = SearchEngineSync.sInstance.helper;
            MainThread.init();
            // The formatter is created on first use and shared afterwards.
            if (SearchUrlFormatter.instance == null) {
                SearchUrlFormatter.instance = new SearchUrlFormatter();
            }
            SearchUrlFormatter formatter = SearchUrlFormatter.instance;
            // With no urlTemplate, the item must exist, so a negative index is not expected on this
            // path.
            if (urlTemplate == null) {
                urlTemplate = item.url;
            }
            String encodedParams = "";
            String encodedQuery = "";
            String searchUrl;
            if (urlTemplate == null) {
                searchUrl = null;
            } else {
                // If encoding fails, encodedQuery stays empty and the template is formatted with
                // nothing in the query slot.
                try {
                    encodedQuery = URLEncoder.encode(query, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                }
                searchUrl = formatter.format(urlTemplate, encodedQuery, 10);
            }
            // keywordParam is an optional second template. When it is empty, the formatted URL is
            // stored as it is.
            String paramsTemplate = item.keywordParam;
            if (TextUtils.isEmpty(paramsTemplate)) {
                ((EngineListHandler) listener).findWrapper(i).pendingUrl = searchUrl;
            } else {
                // When the template has no %s slot and the formatted URL ends with the encoded
                // query, that trailing query is cut off, so only the params carry the query text.
                if (item.url.indexOf("%s") == -1 && searchUrl.endsWith(encodedQuery)) {
                    // For example, a formatted URL ending in a+b, with encodedQuery a+b, loses
                    // those last three characters.
                    searchUrl = searchUrl.substring(0, searchUrl.length() - encodedQuery.length());
                }
                String charset = item.charset;
                // The charset falls back to utf-8 when the entry names none.
                if (TextUtils.isEmpty(charset)) {
                    charset = "utf-8";
                }
                try {
                    encodedParams = URLEncoder.encode(query, charset);
                } catch (UnsupportedEncodingException e) {
                }
                String params = formatter.format(paramsTemplate, encodedParams, 10);
                ConfiguredEngine findWrapper = ((EngineListHandler) listener).findWrapper(i);
                // Params are appended after a ? only when the URL has neither ? nor #. Otherwise
                // the URL is kept without the params.
                if (!searchUrl.contains("?") && !searchUrl.contains("#")) {
                    searchUrl = StringUtils.concatThree(searchUrl, "?", params).toString();
                }
                findWrapper.pendingUrl = searchUrl;
            }
            // Reads and clears this object's pendingUrl, so a later call cannot return an old URL.
            // This relies on the wrapper found above being this same object.
            String url = pendingUrl;
            pendingUrl = null;
            return url;
        }

        @Override
        public void requestSuggestions(String query, boolean flag, SearchEngine.SuggestionCallback callback) {
            // Adapts the caller's callback to the fetcher's result callback type.
            SuggestionResultCallback listCallbackAdapter = callback::onSuggestions;
            MainThread.init();
            // The sync instance is created on first use.
            if (SearchEngineSync.sInstance == null) {
                SearchEngineSync.sInstance = new SearchEngineSync();
            }
            SearchEngineSync searchEngineSync = SearchEngineSync.sInstance;
            SearchEngineItem item = this.index >= 0 ? searchEngineSync.entries.get(this.index).item : null;
            if (SuggestionFetcher.instance == null) {
                SuggestionFetcher.instance = new SuggestionFetcher();
            }
            SuggestionFetcher fetcher = SuggestionFetcher.instance;
            // The fetcher is one shared receiver, so each request replaces the previous callback.
            fetcher.callback = listCallbackAdapter;
            SearchEngineItem previousEngine = fetcher.engine;
            // On a switch to another entry, a request still open on the previous entry's client is
            // cancelled and its suggest URL dropped.
            if (previousEngine != item) {
                if (previousEngine != null && !TextUtils.isEmpty(fetcher.suggestUrl)) {
                    fetcher.engine.suggestionClient.cancel();
                    fetcher.suggestUrl = null;
                }
                fetcher.engine = item;
            }
            // The suggest URL for this query is assigned inside the test. With no client or an
            // empty URL, the callback gets an empty list.
            if ((item != null ? item.suggestionClient : null) != null
                    && !TextUtils.isEmpty(fetcher.suggestUrl = item.suggestionClient.getSuggestUrl(query))) {
                SearchSuggestionClient client = item.suggestionClient;
                String suggestUrl = fetcher.suggestUrl;
                SearchSuggestionClient.State testing = SearchSuggestionClient.State.TESTING;
                if (!TextUtils.isEmpty(query) && !TextUtils.isEmpty(suggestUrl)) {
                    // Same query for the same receiver: reuse finished results or wait for the running request
                    if (query.equals(client.query) && client.receiver == fetcher && client.queryFlag == flag) {
                        if (client.activeRequest == null && client.results != null) {
                            // Finished results are delivered by a task posted with a delay of 10,
                            // not returned synchronously.
                            MainThread.postDelayed(new DelayedSuggestionTask(client, fetcher, query, suggestUrl), 10L);
                            return;
                        }
                        if (client.activeRequest != null) {
                            return;
                        }
                    }
                    // A client in the TESTING state is not cancelled. Any other client drops its
                    // current request first.
                    if (client.state != testing) {
                        client.cancel();
                    }
                    // Old results are cleared before the new request, so the reuse check above
                    // cannot hand them out again.
                    client.results = Collections.emptyList();
                    // While the client is loading, the query is only stored as pending and no
                    // request is sent here.
                    if (client.loading) {
                        client.pendingQuery = query;
                        client.pendingFlag = flag;
                        client.pendingReceiver = fetcher;
                        client.hasPending = true;
                    } else {
                        SearchSuggestionClient.State state = client.state;
                        // In the TESTING state the query is also stored as pending, and then
                        // refresh is called.
                        if (state == testing) {
                            client.pendingQuery = query;
                            client.pendingFlag = flag;
                            client.pendingReceiver = fetcher;
                            client.hasPending = true;
                            client.refresh();
                        } else {
                            // An UNKNOWN client moves to TESTING before its first request. Query,
                            // receiver and flag are recorded so an identical next call matches the
                            // reuse check.
                            if (state == SearchSuggestionClient.State.UNKNOWN) {
                                client.state = testing;
                            }
                            client.query = query;
                            client.receiver = fetcher;
                            client.queryFlag = flag;
                            client.reset();
                            client.refresh();
                            client.request(suggestUrl);
                        }
                    }
                } else {
                    if (client.state != testing) {
                        client.cancel();
                    }
                    // An empty query delivers an empty list at once, passing an empty string in
                    // place of a null URL.
                    fetcher.deliverResults(query, suggestUrl == null ? "" : suggestUrl, Collections.emptyList());
                }
            } else {
                SuggestionResultCallback resultCallback = fetcher.callback;
                if (resultCallback != null) {
                    resultCallback.onResults(Collections.emptyList());
                }
            }
        }

        @Override
        public Drawable getIcon(Context context) {
            // The icon file comes from the entry's path. Decoded bitmaps are cached by file path,
            // so later calls skip decoding.
            String fileName = SearchEngineSync.extractPath(SearchEngineSync.sInstance.entries.get(this.index).getPath());
            Drawable drawable = null;
            if (fileName != null) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // With inScaled false, the bitmap keeps its stored pixel size instead of being
                // scaled for screen density.
                options.inScaled = false;
                String path = NotificationHelper.resolveAppFile(fileName).getPath();
                FileBitmapEntry.PathKey key = new FileBitmapEntry.PathKey(path);
                CacheManager cacheManager = CacheManager.getInstance();
                FileBitmapEntry cachedBitmap = (FileBitmapEntry) cacheManager.get(key);
                Bitmap bitmap;
                if (cachedBitmap != null) {
                    bitmap = cachedBitmap.bitmap;
                } else {
                    bitmap = BitmapFactory.decodeFile(path, options);
                    if (bitmap != null) {
                        FileBitmapEntry newEntry = new FileBitmapEntry(bitmap, path);
                        cacheManager.cache.put(key, newEntry);
                        // The cache is trimmed after each insert so it stays within cacheSize.
                        cacheManager.cache.trimToSize(cacheManager.cacheSize);
                    }
                }
                if (bitmap != null) {
                    drawable = new BitmapDrawable(context.getResources(), bitmap);
                }
            }
            // With no file, or a file that fails to decode, a gray glyph badge is used. mutate
            // gives this drawable its own state, so the color change does not reach other uses of
            // the glyph.
            if (drawable == null) {
                TextBadgeDrawable glyph = (TextBadgeDrawable) GlyphDrawableLoader.loadGlyphDrawable(context, R.string.glyph_default_search_engine).mutate();
                drawable = glyph;
                glyph.setTextColor(ContextCompat.getColor(context, R.color.default_search_engine_gray));
            }
            return drawable;
        }
    }

    /**
     * Calls each registered listener in list order, on the caller's thread.
     */
    public final void notifyListeners() {
        Iterator it = listeners.iterator();
        while (it.hasNext()) {
            ((ChangeListener) it.next()).onChanged();
        }
    }

    public SearchEngine getDefaultEngine() {
        return browserListener.getDefaultEngine();
    }

    /**
     * Calls the new listener once right away so it can read the current state.
     */
    public void addListener(ChangeListener changeListener) {
        listeners.add(changeListener);
        changeListener.onChanged();
    }

    public void setActiveEngine(SearchEngine engine) {
        SearchEngine previous = activeEngine;
        if (engine != previous) {
            String newKeyword = null;
            // The old keyword is read only when the previous engine exists and is not enabled;
            // otherwise it counts as null. The event flag is true when it differs from the new
            // keyword, so null against an empty string counts as different.
            String keyword = (previous == null || previous.isEnabled()) ? null : activeEngine.getKeyword();
            if (engine != null) {
                newKeyword = engine.getKeyword();
            }
            boolean keywordChanged = !TextUtils.equals(keyword, newKeyword);
            // The field is set before posting, so event handlers and listeners see the new engine.
            activeEngine = engine;
            EventBus.post(new ActiveSearchEngineChangedEvent(keywordChanged));
            notifyListeners();
        }
    }

    /**
     * Null title or URL arguments are ignored. The engine is kept with the user-added engines.
     */
    public void saveEngine(String title, String url, String imageUrl, String str4, byte[] bArr) {
        if (!(title == null || url == null)) {
            SearchEngineSync searchEngineSync = SearchEngineSync.sInstance;
            if (searchEngineSync != null) {
                MainThread.init();
                // The entry is stored with a null third value and an empty last value, then
                // appended to the sync entries.
                searchEngineSync.appendEntry(SearchEngineStore.instance.addEngine(title, url, null, imageUrl, ""));
            } else {
                throw null;
            }
        }
    }

    /**
     * Built on the first call and reused afterwards. It fetches the native manager and registers
     * providers under type tags. Tags can be shared: three providers use FAVORITE and two use
     * HISTORY.
     */
    public NativeSuggestionManager getSuggestionManager() {
        if (suggestionManager == null) {
            NativeSuggestionManager nativeGetSuggestionManager = NativeMini.nativeGetSuggestionManager();
            // Stored before the providers are added, and the later calls read the pointer through
            // this field.
            suggestionManager = nativeGetSuggestionManager;
            SavedPageHolder savedPageHolder = (SavedPageHolder) AppContext.getFavoriteManager();
            UrlSearchSuggestionProvider urlSearchProvider = new UrlSearchSuggestionProvider();
            NativeSuggestionManager.nativeAddProvider(nativeGetSuggestionManager.nativePointer, new SuggestionReceiver(urlSearchProvider), "SEARCH_FOR_URL");
            if (AppContext.getSyncManager() == null) {
                throw null;
            }
            NativeSuggestionManager.nativeAddProvider(nativeGetSuggestionManager.nativePointer, NativeSyncManager.nativeCreateBookmarksSuggestionProvider(), "BOOKMARK");
            if (AppContext.getSyncManager() == null) {
                throw null;
            }
            NativeSuggestionManager.nativeAddProvider(suggestionManager.nativePointer, NativeSyncManager.nativeCreateFavoritesSuggestionProvider(), "FAVORITE");
            NativeSuggestionManager.nativeAddProvider(suggestionManager.nativePointer, new SuggestionReceiver(new SavedPageSuggestionProvider(savedPageHolder)), "FAVORITE");
            NativeSuggestionManager.nativeAddProvider(suggestionManager.nativePointer, new SuggestionReceiver(new SuggestionMatcher()), "HISTORY");
            NativeSuggestionManager.nativeAddProvider(suggestionManager.nativePointer, new SuggestionReceiver(new NavigationSuggestions()), "HISTORY");
            NativeSuggestionManager.nativeAddProvider(suggestionManager.nativePointer, new SuggestionReceiver(new SearchSuggestionProvider(instance)), "SEARCH");
            NativeSuggestionManager.nativeAddProvider(suggestionManager.nativePointer, new SuggestionReceiver(new TypedSuggestionProvider()), "TYPED");
            NativeSuggestionManager.nativeAddProvider(suggestionManager.nativePointer, new SuggestionReceiver(new FavoriteSuggestionProvider(savedPageHolder)), "FAVORITE");
        }
        return suggestionManager;
    }

    /**
     * Keeps the requested override only when it selects an engine; otherwise NONE is stored. The
     * ordinal is saved under default_se_override, so the saved value depends on enum order.
     * Returns the new default, or null when none matched.
     */
    public SearchEngine setOverriddenEngine(SettingsManager.OverriddenDefaultSearchEngine overriddenDefaultSearchEngine) {
        if (updateDefaultEngine(overriddenDefaultSearchEngine)) {
            overriddenEngine = overriddenDefaultSearchEngine;
        } else {
            overriddenEngine = SettingsManager.OverriddenDefaultSearchEngine.NONE;
        }
        PreferenceStore2.getSettingsManager().setIntSetting("default_se_override", overriddenEngine.ordinal());
        notifyListeners();
        return defaultEngine;
    }

    /**
     * Returns the first engine whose URL equals the given one exactly, or null. Each engine's URL
     * must be non-null, since equals is called on it.
     */
    public static SearchEngine findEngineByUrl(List<SearchEngine> list, String url) {
        for (SearchEngine engine : list) {
            if (engine.getUrl().equals(url)) {
                return engine;
            }
        }
        return null;
    }

    /**
     * A null or empty URL gives false. For example, the host a.ya.ru matches by the dot rule,
     * while xya.ru does not, because a dot must come before the listed host.
     */
    public static boolean isYandexSearch(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String hostName = UrlUtils.getHostName(url);
        for (String domain : yandexDomains) {
            if (hostName.equals(domain) || hostName.endsWith("." + domain)) {
                return true;
            }
        }
        // The extra host counts only while extraHostEnabled is set.
        if (extraHostEnabled && "people.vendor.example".equals(hostName)) {
            return true;
        }
        return false;
    }

    /**
     * Returns whether a default was found. With NONE the default is cleared. Otherwise it takes
     * the first engine in list order that is neither hidden nor enabled and whose URL fits the
     * override: YANDEX uses isYandexSearch and GOOGLE uses UrlUtils.isGoogleDomain.
     */
    public final boolean updateDefaultEngine(SettingsManager.OverriddenDefaultSearchEngine overriddenDefaultSearchEngine) {
        SearchEngine engine = null;
        boolean found = false;
        // Read before defaultEngine changes, because ConfiguredEngine.isActive reads
        // defaultEngine.
        boolean wasActive = activeEngine != null && activeEngine.isActive();
        if (overriddenDefaultSearchEngine != SettingsManager.OverriddenDefaultSearchEngine.NONE) {
            Iterator<SearchEngine> it = engines.iterator();
            while (it.hasNext()) {
                SearchEngine candidate = it.next();
                if (candidate.isHidden() || candidate.isEnabled()) {
                    continue;
                }
                if ((overriddenDefaultSearchEngine == SettingsManager.OverriddenDefaultSearchEngine.YANDEX && isYandexSearch(candidate.getUrl()))
                        || (overriddenDefaultSearchEngine == SettingsManager.OverriddenDefaultSearchEngine.GOOGLE && UrlUtils.isGoogleDomain(candidate.getUrl()))) {
                    engine = candidate;
                    break;
                }
            }
        }
        defaultEngine = engine;
        // The active engine follows the new default only if it counted as active before. A cleared
        // default leaves the active engine unchanged.
        if (wasActive && defaultEngine != null && defaultEngine != activeEngine) {
            setActiveEngine(defaultEngine);
        }
        if (defaultEngine != null) {
            found = true;
        }
        return found;
    }
}
