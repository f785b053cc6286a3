/*
 * Loads saved pages from web archives on a single background thread and publishes each load as a
 * replayable TaskEntry stream. loadPage starts at most one extraction per source and caches the
 * stream on the source. It puts a cancellation token in pendingLoads and subscribes this loader
 * once to the saved-pages folder, so removing a page there cancels its token. Each stream starts
 * as QUEUED, replaces an error with a FAILED entry, and drops its token when it ends.
 */
package unnamed;

import android.text.TextUtils;

import com.opera.android.favorites.FavoriteManager;

import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class SavedPageLoader implements FavoriteFolder.Listener {
    /**
     * A single thread backs scheduler, so extractions run one at a time in submission order.
     */
    public final Executor executor = Executors.newSingleThreadExecutor();
    public final FavoriteManager favoriteManager;
    /**
     * Written by loadPage, by folder removals and by stream teardown, which can run on different
     * threads.
     */
    public final Map<PageSource, WebArchiveExtractor.CancellationToken> pendingLoads;
    public final DispatcherProvider pageStore;
    /**
     * Set once the loader is added as a folder listener, so it registers at most once.
     */
    public boolean pending;
    public final Scheduler scheduler;

    public SavedPageLoader(DispatcherProvider schedulerProvider, FavoriteManager favoriteManager) {
        Scheduler executorScheduler = new ExecutorScheduler(this.executor);
        this.scheduler = executorScheduler;
        this.pendingLoads = new ConcurrentHashMap<>();
        this.pageStore = schedulerProvider;
        this.favoriteManager = favoriteManager;
    }

    /**
     * Returns 0 for a null or empty description, otherwise the count AppUtils2.countOccurrences
     * gives for ".gzip" against it; loadPage only proceeds when the result is positive.
     */
    public static int compressionType(PageSource source) {
        String description = source.getDescription();
        if (TextUtils.isEmpty(description)) {
            return 0;
        }
        return AppUtils2.countOccurrences(".gzip", description);
    }

    public static TaskEntry finishLoad(TaskEntry entry) throws Exception {
        FileWithFlag archive = entry.request;
        // Only a temporary archive file is handed to the owner as its save file; a null request or
        // a non-temporary file leaves the owner unchanged.
        if (archive != null && archive.temporary) {
            entry.owner.setSaveFile(archive.file);
        }
        return entry;
    }

    @Override // unnamed.FavoriteFolder.Listener
    public void onItemAdded(FavoriteItem item) {
    }

    @Override // unnamed.FavoriteFolder.Listener
    public void onChildMoved(FavoriteItem item, int i) {
    }

    @Override // unnamed.FavoriteFolder.Listener
    public void onItemRemoved(FavoriteItem item, int i) {
        // Cancels an in-flight load for a removed page; items that are not PageSource, or have no
        // pending token, are ignored.
        if (item instanceof PageSource) {
            WebArchiveExtractor.CancellationToken removed = this.pendingLoads.remove(item);
            if (removed != null) {
                synchronized (removed.lock) {
                    removed.cancelled = true;
                }
            }
        }
    }

    public SingleObserver2<TaskEntry> loadPage(final PageSource source) {
        // Callers must handle null here, returned for sources with no positive compressionType.
        if (compressionType(source) <= 0) {
            return null;
        }
        SingleObserver2<TaskEntry> existing = source.getLoadCallback();
        // Repeated calls for a source share the stream already attached to it, so one page is
        // never extracted twice at once.
        if (existing != null) {
            return existing;
        }
        NativeFolderFavorite savedPages = ((SavedPageHolder) this.favoriteManager).savedPagesRoot;
        // A missing container is only reported. The load still runs, but folder removals cannot
        // cancel it, and pending stays false so a later call retries registration.
        if (savedPages == null) {
            StringUtils.reportMessage("Unexpected empty saved pages container");
        } else if (!this.pending) {
            this.pending = true;
            savedPages.listeners.add(this);
        }
        WebArchiveExtractor.CancellationToken token = new WebArchiveExtractor.CancellationToken();
        // Stored before the subscription below, so a removal during extraction finds the token.
        this.pendingLoads.put(source, token);
        // Extraction runs on the single-thread scheduler and results continue on the unconfined
        // dispatcher. doFinally removes the token once the stream ends, and finishLoad then
        // updates the owner for each result.
        BaseViewHolder2<TaskEntry> mapped = WebArchiveExtractor.createSource(source, true, token).subscribeOn(this.scheduler)
                .observeOn(this.pageStore.unconfined()).doFinally(() -> {
                    WebArchiveExtractor.CancellationToken removed = this.pendingLoads.remove(source);
                }).map(SavedPageLoader::finishLoad);
        // On any upstream error the stream emits this FAILED entry, with progress 0, instead of
        // the error.
        TaskEntry failed = new TaskEntry(source, TaskEntry.TaskState.FAILED, 0.0f, null);
        Preconditions.checkNotNull(failed, "item is null");
        Functions.JustValue valueSupplier = new Functions.JustValue<>(failed);
        Preconditions.checkNotNull(valueSupplier, "valueSupplier is null");
        BaseViewHolder2<TaskEntry> onErrorReturn = new OnErrorReturn<>(mapped, valueSupplier);
        // A buffer of size 1 keeps only the latest entry, so a late subscriber sees the current
        // state; QUEUED is pushed before subscribing, so it is visible before extraction emits.
        ReplaySource<TaskEntry> replay = new ReplaySource<>(new ReplaySource.SizeBoundBuffer<>(1));
        replay.onNext(new TaskEntry(source, TaskEntry.TaskState.QUEUED, 0.0f, null));
        onErrorReturn.subscribe(replay);
        // Cached on the source for the early return above.
        source.setLoadCallback(replay);
        return replay;
    }
}
