package unnamed;

import android.content.Context;

import com.opera.android.sync.SyncStatusEvent;

/**
 * The pages sync manager AppContext makes: the news categories the pages are made from come from
 * its category repository, which the offline news downloader observes for the category names.
 */
public final class PagesSyncManagerImpl implements PagesSyncManager, SyncService.Listener {
    public final ObservableCategoryRepository categoryRepository;
    /** The last state the sync engine reported. */
    public int syncState;

    public PagesSyncManagerImpl(ObservableCategoryRepository categoryRepository) {
        this.categoryRepository = categoryRepository;
    }

    public static PagesSyncManagerImpl create(PagesOrderDao dao, DispatcherProvider dispatchers, Object settings,
                                              Context context, NewsFacade newsFacade, SyncService syncService) {
        return new PagesSyncManagerImpl(new ObservableCategoryRepository(context));
    }

    @Override
    public void onSyncStatusChanged(SyncStatusEvent event) {
        syncState = event.state;
    }
}
