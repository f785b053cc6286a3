/*
 * Loads the news feed category list for the current news context and keeps the stored categories,
 * selection and local city subscriptions in step with it. Each load is a CategoriesCallback. It
 * asks categoryStore for the context and answers at once from stored categories when they still
 * match that context. It runs a CategoriesRequest on requestManager when they do not match, or on
 * the first load. Fetched categories are written to the content provider and shared preferences
 * before the loader is told. updateSubscriptions runs a load and uses its result to rewrite the
 * stored order, the selection and the subscribed city list.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class NewsFeedLoader extends AsyncDataSource<NewsFeedResult> {

    public final NewsFeedRepository newsFeedStore;

    public final ConfigHttpFactory cityProvider;

    public final NewsFeedLoader2 categoryStore;

    public final BackgroundExecutor requestManager;

    public final NewsFeedCategoryMigration loadCallback;

    /**
     * Holds the callback of the latest updateSubscriptions call; older callbacks compare
     * themselves against it and drop their results.
     */
    public Object pendingRequest;

    /**
     * Stays true until any load delivers a result; while it is true, even a valid cache is
     * followed by a fetch.
     */
    public boolean initialLoad;

    public NewsFeedLoader(
            final NewsFeedRepository newsFeedStore,
            final SettingsStore settingsStore,
            final ConfigHttpFactory cityProvider,
            final NewsFeedLoader2 categoryStore,
            final BackgroundExecutor requestManager) {
        super(settingsStore);
        loadCallback = new NewsFeedCategoryMigration(this);
        initialLoad = true;
        this.newsFeedStore = newsFeedStore;
        this.cityProvider = cityProvider;
        this.categoryStore = categoryStore;
        this.requestManager = requestManager;
        // The category migration listens for loads only when the news_feed_cat_all preference
        // holds a non-empty value.
        if (!TextUtils.isEmpty(AppContext.context
                .getSharedPreferences(DiscoverSettingsKey.NEWSFEED.prefName, Context.MODE_PRIVATE)
                .getString("news_feed_cat_all", null))) {
            ((NewsFeedLoader) loadCallback.source).addListener(loadCallback);
        }
    }

    @Override
    public AsyncDataSource.Request createRequest(
            final AsyncDataSource.Callback categoriesLoader) {
        // Building the callback starts the load, because its constructor calls
        // categoryStore.request.
        return new CategoriesCallback(categoriesLoader);
    }

    public void updateSubscriptions(
            final List<FeedSection> updatedCategories, final Set<FeedSection> updatedSelection) {
        // The copies keep the caller's later changes from altering what the callback compares and
        // writes.
        final ArrayList<FeedSection> newCategories = new ArrayList<FeedSection>(updatedCategories);
        final HashSet<FeedSection> newSelection = new HashSet<FeedSection>(updatedSelection);
        final CallbackBase callback = new CallbackBase(this) {
            @Override
            public void onResult(Object object) {
                final NewsFeedResult result = (NewsFeedResult) object;
                final NewsFeedLoader loader = NewsFeedLoader.this;
                if (loader.pendingRequest != this) {
                    return;
                }
                // Cleared before the comparison, so this callback acts at most once.
                loader.pendingRequest = null;
                // With no result (a null news context) or the order and selection unchanged,
                // nothing is written.
                if (result == null || result.categories.equals(newCategories)
                        && result.selectedCategories.size() == newSelection.size()
                        && result.selectedCategories.containsAll(newSelection)) {
                    // Order is compared as a list and selection as a set, so only a reordering or
                    // a changed selection gets past this point.
                    return;
                }

                // Rewrite the stored categories with the new order and selection
                final NewsFeedRepository store = NewsFeedLoader.this.newsFeedStore;
                final Collection<FeedSection> allCategories = store.queryCategories(false, false);
                final HashSet<FeedSection> currentCategories = new HashSet<>(store.getCategories());
                final ArrayList<ContentValues> rows = new ArrayList<>(allCategories.size());
                for (FeedSection section : allCategories) {
                    // Each stored category keeps its flag for being currently listed and gets its
                    // new selected flag and its index in the new order; a category missing from
                    // that order gets index -1 from indexOf.
                    rows.add(store.toCategoryValues(
                            section,
                            currentCategories.contains(section),
                            newSelection.contains(section),
                            newCategories.indexOf(section)));
                }
                // All category rows are deleted before the insert, so the table holds only the
                // rebuilt rows; an empty list leaves it empty.
                store.context.getContentResolver().delete(CategoryContract.CONTENT_URI, null, null);
                if (!rows.isEmpty()) {
                    store.context.getContentResolver().bulkInsert(
                            CategoryContract.CONTENT_URI,
                            rows.toArray(new ContentValues[rows.size()]));
                }
                // The repository caches are dropped so that the next reads see the new rows.
                store.cachedCategories = null;
                store.cachedSelectedCategories = null;
                NewsFeedLoader.this.refresh();

                final ArrayList<String> localCities = new ArrayList<>();
                // Collects the selected city categories in the new order; for example, [A, city X,
                // B, city Y] with only X selected gives [X].
                for (FeedSection section : newCategories) {
                    if (section.isCity() && newSelection.contains(section)) {
                        localCities.add(section.id);
                    }
                }
                // City subscriptions are saved only after a city has been located.
                if (!TextUtils.isEmpty(NewsFeedLoader.this.newsFeedStore.getLastLocatedCity())) {
                    final URL url = result.server.newsFeedUrl;
                    final List<String> subscribedCities =
                            NewsFeedLoader.this.newsFeedStore.getSubscribedCities(url);
                    if (!localCities.equals(subscribedCities)) {
                        NewsFeedRepository.saveStringList(
                                StringUtils.builder("subscribed_local_news_cities_")
                                        .append(NewsFeedRepository.urlKey(url))
                                        .toString(),
                                localCities);
                        // A fetch starts only when a subscription list was already stored; the
                        // first save for a server just records the list.
                        if (subscribedCities != null) {
                            MainThread.post(NewsFeedLoader::startLocalNewsFetch);
                        }
                    }
                }
                // This step runs after every update that gets past the checks above, even when the
                // city list did not change.
                MainThread.post(() -> {
                    NewsFeedLoader.this.newsFeedStore.addPromptedLocalNewsCities(localCities);
                    AppContext.getNewsFacade().getNewsFeed().promptLocalNewsCity();
                });
            }
        };
        pendingRequest = callback;
        createRequest(callback);
    }

    /**
     * Starts a local news fetch only when the sync manager has a user context and no request in
     * flight. The request, a callback and a BackoffTimer are stored on the manager before
     * updateCityList runs.
     */
    private static void startLocalNewsFetch() {
        final LocalNewsSyncManager manager = AppContext.getNewsFacade().getNewsFeed().videoFeedStore;
        final NewsItemContext context = manager.userState;
        if (context != null && manager.request == null) {
            final ConfigHttpFactory httpFactory = manager.settings;
            final NewsFeedRepository repository = manager.host;
            final NewsRequest fetcher =
                    new NewsRequest(httpFactory.new Builder(null), context, repository);
            manager.request = fetcher;
            final LocalNewsCallback callback = new LocalNewsCallback(manager, fetcher);
            final BackoffTimer request = manager.progress = new BackoffTimer(
                    manager.network, new LocalNewsRequestListener(manager, fetcher, callback));
            manager.updateCityList(manager.request, callback, request);
        }
    }

    /**
     * One category load. The constructor asks categoryStore for the news context, onItem chooses
     * between the cache and a fetch, onCategoriesLoaded stores a fetched answer, and notifyResult
     * passes at most one result to loader.
     */
    public class CategoriesCallback
            implements AsyncDataSource.Request,
            ResultListener6 {

        public final AsyncDataSource.Callback<NewsFeedResult> loader;
        /** The data source this load belongs to. */
        public final NewsFeedLoader source = NewsFeedLoader.this;

        /**
         * Set by cancel; after that, onItem, onCategoriesLoaded and notifyResult do nothing.
         */
        public boolean cancelled;
        /**
         * True once loader has received its one result; any later result turns into a refresh.
         */
        public boolean notified;
        /**
         * Set when neither a fetch nor the cache could supply categories, so onDone skips its
         * refresh.
         */
        public boolean failed;
        public NewsItemContext location;

        public CategoriesCallback(final AsyncDataSource.Callback<NewsFeedResult> loader) {
            this.loader = loader;
            categoryStore.request(this);
        }

        @Override
        public void onDone() {
            if (!failed) {
                refresh();
            }
        }

        @Override
        public void onItem(final Object object) {
            final NewsItemContext locationInfo = (NewsItemContext) object;
            if (cancelled) return;

            // A null context is passed on as a null result, and no fetch is started.
            if (locationInfo == null) {
                notifyResult(null);
            } else {
                location = locationInfo;

                final boolean initial = initialLoad;

                boolean loadRemote = true;
                if (isCachedValid()) {
                    deliverResult();

                    // Cached categories only get refreshed from the server on the first load
                    loadRemote = initial;
                }

                // With no valid cache, a fetch always runs and nothing is sent until it answers.
                if (loadRemote) {
                    requestManager.execute(new CategoriesRequest(this));
                }
            }
        }

        public final boolean isCachedValid() {
            // The cache counts only if categories are stored, were saved for the same feature set,
            // and came from this server or from an unrecorded host.
            if (!newsFeedStore.getCategories().isEmpty()
                    && newsFeedStore.getCategoriesFeatures() == location.features) {
                final URL url = location.server.newsFeedUrl;
                final String host = AppContext.context
                        .getSharedPreferences(DiscoverSettingsKey.NEWSFEED.prefName, Context.MODE_PRIVATE)
                        .getString("categories_host", null);
                return host == null || host.equals(NewsFeedRepository.urlKey(url));
            }
            return false;
        }

        @Override
        public void cancel() {
            cancelled = true;
        }

        public void onCategoriesLoaded(
                final boolean categoriesOverridden,
                final String rawCitiesResponse,
                List<FeedSection> sections,
                CityIndex cityIndex,
                String lastLocatedCity) {

            if (cancelled) return;

            // A null section list means the fetch gave nothing; a valid cache then stands in, and
            // it is sent only if no result has been sent yet.
            if (sections == null) {
                if (isCachedValid()) {
                    if (!notified) {
                        // Deliver the cached categories
                        deliverResult();
                    }
                } else {
                    // With no cache either, the load fails and the loader receives null.
                    failed = true;
                    notifyResult(null);
                }
                return;
            }

            final URL url = location.server.newsFeedUrl;
            final NewsFeedRepository sp = newsFeedStore;

            // Unless the categories were overridden, the city table for this host is replaced by
            // the fetched list, and each row keeps its list index as position.
            if (!categoriesOverridden) {
                final String host = NewsFeedRepository.urlKey(url);
                sp.context.getContentResolver().delete(
                        CityContract.CONTENT_URI, "host=?", new String[] {String.valueOf(host)});

                // An empty or absent city index leaves the host's rows deleted.
                if (cityIndex != null && !cityIndex.cities.isEmpty()) {
                    final ArrayList<ContentValues> rows = new ArrayList<>();
                    for (int i = 0; i < cityIndex.cities.size(); i++) {
                        final CityInfo city = cityIndex.cities.get(i);
                        final ContentValues values = new ContentValues();
                        values.put("host", host);
                        values.put("city_id", city.cityId);
                        values.put("index_name", city.indexName);
                        values.put("display_name", city.displayName);
                        values.put("logo_url", city.logo);
                        values.put("position", Integer.valueOf(i));
                        rows.add(values);
                    }
                    sp.context.getContentResolver().bulkInsert(
                            CityContract.CONTENT_URI, rows.toArray(new ContentValues[rows.size()]));
                }
            }
            AppContext.context.getSharedPreferences(DiscoverSettingsKey.NEWSFEED.prefName, Context.MODE_PRIVATE)
                    .edit().putInt("categories_features", location.features).apply();
            // Subscribed cities that are still in the stored city index and appear among the
            // selected categories are appended once each. For example, fetched [A, B] with city C
            // subscribed and selected gives [A, B, C].
            List<String> subscribedCities = sp.getSubscribedCities(url);
            if (subscribedCities != null) {
                CityIndex index = sp.loadCityIndex(url);
                List<FeedSection> selectedCategories = sp.getSelectedCategories();
                ArrayList<FeedSection> finalSections = new ArrayList<>(sections);
                for (String city : subscribedCities) {
                    if (index == null || index.findCity(city) == null) {
                        continue;
                    }

                    for (FeedSection category : selectedCategories) {
                        if (TextUtils.equals(category.id, city)) {
                            if (!finalSections.contains(category)) {
                                finalSections.add(category);
                            }
                            break;
                        }
                    }
                }
                sections = finalSections;
            }
            // The host is recorded after the categories, so isCachedValid checks against the
            // server they came from.
            newsFeedStore.saveSelectedCategories(sections);
            AppContext.context.getSharedPreferences(DiscoverSettingsKey.NEWSFEED.prefName, Context.MODE_PRIVATE)
                    .edit().putString("categories_host", NewsFeedRepository.urlKey(url)).apply();

            // A change of located city is stored, and a newly located, non-null city also clears
            // the ever-selected flag for the located category.
            if (!TextUtils.equals(sp.getLastLocatedCity(), lastLocatedCity)) {
                AppContext.context.getSharedPreferences(DiscoverSettingsKey.NEWSFEED.prefName, Context.MODE_PRIVATE)
                        .edit().putString("last_located_local_news_city", lastLocatedCity).apply();
                if (lastLocatedCity != null) {
                    sp.setEverSelectedLastLocatedCategory(false);
                }
            }

            // A located city that is already among the selected categories is added to the
            // prompted local news cities.
            if (!TextUtils.isEmpty(lastLocatedCity)) {
                for (FeedSection section : newsFeedStore.getSelectedCategories()) {
                    if (section.id.equals(lastLocatedCity)) {
                        newsFeedStore.addPromptedLocalNewsCities(Collections.singletonList(lastLocatedCity));
                        break;
                    }
                }
            }

            // The result is read back from the store, so it carries the categories as just saved.
            notifyResult(
                    new NewsFeedResult(
                            location.server,
                            location.features,
                            location.userId,
                            newsFeedStore.getCategories(),
                            newsFeedStore.getSelectedCategories()));
        }

        public final void notifyResult(final NewsFeedResult result) {
            if (cancelled) return;

            // A second result, such as a fetched answer after a cached one on the first load,
            // refreshes the outer source instead of calling loader a second time.
            if (notified) {
                refresh();
                return;
            }

            // Any delivered result, even a null one, ends the initial-load phase.
            initialLoad = false;
            notified = true;

            loader.onResult(result);
        }

        public final void deliverResult() {
            // Sends the stored categories as this load's result, taking the server, features and
            // user id from the news context.
            notifyResult(new NewsFeedResult(
                    location.server,
                    location.features,
                    location.userId,
                    newsFeedStore.getCategories(),
                    newsFeedStore.getSelectedCategories()));
        }
    }
}
