package unnamed;

/**
 * Hands a new store's items to the event logger on the UI thread, or queues the store until
 * the logger is enabled.
 */
public final class StoreItemsReplay implements Runnable {
    public final NewsFeedEventLogger reporter;
    public final StreamItemStore store;

    public StoreItemsReplay(NewsFeedEventLogger reporter, StreamItemStore store) {
        this.reporter = reporter;
        this.store = store;
    }

    @Override
    public void run() {
        if (reporter.enabled) {
            reporter.onItemsUpdated(store.getItems());
        } else {
            reporter.pendingCallbacks.add(store);
        }
    }
}
