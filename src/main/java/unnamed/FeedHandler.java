package unnamed;

/**
 * Handles one kind of feed item: it says which items it takes, and keeps the entry it is working
 * on while that entry is active.
 */
public abstract class FeedHandler<I, R> implements DelegateManager {
    public final ContentRepository repository;
    public FeedHandlerEntry<I, R> currentEntry;
    public boolean entryActive;

    public FeedHandler(ContentRepository repository) {
        this.repository = repository;
    }

    public abstract boolean canHandle(ListItem2 item);

    /** Frees what the handler holds; it is not used afterwards. */
    public void release() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void activate() {
    }

    /** Frees what the handler holds once its section is deactivated. */
    @Override
    public void deactivate() {
        release();
    }

    @Override
    public void refresh(ResultCallback<Boolean> callback) {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void destroy() {
    }

    @Override
    public void onStart() {
    }
}
