/*
 * Presenter for a news-category selection list. It combines the latest all-pages and enabled-pages
 * streams of a CategoryDataSource and publishes list items, an empty flag and a has-items flag
 * through LiveData. When selectable is true, non-refreshable pages are held back in pendingItems
 * with their index and selection state. saveCategories reinserts those pages, persists the page
 * order and, for two backends, the category subscriptions. The source must be a
 * CategoryDataSource, or the casts throw.
 */
package unnamed;

import com.opera.android.settings.NewsCategoriesSelectView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;
import androidx.lifecycle.MutableLiveData;

public class NewsCategoryPresenter extends KeyValueHolder {
    public final boolean selectable;
    public final CategorySource source;
    public final List<Pair5<DiscoverItemBase, Integer, Boolean>> pendingItems = new ArrayList<>();
    public MutableLiveData<Boolean> hasItemsData;
    public MutableLiveData<Boolean> emptyData;
    public MutableLiveData<List<NewsCategoriesSelectView.ListItem>> categoriesData;
    public Disposable subscription;

    public NewsCategoryPresenter(CategorySource source,
                                 Mapper<Flowable<BinderCallbackPair<List<DiscoverItemBase>, List<DiscoverItemBase>>>,
                                 Flowable<BinderCallbackPair<List<DiscoverItemBase>, List<DiscoverItemBase>>>> mapper,
                                 boolean selectable) {
        this.source = source;
        this.selectable = selectable;
        hasItemsData = new MutableLiveData<>();
        emptyData = new MutableLiveData<>();
        categoriesData = new MutableLiveData<>();
        // The mapper may transform the paired stream before subscription. Observing on the main
        // dispatcher makes bindCategories run there, as LiveData.setValue requires. A null element
        // in the pair throws NullPointerException.
        subscription = mapper.apply(
                Flowable.combineLatest(
                        ((CategoryDataSource) source).allPagesStore.observe().toFlowable(BufferStatus.LATEST),
                        ((CategoryDataSource) source).enabledPagesStore.observe().toFlowable(BufferStatus.LATEST),
                        BinderCallbackPair::new
                ).observeOn(AppContext.getDispatcherProvider().main())
        ).subscribe(pair -> bindCategories(Objects.requireNonNull(pair.first), Objects.requireNonNull(pair.second)),
                Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, UnboundedRequester.INSTANCE);
    }

    /**
     * List.add at an index shifts later entries right, so inserting in ascending saved order
     * restores original positions. For example, reinserting B at 1 into [A, C] gives [A, B, C].
     */
    public static void insertItem(List<DiscoverItemBase> list, Pair5<DiscoverItemBase, Integer, Boolean> pair) {
        list.add(pair.second, pair.first);
    }

    @Override
    public void onCleared() {
        Disposable subscription = this.subscription;
        if (subscription != null) {
            subscription.dispose();
        }
    }

    public final void bindCategories(List<DiscoverItemBase> allSources, List<DiscoverItemBase> selectedSources) {
        AtomicInteger selectedCount = new AtomicInteger();
        // Cleared on each emission, so only pages from the latest data are reinserted on save.
        // Entries are added with rising indexes, which keeps the order insertItem relies on.
        pendingItems.clear();
        ArrayList items = new ArrayList(allSources.size());
        int index = 0;
        for (DiscoverItemBase source : allSources) {
            this.addItem(selectedSources, items, selectedCount, source, index++);
        }

        int count2 = selectedCount.get();
        boolean empty = items.isEmpty();
        hasItemsData.setValue(!empty);
        emptyData.setValue(empty);
        categoriesData.setValue(items);
        // Receives only the selected pages that are shown; held-back pages are not counted.
        onCountChanged(count2);
    }

    /**
     * Hook for subclasses; the default does nothing.
     */
    public void onCountChanged(int count) {
    }

    public void addItem(List selectedSources, List<NewsCategoriesSelectView.ListItem> items, AtomicInteger count,
                        DiscoverItemBase source, Integer index) {
        // When selectable is false, every page is shown; otherwise only refreshable pages are
        // shown.
        if (!selectable || source.isRefreshable()) {
            boolean selected = selectedSources.contains(source);
            items.add(new NewsCategoriesSelectView.FeedItem(source, selected));
            if (selected) {
                count.getAndIncrement();
            }
        } else {
            pendingItems.add(new Pair5<>(source, index, selectedSources.contains(source)));
        }
    }

    public final void saveCategories(List<DiscoverItemBase> allSources, List<DiscoverItemBase> selectedSources) {
        Iterator items = pendingItems.iterator();
        while (items.hasNext()) {
            NewsCategoryPresenter.insertItem(allSources, (Pair5) items.next());
        }

        // Only pending entries accepted by BooleanValuePredicate are appended to selectedSources,
        // at the end rather than at their saved index.
        List result = AppUtils.filterList(pendingItems, BooleanValuePredicate.INSTANCE);
        items = result.iterator();
        while (items.hasNext()) {
            ((List) selectedSources).add(((Pair5) items.next()).first);
        }

        CategoryDataSource dataSource = (CategoryDataSource) source;
        // The save is fire-and-forget: it runs on the io scheduler, and this method returns before
        // it finishes without waiting on its result.
        Completable.fromAction(new SavePageOrderAction(dataSource, allSources))
                .subscribeOn(dataSource.schedulers.io())
                .observeOn(dataSource.schedulers.main())
                .subscribe();
        // Only the news feed and discover backends also push categories. Any other backend saves
        // only the page order.
        AdSize backend = dataSource.newsConfig.getBackend();
        if (backend == AdSize.NewsFeed) {
            ArrayList<FeedSection> categories = new ArrayList<>();
            HashSet<FeedSection> enabledCategories = new HashSet<>();
            // Entries that are not RecommendationsFeedItem are skipped for both lists.
            for (Object page : allSources) {
                if (page instanceof RecommendationsFeedItem) {
                    RecommendationsFeedItem categoryPage = (RecommendationsFeedItem) page;
                    categories.add(categoryPage.feed);
                    if (selectedSources.contains(categoryPage)) {
                        enabledCategories.add(categoryPage.feed);
                    }
                }
            }
            // Categories keep the order of allSources; the enabled set holds those whose page is
            // also in selectedSources.
            dataSource.newsManagers.getNewsFeed().categoryStore
                    .updateSubscriptions(categories, enabledCategories);
        } else if (backend == AdSize.Discover) {
            ArrayList<Category> categories = new ArrayList<>();
            HashSet<Category> enabledCategories = new HashSet<>();
            for (DiscoverItemBase page : allSources) {
                // Pages that are not DiscoverCategoryPage, or whose category is null, are left out
                // of both collections.
                Category category = page instanceof DiscoverCategoryPage
                        ? ((DiscoverCategoryPage) page).category
                        : null;
                if (category != null) {
                    categories.add(category);
                    if (selectedSources.contains(page)) {
                        enabledCategories.add(category);
                    }
                }
            }
            CategoryRepository categoryStore = dataSource.newsManagers.getRecSysFeed().prefs;
            // The order is written before the checked set, which is tagged as a user update.
            categoryStore.setCategoryOrder(categories);
            categoryStore.setCheckedCategories(enabledCategories, UpdateSource.USER);
        }
    }
}
