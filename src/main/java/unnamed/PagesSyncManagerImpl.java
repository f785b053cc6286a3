package unnamed;

import android.content.Context;

/**
 * The pages sync manager AppContext makes: the news categories the pages are made from come from
 * its category repository, which the offline news downloader observes for the category names.
 */
public final class PagesSyncManagerImpl implements PagesSyncManager {
    public final ObservableCategoryRepository categoryRepository;

    public PagesSyncManagerImpl(ObservableCategoryRepository categoryRepository) {
        this.categoryRepository = categoryRepository;
    }

    public static PagesSyncManagerImpl create(PagesOrderDao dao, DispatcherProvider dispatchers, Object settings,
                                              Context context, NewsFacade newsFacade, SyncService syncService) {
        return new PagesSyncManagerImpl(new ObservableCategoryRepository(context));
    }
}
