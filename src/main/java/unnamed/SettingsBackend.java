package unnamed;

/**
 * The category settings of one news backend: the store they are read from and the listener that
 * follows it while the backend is current.
 */
public abstract class SettingsBackend<T> {
    public final LazyStore<T> store;
    public final LazyStore.Listener<T> listener;

    public SettingsBackend(LazyStore<T> store, LazyStore.Listener<T> listener) {
        this.store = store;
        this.listener = listener;
    }

    public static final class Recsys extends SettingsBackend<ContentFilterState> {
        public Recsys(LazyStore<ContentFilterState> store, LazyStore.Listener<ContentFilterState> listener) {
            super(store, listener);
        }
    }

    public static final class NewsFeed extends SettingsBackend<FeedDescriptor> {
        public NewsFeed(LazyStore<FeedDescriptor> store, LazyStore.Listener<FeedDescriptor> listener) {
            super(store, listener);
        }
    }
}
