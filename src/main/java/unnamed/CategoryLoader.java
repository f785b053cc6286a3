/*
 * Turns each CategoryDataLoader result into a CategoryResult. Each request gets a LoadCallback,
 * which subscribes to the data loader. Each non-null result runs LoadCategoriesTask in the
 * background. That task seeds the checked categories when there are none, then delivers once.
 * startUpdate subscribes a CategoryUpdateTask, which compares the next result with the wanted
 * order and checked set. It saves any differences on the repository executor and invalidates after
 * the last save. On settings loads that carry a domain set, a PushDataCallback adds those domains'
 * categories to the checked set.
 */
package unnamed;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CategoryLoader extends DataSource3<CategoryResult> {
    /**
     * Three fixed ids, checked when no categories are checked, the update source is not USER and
     * the settings carry no domain set. The list is unmodifiable.
     */
    public static final List<Category> DEFAULT_CATEGORIES;

    static {
        ArrayList arrayList = new ArrayList(3);
        arrayList.add(new Category("sp", ""));
        arrayList.add(new Category("en", ""));
        arrayList.add(new Category("ne", ""));
        DEFAULT_CATEGORIES = Collections.unmodifiableList(arrayList);
    }

    public final CategoryDataLoader dataLoader;
    public final CategoryRepository repository;
    public PushDataCallback pushDataCallback;
    /**
     * Subscribed in the constructor only when the removed-category setting exists.
     */
    public final RemovedCategoryListener loadingHelper = new RemovedCategoryListener(this);
    /**
     * The most recently started update. An older task that is still subscribed sees a different
     * value here and does nothing.
     */
    public CategoryUpdateTask updateTask;

    public class LoadCallback implements DataSource3.LoaderCallback, LifecycleListener {
        public final DataSource3.LoaderHelper<CategoryResult> listener;
        /**
         * Guards against a second delivery. cancel() sets it too, so a background result that
         * arrives after cancel is dropped.
         */
        public boolean loaded;

        public LoadCallback(DataSource3.LoaderHelper<CategoryResult> loaderHelper) {
            this.listener = loaderHelper;
            // Subscribing here means each data-loader result drives this request.
            CategoryLoader.this.dataLoader.subscribe(this);
        }

        @Override
        public void onInvalidated() {
            CategoryLoader.this.invalidate();
        }

        @Override
        public void cancel() {
            this.loaded = true;
        }

        @Override
        public void onResult(Object obj) {
            CategoryLoadResult categoryLoadResult = (CategoryLoadResult) obj;
            // A null upstream result is passed on as null at most once, and no background task
            // runs.
            if (categoryLoadResult == null) {
                if (!this.loaded) {
                    this.loaded = true;
                    ((DataSource3.Request) this.listener).deliver(null);
                }
                return;
            }
            TaskRunner3.execute(new LoadCategoriesTask(categoryLoadResult), new Void[0]);
        }

        public class LoadCategoriesTask extends AsyncTask<Void, Void, CategoryResult> {
            public CategoryLoadResult loadResult;

            public LoadCategoriesTask(CategoryLoadResult categoryLoadResult) {
                this.loadResult = categoryLoadResult;
            }

            @Override
            public CategoryResult doInBackground(Void[] voidArr) {
                CategoryRepository categoryRepository = CategoryLoader.this.repository;
                UpdateSource updateSource = categoryRepository.getUpdateSource();
                Collection<Category> checked = categoryRepository.getCheckedCategories();
                // A selection the user emptied (source USER) stays empty. Otherwise the domain
                // set, or the defaults when it is null, becomes the checked set.
                if (checked.isEmpty() && updateSource != UpdateSource.USER) {
                    Set<String> set = ((SettingsState.ConfigImpl) SettingsState.getInstance().get()).domains;
                    if (set == null) {
                        categoryRepository.setCheckedCategories(CategoryLoader.DEFAULT_CATEGORIES, UpdateSource.DEFAULT_VALUES);
                    } else {
                        ArrayList arrayList = new ArrayList();
                        // Keeps loaded categories whose id is in the domain set. Domains {"sp"}
                        // with categories sp and ne check only sp.
                        for (Category category : this.loadResult.categories) {
                            if (set.contains(category.id)) {
                                arrayList.add(category);
                            }
                        }
                        categoryRepository.setCheckedCategories(arrayList, UpdateSource.PUSH_DATA);
                    }
                    // Read again so the result holds what was actually stored.
                    checked = categoryRepository.getCheckedCategories();
                }
                return new CategoryResult(this.loadResult, categoryRepository.queryCategories(true, false, true), checked, updateSource);
            }

            @Override
            public void onPostExecute(CategoryResult categoryResult) {
                LoadCallback loadCallback = LoadCallback.this;
                if (!loadCallback.loaded) {
                    loadCallback.loaded = true;
                    ((DataSource3.Request) loadCallback.listener).deliver(categoryResult);
                }
            }
        }
    }

    public CategoryLoader(CategoryRepository categoryRepository, SettingsStore settingsStore, CategoryDataLoader categoryDataLoader) {
        super(settingsStore);
        this.repository = categoryRepository;
        this.dataLoader = categoryDataLoader;
        if (PreferenceStore2.getSettingsManager().getStringSetSetting("discover_removed_category_list") != null) {
            loadingHelper.source.subscribe(loadingHelper);
        }
        // Runs on each settings load. A new PushDataCallback is created only when none is pending
        // and a domain set exists, so at most one is subscribed at a time.
        SettingsState.getInstance().addListener(new Channel.LoadListener() {
            @Override
            public void onLoadFinished(boolean initialLoad) {
                if (CategoryLoader.this.pushDataCallback == null && (((SettingsState.ConfigImpl) SettingsState.getInstance().get()).domains != null)) {
                    CategoryLoader categoryLoader2 = CategoryLoader.this;
                    PushDataCallback callback = new PushDataCallback();
                    categoryLoader2.pushDataCallback = callback;
                    categoryLoader2.subscribe(callback);
                }
            }
        });
    }

    @Override
    public DataSource3.LoaderCallback createLoaderCallback(DataSource3.LoaderHelper loaderHelper) {
        return new LoadCallback(loaderHelper);
    }

    public void startUpdate(Collection<Category> collection, List<Category> list, UpdateSource updateSource) {
        // startUpdate takes the checked collection first and the order list second, while the
        // constructor takes them the other way round.
        CategoryUpdateTask categoryUpdateTask = new CategoryUpdateTask(list, collection, updateSource);
        // Replaces any earlier task, which then ignores its result.
        this.updateTask = categoryUpdateTask;
        subscribe(categoryUpdateTask);
    }

    public class CategoryUpdateTask extends SingleResultListener implements Runnable {
        public final Set<Category> checkedCategories;
        public final List<Category> selectedCategories;
        public final UpdateSource source;
        /**
         * Number of save tasks started from handleResult. run() counts them down.
         */
        public int pendingCount;

        public CategoryUpdateTask(List<Category> list, Collection<Category> collection, UpdateSource updateSource) {
            super(CategoryLoader.this);
            // A null order list means the order is not saved. Both inputs are copied.
            this.selectedCategories = list != null ? new ArrayList(list) : null;
            this.checkedCategories = new HashSet(collection);
            this.source = updateSource;
        }

        @Override
        public void handleResult(Object obj) {
            CategoryResult categoryResult = (CategoryResult) obj;
            if (CategoryLoader.this.updateTask == this) {
                CategoryLoader.this.updateTask = null;
                // The order is saved only when the list differs from the current selection,
                // compared element by element with List.equals.
                if (this.selectedCategories != null && !categoryResult.selectedCategories.equals(this.selectedCategories)) {
                    this.pendingCount++;
                    CategoryRepository categoryRepository = CategoryLoader.this.repository;
                    // This task is handed to the save task. run() then lowers pendingCount.
                    TaskRunner3.executeOn(categoryRepository.executor, new SaveCategoryOrderTask(categoryRepository, this.selectedCategories, this), new Void[0]);
                }
                // Checked sets of equal size where one contains the other hold the same elements.
                // A different update source also forces a save, even when the categories are
                // identical.
                if (categoryResult.checkedCategories.size() != this.checkedCategories.size() || !categoryResult.checkedCategories.containsAll(this.checkedCategories) || this.source != categoryResult.updateSource) {
                    this.pendingCount++;
                    CategoryRepository categoryRepository2 = CategoryLoader.this.repository;
                    TaskRunner3.executeOn(categoryRepository2.executor, new SaveCheckedCategoriesTask(categoryRepository2, this.checkedCategories, this.source, this), new Void[0]);
                }
            }
        }

        @Override
        public void run() {
            MainThread.init();
            int i = this.pendingCount - 1;
            this.pendingCount = i;
            // Invalidates only after the last pending save. With two saves the count goes 2 to 1,
            // then 1 to 0, and only the second completion invalidates.
            if (i == 0) {
                CategoryLoader.this.invalidate();
            }
        }
    }

    public class PushDataCallback extends SingleResultListener {
        public PushDataCallback() {
            super(CategoryLoader.this);
        }

        @Override
        public void handleResult(Object obj) {
            CategoryResult categoryResult = (CategoryResult) obj;
            CategoryLoader categoryLoader = CategoryLoader.this;
            // Cleared first so that the next settings load can subscribe a fresh callback.
            categoryLoader.pushDataCallback = null;
            Set<String> set = ((SettingsState.ConfigImpl) SettingsState.getInstance().get()).domains;
            if (set != null) {
                int ordinal = categoryLoader.repository.getUpdateSource().ordinal();
                // Acts only for update-source ordinals 1 and 2. Any other source leaves the
                // checked set alone.
                if (ordinal == 1 || ordinal == 2) {
                    ArrayList arrayList = new ArrayList();
                    for (Category category : categoryResult.allCategories) {
                        // The new checked set is the union of the current checked categories and
                        // those whose id is in the domain set, in allCategories order. The order
                        // list passed is null, so only the checked set is saved.
                        if (categoryResult.checkedCategories.contains(category) || set.contains(category.id)) {
                            arrayList.add(category);
                        }
                    }
                    CategoryLoader.this.startUpdate(arrayList, null, UpdateSource.PUSH_DATA);
                }
            }
        }
    }
}
