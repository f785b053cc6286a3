/*
 * reload rebuilds two page lists from whichever backend the config reports and sets them on the
 * two stores. A backend other than NewsFeed or Discover leaves both lists empty. reload runs at
 * construction, on a backend change, and on a change in the news feed's categories. The first
 * NewsFeed reload also registers this object with the category store, guarded by the listening
 * flag.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The news pages of the active backend for the category pickers: all of them and the enabled ones,
 * built from the news feed's categories or the discover feed's stored ones, and built again when
 * the backend or the news feed's categories change.
 */
public class CategoryDataSource implements CategorySource, LazyStore.Listener<FeedDescriptor>,
        NewsBackendProvider.SourceListener {
    public final PagesStore allPagesStore = new PagesStore();
    public final PagesStore enabledPagesStore = new PagesStore();
    public final NewsFacade newsManagers;
    public final NewsBackendProvider newsConfig;
    public final DispatcherProvider schedulers;
    public final PagesOrderDao pagesOrderDao;
    /**
     * Ensures this object is added to the category store's listeners at most once across reloads.
     */
    public boolean listening;

    public CategoryDataSource(NewsFacade newsManagers, NewsBackendProvider newsConfig,
                              DispatcherProvider schedulers, PagesOrderDao pagesOrderDao) {
        this.newsManagers = newsManagers;
        this.newsConfig = newsConfig;
        this.schedulers = schedulers;
        this.pagesOrderDao = pagesOrderDao;
        // Registered before the first reload, so a backend switch after construction triggers a
        // rebuild.
        newsConfig.listeners.add(this);
        reload();
    }

    @Override
    public void onSourceChanged(AdSize source) {
        reload();
    }

    @Override
    public void onChanged(FeedDescriptor descriptor) {
        reload();
    }

    public void reload() {
        List<DiscoverItemBase> all = new ArrayList<>();
        List<DiscoverItemBase> enabled = new ArrayList<>();
        AdSize backend = newsConfig.getBackend();
        if (backend == AdSize.NewsFeed) {
            LazyStore<FeedDescriptor> store = newsManagers.getNewsFeed().getCategoryResult();
            if (!listening) {
                listening = true;
                store.listeners.add(this);
            }
            // A store with no value yet leaves both lists empty; a later onChanged fills them.
            FeedDescriptor descriptor = store.value;
            if (descriptor != null) {
                // As for discover: hosts with no language region give the pages an empty one.
                KeyValue region = descriptor.settings != null ? descriptor.settings : new KeyValue("", "");
                for (FeedSection section : descriptor.sections) {
                    RecommendationsFeedItem page = new RecommendationsFeedItem(section, region);
                    all.add(page);
                    // Enabled pages are a subset of all pages, in the same order and as the same
                    // objects.
                    if (descriptor.selectedSections.contains(section)) {
                        enabled.add(page);
                    }
                }
            }
        } else if (backend == AdSize.Discover) {
            CategoryRepository repository = newsManagers.getRecSysFeed().prefs;
            KeyValue locale = repository.readLocale("categories_lang", "categories_region");
            // With no stored locale, pages get an empty language and region.
            if (locale == null) {
                locale = new KeyValue("", "");
            }
            Collection<Category> checked = repository.getCheckedCategories();
            for (Category category : repository.getStoredCategories()) {
                DiscoverCategoryPage page = new DiscoverCategoryPage(category, locale);
                all.add(page);
                if (checked.contains(category)) {
                    enabled.add(page);
                }
            }
        }
        // Both stores are set on every reload, empty lists included.
        allPagesStore.set(all);
        enabledPagesStore.set(enabled);
    }
}
