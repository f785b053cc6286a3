package unnamed;

import java.util.EnumSet;

/**
 * The source of one feed stream whose pages depend on a loaded value (the feed's config, or the
 * event a stream is filtered by): it waits for the value, has its factory make the paged source
 * for it (keeping the one it has while the value still matches) and passes loads, resets and the
 * callback on to that source.
 */
public class FeedDataSource<T> implements Key<T>, ResultListener6<Object> {

    /** Makes the paged source for a value, and tells whether a source stands for a value. */
    public interface Factory {
        Key create(Object value);

        boolean matches(Key key, Object value);
    }

    public final DataSource3 source;
    public final Factory factory;
    public Key<T> current;
    public Callback<T> callback;

    @SuppressWarnings("unchecked")
    public FeedDataSource(DataSource3 source, Factory factory) {
        this.source = source;
        this.factory = factory;
        source.request(this);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onItem(Object value) {
        if (value == null) {
            current = null;
            return;
        }
        if (current != null && factory.matches(current, value)) {
            return;
        }
        // The dropped source's running load must not reach the callback.
        if (current != null) {
            current.reset();
        }
        current = factory.create(value);
        current.setCallback(callback);
        if (callback != null) {
            current.load(EnumSet.noneOf(LoadFlag.class));
        }
    }

    /** The value was invalidated: asks for it again. */
    @Override
    @SuppressWarnings("unchecked")
    public void onDone() {
        source.request(this);
    }

    @Override
    public void reset() {
        if (current != null) {
            current.reset();
        }
    }

    @Override
    public void load(EnumSet<LoadFlag> flags) {
        if (current != null) {
            current.load(flags);
        }
    }

    @Override
    public void setCallback(Callback<T> callback) {
        this.callback = callback;
        if (current != null) {
            current.setCallback(callback);
        }
    }
}
