package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A value that is loaded in the background on demand and handed to its listeners. The first
 * listener starts a load; each result goes to every listener with {@code onItem}. A
 * {@link #refresh()} drops the value and tells every listener {@code onDone}, after which a
 * listener registers again to hear of the reloaded value.
 */
public abstract class AsyncDataSource<T> {

    /** A load in progress. */
    public interface Request {
        void cancel();
    }

    /** Where a load delivers its result. */
    public interface Callback<T> {
        void onResult(T value);
    }

    /** The callback given to each load: only the result of the latest load is kept. */
    public class DefaultCallback implements Callback<T> {
        @Override
        public void onResult(T result) {
            if (pending != this) {
                return;
            }
            pending = null;
            request = null;
            value = result;
            loaded = true;
            for (ResultListener6<T> listener : new ArrayList<>(listeners)) {
                listener.onItem(result);
            }
        }
    }

    public final SettingsStore settings;
    public final List<ResultListener6<T>> listeners = new ArrayList<>();
    public T value;
    public boolean loaded;
    public Request request;
    public DefaultCallback pending;

    public AsyncDataSource(SettingsStore settings) {
        this.settings = settings;
    }

    public abstract Request createRequest(Callback<T> callback);

    /** Registers a listener; it gets the value at once when one is loaded, else a load starts. */
    public void addListener(ResultListener6<T> listener) {
        listeners.add(listener);
        if (loaded) {
            listener.onItem(value);
        } else if (pending == null) {
            DefaultCallback callback = new DefaultCallback();
            pending = callback;
            Request started = createRequest(callback);
            // A request may deliver at once, while it is being created; then nothing is pending.
            if (pending == callback) {
                request = started;
            }
        }
    }

    /** Cancels any load, forgets the value and tells the listeners, who must register again. */
    public void refresh() {
        if (request != null) {
            request.cancel();
        }
        request = null;
        pending = null;
        value = null;
        loaded = false;
        List<ResultListener6<T>> old = new ArrayList<>(listeners);
        listeners.clear();
        for (ResultListener6<T> listener : old) {
            listener.onDone();
        }
    }
}
