/*
 * Keeps the start page's category pager, its tab strip and a page view model shared with the
 * activity in step. The constructor wires the page-change callbacks and subscribes to the enabled
 * category list, which arrives on the main dispatcher in onCategoriesChanged. It also registers a
 * handler for navigation and settings events. When categories change, the tabs are diffed, the
 * pager pages are rebuilt while trying to keep the selected page, and a category requested before
 * it existed is selected afterwards. Selection flows through CategoryPageListener, which publishes
 * the category, highlights the tab and updates the view model.
 */
package unnamed;

import android.view.View;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.opera.android.custom_views.FadingRecyclerView;
import com.opera.android.freemusic.statistics.FreeMusicStatsEvent;
import com.opera.android.settings.NewsSettingsFragmentDetachedEvent;
import com.opera.android.settings.SettingChangedEvent;
import com.opera.android.settings.SettingsManager;
import com.opera.android.startpage.events.NewsCategoryNavigationOperation;
import com.opera.android.startpage.events.NewsFeedCategoryChangedEvent;
import com.opera.android.startpage.events.NewsFeedCategorySetEvent;
import com.opera.android.startpage.events.NonNewsCategoryNavigationOperation;
import com.opera.android.startpage.events.ScrollStatisticsEvent;
import com.opera.android.startpage.events.StartPagePullToRefreshEvent;
import com.opera.android.startpage_v2.StartPageScrollView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Controls the start page news pager and its category tabs.
 */
public class StartPageNewsController implements NewsCategoryController.SelectionListener {
    /**
     * Compares by hashCode only, so distinct items with equal hashes also match.
     */
    public static boolean hashMatches(int hash, DiscoverItemBase item) {
        return item.hashCode() == hash;
    }

    public final PageViewModel viewModel;
    public final ScrollStatistics scrollStats = new ScrollStatistics();
    /**
     * Holds the current active flag and its listeners; it is fed by viewModel.selected in the
     * constructor.
     */
    public final BooleanStateNotifier refreshListeners = new BooleanStateNotifier();

    public final NewsCategoryController tabs;
    /**
     * Only read in this class, by onNewsSettingsDetached; while it is false, closing settings
     * never scrolls the tabs.
     */
    public boolean scrollPending;

    /**
     * Holds a category asked for by selectCategory before it appeared in categories.
     * onCategoriesChanged selects it once and clears it.
     */
    public String pendingCategoryId;

    public List<DiscoverItemBase> categories;
    public final ViewPager2 pager;
    public final View contentView;
    public final SwipeRefreshLayout swipeRefresh;

    public final StartPageScrollView scrollView;
    public final CategoryPagerAdapter adapter;

    public final Disposable subscription;

    public StartPageNewsController(Activity3 activity, ViewPager2 viewPager, List<ItemModelFactory> itemFactories, CategorySource categorySources, NewsPageViewElements elements, NewsCategoryController tabs, View contentView, StartPageScrollView scrollView, SwipeRefreshLayout swipeRefresh) {
        this.tabs = tabs;
        this.contentView = contentView;
        this.swipeRefresh = swipeRefresh;
        // Makes this controller receive the tab strip's selection callbacks.
        tabs.listener = this;
        this.pager = viewPager;
        this.scrollView = scrollView;
        // Lets each page tell the scroll view when its content view is ready.
        ContentFragment.ViewReadyListener contentListener = scrollView::onChildViewReady;
        this.adapter = new CategoryPagerAdapter(activity, elements, itemFactories, contentListener);
        // Listen for page changes
        viewPager.registerOnPageChangeCallback(pageChangeListener);
        // Pager adapter listens for changes too
        viewPager.registerOnPageChangeCallback(adapter.pageChangeCallback);
        // Starts empty, so lookups before the first delivery find nothing instead of failing.
        this.categories = Collections.emptyList();

        // Setup view pager
        viewPager.setAdapter(adapter);
        // Posted so it runs after the pager has taken the adapter. It reports the initial page to
        // both callbacks through the same onPageSelected path a swipe uses.
        viewPager.post(() -> notifyPageSelected(viewPager));

        // Listen to navigation and settings events
        EventBus.registerForStage(new NewsEventHandler(), EventBus.DispatcherHolder.Main);

        // Load categories data. onCategoriesChanged method is called on changes.
        this.subscription = ((CategoryDataSource) categorySources).enabledPagesStore.observe()
                     .observeOn(AppContext.getDispatcherProvider().main())
                     .subscribe(this::onCategoriesChanged, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, UnboundedRequester.INSTANCE);

        // Page view model shared with the activity
        ViewModelProvider provider = new ViewModelProvider(activity.getViewModelStore(),
                new PageViewModelFactory());
        // The model lives in the activity's ViewModelStore, so every other get on that store
        // returns this same instance.
        viewModel = provider.get(PageViewModel.class);
        viewModel.scrollPositions.observe(activity, scrollStats);
        // selected drives refreshListeners, whose value addPageRefreshListener checks.
        viewModel.selected.observe(activity, refreshListeners);
    }

    public void addPageRefreshListener(PageRefreshListener listener) {
        BooleanStateNotifier registry = this.refreshListeners;
        // A listener added while the page is active is notified right away
        if (registry.listeners.add(listener) && registry.value) {
            listener.onActivated();
        }
    }

    public boolean isPullToRefreshAllowed() {
        // Refreshes the backend choice before reading it. Pull to refresh needs a backend other
        // than None and the start page set to show all tabs.
        NewsBackendProvider leanplum = PreferenceStore2.getLeanplumListener();
        leanplum.refresh();
        boolean isEnabledInLeanplum = leanplum.backend != AdSize.None;
        return isEnabledInLeanplum && PreferenceStore2.getSettingsManager().getStartPageTabs() == SettingsManager.StartPageTabs.ALL;
    }

    public void onPullToRefresh() {
        EventBus.dispatchEvent(new StartPagePullToRefreshEvent());
        viewModel.requestRefresh();
    }

    /**
     * Navigates to the news category with a given ID.
     *
     * @param recommendations Signal the category belongs to.
     * @param id              Category ID to select.
     * @param refresh         Reloads the category if it is already present.
     */
    public void navigateToCategory(AdSize recommendations, String id, boolean refresh) {
        // Navigation is ignored entirely when the start page shows only speed dial.
        if (PreferenceStore2.getSettingsManager().getStartPageTabs() == SettingsManager.StartPageTabs.SPEED_DIAL_ONLY) {
            return;
        }
        // A None signal skips the backend check and goes straight to selection.
        if (recommendations != AdSize.None) {
            NewsBackendProvider leanplum = PreferenceStore2.getLeanplumListener();
            leanplum.refresh();
            if (recommendations != leanplum.backend) {
                // The requested signal is not the active one.
                // Display the first category.
                setCurrentPage(0);
                viewModel.requestRefresh();
                return;
            }
        }
        this.selectCategory(id, refresh);
    }

    /**
     * Navigates to the news category with a given ID.
     *
     * @param id      Category ID to select.
     * @param refresh Reloads the category if it is already present.
     */
    public final void selectCategory(String id, boolean refresh) {
        int indexOfCategory = indexOfCategory(id);
        if (indexOfCategory == -1) {
            // Category not found. Load data (again).
            pendingCategoryId = id;
            // Ordinals 1 and 2 choose which backend drops the cookie for this ID; other ordinals
            // drop nothing. The pending ID is then selected on the next category delivery.
            switch (PreferenceStore2.getLeanplumListener().getBackend().ordinal()) {
                case 1:
                    AppContext.getNewsFacade().getAlternateBackend().removeCookie(id);
                    break;
                case 2:
                    AppContext.getNewsFacade().getFeedBackend().removeCookie(id);
                    break;
            }
        } else {
            setCurrentPage(indexOfCategory);
            if (refresh) {
                viewModel.requestRefresh();
            }
        }
    }

    /**
     * Linear scan by key that returns the first match or -1. A null categoryId throws, since
     * equals is called on it.
     */
    public final int indexOfCategory(String categoryId) {
        List<DiscoverItemBase> currentCategories = this.categories;
        for (int i = 0, length = currentCategories.size(); i < length; i++) {
            if (categoryId.equals(currentCategories.get(i).getKey())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns null when the pager position falls outside the list, for example before the first
     * categories arrive.
     */
    public final DiscoverItemBase currentCategory() {
        int index = pager.getCurrentItem();
        List<DiscoverItemBase> categories = this.categories;
        boolean inRange = index >= 0 && index < categories.size();
        return inRange ? categories.get(index) : null;
    }

    public final String currentCategoryId() {
        DiscoverItemBase item = currentCategory();
        // Returns an empty string rather than null, so callers can call equals on the result
        // directly.
        return item != null ? item.getKey() : "";
    }

    public void notifyPageSelected(ViewPager2 pager) {
        int currentItem = pager.getCurrentItem();
        adapter.pageChangeCallback.onPageSelected(currentItem);
        pageChangeListener.onPageSelected(currentItem);
    }

    public void onCategoriesChanged(List<DiscoverItemBase> categories) {
        // Update tab visibility
        boolean visible = this.isPullToRefreshAllowed();
        this.contentView.setVisibility(visible ? View.VISIBLE : View.GONE);
        this.swipeRefresh.setEnabled(visible);

        // Now current category is the one shown to the user.
        DiscoverItemBase oldCategory = this.currentCategory();

        // Update categories list and category view
        this.categories = categories;
        NewsCategoryController categoryController = this.tabs;
        NewsCategoryController.CategoryAdapter tabsAdapter = categoryController.categoryAdapter;
        // The diff runs against the adapter's previous list, so the copy below must come after it.
        // The copy keeps later changes to the incoming list out of the adapter.
        MyersDiff.computeDiff(new ItemListDiffCallback<>(tabsAdapter.categories, categories, tabsAdapter.diffCallback))
                .dispatchUpdatesTo(new AdapterUpdateCallback(tabsAdapter));
        tabsAdapter.categories = new ArrayList<>(categories);
        categoryController.categoryView.smoothScrollToPosition(categoryController.selectedPosition);

        // Update ViewPager, keeping the selected page where it can still be found
        CategoryPagerAdapter pagerAdapter = this.adapter;
        List pages = CollectionUtils.map(categories, category -> pagerAdapter.toPageCategory(category));
        int selectedIndex;
        // If a page was selected, it is looked up in the new pages; -1 means it is gone or nothing
        // was selected. A selected page moving from 2 to 0 gives currentPosition 0.
        if (pagerAdapter.currentPosition >= 0 && !pagerAdapter.items.isEmpty()) {
            DiscoverItemBase selectedPage = pagerAdapter.items.get(pagerAdapter.currentPosition);
            selectedIndex = CollectionUtils.indexOfMatching(pages, new SamePagePredicate(selectedPage));
        } else {
            selectedIndex = -1;
        }
        pagerAdapter.items.clear();
        pagerAdapter.items.addAll(pages);
        pagerAdapter.currentPosition = selectedIndex;
        pagerAdapter.notifyDataSetChanged();

        // Determine current category index in the updated list
        int index = Math.max(CollectionUtils.indexOfMatching(categories, new OwnerPredicate(oldCategory)), 0);
        // Stays on the previously shown category at its new index. max turns a missing match, -1,
        // into page 0.
        setCurrentPage(index);

        // Check if a pending action was waiting for categories data load
        String selectedCategoryId = this.pendingCategoryId;
        // The ID is cleared before posting, so selectCategory runs once for it. If the category is
        // still missing, selectCategory makes it pending again.
        if (selectedCategoryId != null) {
            this.pendingCategoryId = null;
            // Posted rather than called directly, so it runs after this update has finished.
            MainThread.post(() -> selectCategory(selectedCategoryId, true));
        }

        // Update category id
        CookieSyncHelper helper = AppContext.getNewsFacade().getCookieSyncHelper();
        // The helper may be absent; when present it is given the current category ID.
        if (helper != null) {
            helper.name = this.currentCategoryId();
        }
    }

    /**
     * Holds the category ID, published once the pager is idle.
     */
    public final MutableLiveData<String> selectedCategory = new MutableLiveData<>();

    /**
     * The last ID handled by onPageSelected; selecting the same category again skips the change
     * work.
     */
    public String lastCategoryId = null;

    /**
     * Page change/scroll listener.
     */
    public class CategoryPageListener extends ViewPager2.OnPageChangeCallback {
        public int currentPosition;

        /**
         * Publishes the category once scrolling stops, covering changes that onPageSelected() saw mid-swipe.
         */
        @Override
        public void onPageScrollStateChanged(int state) {
            // 0 is the idle scroll state
            if (state == 0) {
                selectedCategory.setValue(currentCategoryId());
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            FadingRecyclerView categoryView = tabs.categoryView;
            // Gives the tab strip the page position and fraction, for example 1 and 0.5 halfway
            // from page 1 to page 2, then redraws it.
            categoryView.pagePosition = position;
            categoryView.pageOffset = positionOffset;
            categoryView.invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            currentPosition = position;

            String categoryId = currentCategoryId();
            if (!categoryId.equals(lastCategoryId)) {
                // The category ID was changed
                EventBus.dispatchEvent(new NewsFeedCategorySetEvent(categoryId));
                if (categoryId.equals("builtin_free_music")) {
                    EventBus.dispatchEvent(new FreeMusicStatsEvent(FreeMusicStatsEvent.EventType.TAB_OPENED));
                }

                // Update active page, notify about visible page change if needed
                PageViewModel model = viewModel;
                String previousPageId = model.currentPageId;
                model.currentPageId = categoryId;
                // selected changes only when moving between a tracked and an untracked page, so
                // two tracked pages in a row send nothing. Going from tracked to untracked sets it
                // to false.
                boolean wasTracked = model.visiblePageIds.contains(previousPageId);
                boolean isTracked = model.visiblePageIds.contains(categoryId);
                if (wasTracked != isTracked) {
                    model.selected.setValue(isTracked);
                }

                // Update the Id
                lastCategoryId = categoryId;

                // Update active tab when the pager is idle (scroll state 0)
                if (pager.getScrollState() == 0) {
                    // Mid-swipe this is skipped; onPageScrollStateChanged publishes once the pager
                    // is idle.
                    selectedCategory.setValue(currentCategoryId());
                }
            }

            // Update tabs
            tabs.selectedPosition = position;
            // Runs on every selection, even of the same category, so the highlight always follows
            // the position.
            tabs.categoryView.smoothScrollToPosition(position);
            for (NewsCategoryController.Selectable holder : tabs.viewHolders) {
                holder.updateSelection();
            }

            // Send out events
            EventBus.dispatchEvent(new NewsFeedCategoryChangedEvent(categoryId));

            // Update the Id
            CookieSyncHelper helper = AppContext.getNewsFacade().getCookieSyncHelper();
            if (helper != null) {
                helper.name = currentCategoryId();
            }
        }
    }

    public final CategoryPageListener pageChangeListener = new CategoryPageListener();

    /**
     * Builds one entry per scrolled category with its count, resets each count to 0 and empties
     * the list. It then sends all entries in one event, which is empty when nothing was scrolled.
     * Each scrolled category needs a stored count.
     */
    public final void flushScrollStatistics() {
        ScrollStatistics stats = scrollStats;
        List<ScrollStatisticsEvent.Entry> entries = new ArrayList<>();
        for (DiscoverItemBase category : stats.scrolledCategories) {
            String key = category.getKey();
            int count = stats.scrollCounts.get(category).intValue();
            entries.add(new ScrollStatisticsEvent.Entry(key, count));
            stats.scrollCounts.put(category, 0);
        }
        stats.scrolledCategories.clear();
        EventBus.dispatchEvent(new ScrollStatisticsEvent(entries));
    }

    public final void setCurrentPage(int newPage) {
        ViewPager2 viewPager = this.pager;
        if (viewPager.isFakeDragging()) {
            throw new IllegalStateException("Cannot change current item when ViewPager2 is fake dragging");
        }
        // false jumps straight to the page without animation.
        viewPager.setCurrentItem(newPage, false);
    }

    /**
     * Event handler
     */
    public class NewsEventHandler {

        @RuntimeMethodAnnotation
        public void onNewsCategoryNavigation(NewsCategoryNavigationOperation event) {
            // The event's expanded flag is passed as the refresh flag.
            navigateToCategory(event.category, event.categoryName, event.expanded);
        }

        @RuntimeMethodAnnotation
        public void onNonNewsCategoryNavigation(NonNewsCategoryNavigationOperation event) {
            selectCategory(event.categoryId, event.refresh);
        }

        @RuntimeMethodAnnotation
        public void onNewsSettingsDetached(NewsSettingsFragmentDetachedEvent event) {
            // Settings fragment for the selected news category was closed.
            // Check if its id is passed with the event.
            if (StartPageNewsController.this.scrollPending && event.categoryId != null) {
                int index = StartPageNewsController.this.indexOfCategory(event.categoryId);
                if (index != -1) {
                    NewsCategoryController controller = StartPageNewsController.this.tabs;
                    LinearLayoutManager layoutManager = (LinearLayoutManager) controller.categoryView.getLayoutManager();
                    // Only fully visible tabs count as on screen; a partly visible tab is still
                    // scrolled to.
                    boolean inScreen = layoutManager.findFirstCompletelyVisibleItemPosition() <= index &&
                            index <= layoutManager.findLastCompletelyVisibleItemPosition();
                    if (!inScreen) {
                        // Smoothly scroll the category tab into view.
                        controller.categoryView.smoothScrollToPosition(index);
                        controller.categoryView.addOnScrollListener(new TabScrollListener(controller));
                    }
                }
            }
        }

        @RuntimeMethodAnnotation
        public void onSettingChanged(SettingChangedEvent event) {
            // A region change jumps to topnews when it exists and requests a refresh either way.
            if ("recommendations_language_region".equals(event.key)) {
                int index = indexOfCategory("topnews");
                if (index != -1) {
                    StartPageNewsController.this.setCurrentPage(index);
                }
                StartPageNewsController.this.viewModel.requestRefresh();
            }
        }
    }
}
