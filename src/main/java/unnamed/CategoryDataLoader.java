/*
 * Loads the category list for each request and matches it to the locale pair that a second data
 * source supplies. Each request gets a CategoryLoadHandler. Its constructor reads the stored
 * categories and locales on a background task, and only then subscribes to the locale source. Each
 * locale response goes through update(), which delivers the stored list when it still fits and
 * otherwise starts one network fetch. When the fetch completes, onCategoriesLoaded saves the
 * version, the locales and a rewritten category table, then runs update() again. The finished flag
 * allows at most one delivery per handler, and cancel() sets it as well.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class CategoryDataLoader extends DataSource3<CategoryLoadResult> {
    public final CategoryApi api;
    public final CategoryRepository repository;
    public final DataSource3<CategoryResponse> localeSource;

    public static class CategoryListData {
        public final List<Category> categories;
        public final KeyValue translationLocale;
        public final KeyValue locale;
        public final String version;

        public CategoryListData(List<Category> categories, KeyValue translationLocale, KeyValue locale, String version) {
            this.categories = categories;
            this.translationLocale = translationLocale;
            this.locale = locale;
            this.version = version;
        }

        public CategoryListData(CategoryRepository categoryRepository) {
            MainThread.shutdown();
            this.version = categoryRepository.getCategoriesVersion();
            // TextUtils.isEmpty is true for both null and "", so an unset version skips reading
            // the stored rows and uses an empty list instead.
            this.categories = TextUtils.isEmpty(this.version) ? Collections.emptyList() : categoryRepository.getStoredCategories();
            // These key pairs are the same ones onCategoriesLoaded writes, so a later load sees
            // the locales of the most recent successful fetch.
            this.translationLocale = categoryRepository.readLocale("categories_trans_lang", "categories_trans_region");
            this.locale = categoryRepository.readLocale("categories_lang", "categories_region");
        }
    }

    /**
     * Static helper used by onInvalidated; it runs there from a posted main-thread Runnable, not
     * from the caller's thread.
     */
    public static void refresh(CategoryDataLoader categoryDataLoader) {
        categoryDataLoader.invalidate();
    }

    public CategoryDataLoader(SettingsStore settingsStore, CategoryApi categoryApi, CategoryRepository categoryRepository, DataSource3<CategoryResponse> dataSource3) {
        super(settingsStore);
        this.repository = categoryRepository;
        this.api = categoryApi;
        this.localeSource = dataSource3;
    }

    @Override
    public DataSource3.LoaderCallback createLoaderCallback(DataSource3.LoaderHelper loaderHelper) {
        return new CategoryLoadHandler(loaderHelper);
    }

    /**
     * Holds the state of one load request: the stored data, a guard against a second delivery, and
     * the response whose fetch is in flight.
     */
    public class CategoryLoadHandler implements DataSource3.LoaderCallback, LifecycleListener, CategoryFetcher.Listener {
        public final DataSource3.LoaderHelper<CategoryLoadResult> listener;
        /**
         * Set first by StoredDataTask and replaced after a fetch. update() reads it unguarded,
         * which is why the subscription to localeSource waits until StoredDataTask has set it.
         */
        public CategoryListData listData;
        /**
         * Set after a delivery or by cancel(). Every later callback checks it and does nothing.
         */
        public boolean finished;
        /**
         * Non-null while a fetch is running. update() starts no second fetch until
         * onCategoriesLoaded clears it.
         */
        public CategoryResponse pendingResponse;

        public CategoryLoadHandler(DataSource3.LoaderHelper<CategoryLoadResult> loaderHelper) {
            this.listener = loaderHelper;
            // Only starts the stored-data read. The locale subscription happens in onPostExecute,
            // so no locale response can reach update() first.
            TaskRunner3.execute(new StoredDataTask(), new Void[0]);
        }

        @Override
        public void onInvalidated() {
            MainThread.post(new Runnable() {
                @Override
                public void run() {
                    CategoryDataLoader.refresh(CategoryDataLoader.this);
                }
            });
        }

        @Override
        public void onResult(Object obj) {
            CategoryResponse categoryResponse = (CategoryResponse) obj;
            // A null locale response finishes the request with null and does not touch the stored
            // data.
            if (categoryResponse == null) {
                deliver(null);
            } else {
                update(categoryResponse);
            }
        }

        @Override
        public void cancel() {
            this.finished = true;
        }

        /**
         * Delivers only once. A second call, or any call after cancel(), is dropped.
         */
        public final void deliver(CategoryLoadResult categoryLoadResult) {
            if (!this.finished) {
                this.finished = true;
                ((DataSource3.Request) this.listener).deliver(categoryLoadResult);
            }
        }

        @Override
        public void onCategoriesLoaded(String version, List<Category> list) {
            // Cleared before the finished check, so a cancelled handler also drops its in-flight
            // marker.
            CategoryResponse categoryResponse = this.pendingResponse;
            this.pendingResponse = null;
            if (!this.finished) {
                // A null list means the fetch produced nothing usable, and the request ends with
                // null.
                if (list == null) {
                    deliver(null);
                    return;
                }
                // Takes its locales straight from the response that started the fetch, so the
                // update() call at the end finds them equal and delivers.
                this.listData = new CategoryListData(list, categoryResponse.translationLocale, categoryResponse.locale, version);
                CategoryRepository categoryRepository = CategoryDataLoader.this.repository;
                KeyValue locale = categoryResponse.locale;
                KeyValue translationLocale = categoryResponse.translationLocale;
                Context context = AppContext.context;
                String prefsName = DiscoverSettingsKey.DISCOVER_SETTINGS.prefName;
                int i = 0;
                SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
                editor.putString("categories_version", version);
                editor.putString("categories_lang", locale.language);
                editor.putString("categories_region", locale.country);
                editor.putString("categories_trans_lang", translationLocale.language);
                editor.putString("categories_trans_region", translationLocale.country);
                editor.apply();
                // The second query's result is used only to set each row's third toContentValues
                // argument. The first adds rows to the union built below.
                List<Category> storedCategories = categoryRepository.queryCategories(false, false, true);
                Collection checkedCategories = categoryRepository.queryCategories(false, true, true);
                // Gives each category its position in the merged order. indexOf returns -1 for a
                // category that is not in the merged list.
                List orderedCategories = CollectionUtils.merge(categoryRepository.getStoredCategories(), list);
                // The union keeps stored rows that the fetch dropped, marked with list.contains
                // false. For example, stored {a,b} and fetched {b,c} give rows a(false), b(true),
                // c(true).
                HashSet<Category> set = new HashSet<>();
                set.addAll(list);
                set.addAll(storedCategories);
                ContentValues[] values = new ContentValues[set.size()];
                for (Category category : set) {
                    values[i] = categoryRepository.toContentValues(category, list.contains(category), checkedCategories.contains(category), orderedCategories.indexOf(category));
                    i++;
                }
                ContentResolver contentResolver = categoryRepository.context.getContentResolver();
                // Deletes the whole table and then inserts all rows. Inserting without the delete
                // first would leave the old rows next to the new ones.
                contentResolver.delete(RecsysCategoryColumns.CATEGORY_URI, null, null);
                contentResolver.bulkInsert(RecsysCategoryColumns.CATEGORY_URI, values);
                update(categoryResponse);
            }
        }

        public final void update(CategoryResponse categoryResponse) {
            if (!this.finished) {
                CategoryListData categoryListData = this.listData;
                boolean needsReload;
                // An empty stored version always needs a fetch. With a version, a fetch is needed
                // only when the refreshed backend's ordinal is 1 and one of the two locales
                // differs from the stored one.
                if (!TextUtils.isEmpty(categoryListData.version)) {
                    NewsBackendProvider regionSettings = PreferenceStore2.getLeanplumListener();
                    regionSettings.refresh();
                    if (regionSettings.backend.ordinal() != 1 || (categoryResponse.translationLocale.equals(categoryListData.translationLocale) && categoryResponse.locale.equals(categoryListData.locale))) {
                        needsReload = false;
                    } else {
                        needsReload = true;
                    }
                } else {
                    needsReload = true;
                }
                if (needsReload) {
                    // A request already in flight will deliver the result
                    if (this.pendingResponse == null) {
                        this.pendingResponse = categoryResponse;
                        CategoryApi categoryApi = CategoryDataLoader.this.api;
                        KeyValue locale = categoryResponse.locale;
                        KeyValue translationLocale = categoryResponse.translationLocale;
                        CategoryFetcher fetcher = new CategoryFetcher(categoryApi.internalListener, locale, translationLocale);
                        Uri.Builder builder = new Uri.Builder();
                        // country_language joins the first source's country and language with a
                        // colon, so country "us" and language "en" give "us:en".
                        builder.scheme(ApiEndpoints.SCHEME).encodedAuthority(ApiEndpoints.AUTHORITY).path("/api/1.0/category/list")
                                .appendQueryParameter("language", fetcher.secondSource.language)
                                .appendQueryParameter("country_language", fetcher.firstSource.country + ":" + fetcher.firstSource.language)
                                .appendQueryParameter("source_set", "mini")
                                .appendQueryParameter("client_version", "52.2.2254.54723");
                        JsonRequestParams jsonRequestParams = new JsonRequestParams(builder.build().toString());
                        jsonRequestParams.cacheable = true;
                        // This handler is passed as the CategoryFetcher.Listener, which is the
                        // type that declares onCategoriesLoaded.
                        fetcher.listener.onLoaded(jsonRequestParams, new CategoryListCallback(fetcher, this));
                    }
                    return;
                }
                // Reached when the stored data still fits, either directly or after a fetch has
                // replaced listData.
                deliver(new CategoryLoadResult(categoryResponse, this.listData.categories));
            }
        }

        public class StoredDataTask extends AsyncTask<Void, Void, CategoryListData> {

            @Override
            public CategoryListData doInBackground(Void[] voidArr) {
                return new CategoryListData(CategoryDataLoader.this.repository);
            }

            @Override
            public void onPostExecute(CategoryListData categoryListData) {
                CategoryLoadHandler handler = CategoryLoadHandler.this;
                handler.listData = categoryListData;
                if (!handler.finished) {
                    // A request cancelled during the background read never subscribes, so it never
                    // gets a locale response.
                    CategoryDataLoader.this.localeSource.subscribe(handler);
                }
            }
        }
    }
}
