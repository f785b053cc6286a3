package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A value that is loaded on demand and kept until it is invalidated. The subclass starts one load
 * at a time through {@link #createLoaderCallback}; the load hands its result to the helper it was
 * given. Listeners get the value once (at once when it is loaded already) and are told, and
 * dropped, when it is invalidated, so that they can ask again. All calls run on the main thread.
 */
public abstract class DataSource3<T> {

    /** A running load, or a listener that waits for a value of another source. */
    public interface LoaderCallback {
        void cancel();

        default void onResult(Object result) {
        }

        default void onInvalidated() {
        }
    }

    /** What a load is given to hand over its result. */
    public interface LoaderHelper<T> {
        void setResult(T result);
    }

    public interface ResultListener<T> {
        void onResult(T result);
    }

    public interface FeedLoadCallback<T> {
        void onLoaded(T result);
    }

    /** The helper of one load; only the load that is still current may set the value. */
    public static class Request<T> implements LoaderHelper<T>, ResultListener<T>, FeedLoadCallback<T> {
        public final DataSource3<T> source;

        public Request(DataSource3<T> source) {
            this.source = source;
        }

        public void deliver(T result) {
            source.onLoaded(this, result);
        }

        @Override
        public void setResult(T result) {
            deliver(result);
        }

        @Override
        public void onResult(T result) {
            deliver(result);
        }

        @Override
        public void onLoaded(T result) {
            deliver(result);
        }
    }

    public static final class Listener {
        public final LoaderCallback callback;
        public final ResultListener6<Object> requester;
        public boolean delivered;

        public Listener(LoaderCallback callback, ResultListener6<Object> requester) {
            this.callback = callback;
            this.requester = requester;
        }
    }

    public final SettingsStore settingsStore;
    public final List<Listener> listeners = new ArrayList<>();
    public T value;
    public boolean loaded;
    public Request<T> currentRequest;
    public LoaderCallback currentLoader;

    public DataSource3(SettingsStore settingsStore) {
        this.settingsStore = settingsStore;
    }

    public abstract LoaderCallback createLoaderCallback(LoaderHelper<T> loaderHelper);

    /** The callback gets the value through onResult, and onInvalidated when it is invalidated. */
    public void subscribe(LoaderCallback callback) {
        add(new Listener(callback, null));
    }

    /** The listener gets the value through onItem, and onDone when it is invalidated. */
    @SuppressWarnings("unchecked")
    public void request(ResultListener6<T> listener) {
        add(new Listener(null, (ResultListener6<Object>) listener));
    }

    public void unsubscribe(LoaderCallback callback) {
        for (int i = listeners.size() - 1; i >= 0; i--) {
            if (listeners.get(i).callback == callback) {
                listeners.remove(i);
            }
        }
    }

    public final void add(Listener listener) {
        listeners.add(listener);
        if (loaded) {
            deliverTo(listener);
        } else {
            load();
        }
    }

    /** Starts a load unless one runs already or the value is loaded. */
    public final void load() {
        if (loaded || currentRequest != null) {
            return;
        }
        Request<T> request = new Request<>(this);
        currentRequest = request;
        LoaderCallback loader = createLoaderCallback(request);
        // A load may finish inside createLoaderCallback; then it is no longer current.
        if (currentRequest == request) {
            currentLoader = loader;
        }
    }

    public final void onLoaded(Request<T> request, T result) {
        if (request != currentRequest) {
            return;
        }
        currentRequest = null;
        currentLoader = null;
        value = result;
        loaded = true;
        for (Listener listener : new ArrayList<>(listeners)) {
            if (loaded && value == result && listeners.contains(listener)) {
                deliverTo(listener);
            }
        }
    }

    public final void deliverTo(Listener listener) {
        if (listener.delivered) {
            return;
        }
        listener.delivered = true;
        if (listener.callback != null) {
            listener.callback.onResult(value);
        } else {
            listener.requester.onItem(value);
        }
    }

    /**
     * Drops the value and any running load, and tells every listener; the listeners are dropped,
     * and those that still want the value ask again, which starts a new load.
     */
    public void invalidate() {
        value = null;
        loaded = false;
        currentRequest = null;
        LoaderCallback loader = currentLoader;
        currentLoader = null;
        if (loader != null) {
            loader.cancel();
        }
        List<Listener> told = new ArrayList<>(listeners);
        listeners.clear();
        for (Listener listener : told) {
            if (listener.callback != null) {
                listener.callback.onInvalidated();
            } else {
                listener.requester.onDone();
            }
        }
    }

    public void notifyListeners() {
        invalidate();
    }

    public void notifyDataChanged() {
        invalidate();
    }
}
