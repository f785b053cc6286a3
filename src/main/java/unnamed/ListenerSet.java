/*
 * A registry of listeners, each paired with the Handler whose thread receives its events. dispatch
 * posts one task per listener. Each task checks its holder's removed flag before calling the
 * event, so removing a listener also drops events already queued for it.
 */
package unnamed;

import android.os.Handler;

import java.util.concurrent.CopyOnWriteArrayList;

/** Helper class to manage listener sets. */
public final class ListenerSet<T> {

    public interface ListenerEvent<T> {
        public void onEvent(T listener);
    }

    /**
     * Copy-on-write storage lets dispatch and remove iterate a snapshot while entries are added or
     * removed.
     */
    public final CopyOnWriteArrayList<ListenerHolder<T>> listeners;

    public ListenerSet() {
        listeners = new CopyOnWriteArrayList<>();
    }

    public void add(Handler handler, T listener) {
        Assertions.checkArgument(handler != null && listener != null);
        // Any earlier registration of the same instance is removed first, so each listener appears
        // once and its Handler is replaced.
        remove(listener);
        listeners.add(new ListenerHolder<T>(handler, listener));
    }

    public void dispatch(ListenerEvent<T> listenerEvent) {
        for (ListenerHolder<T> listenerHolder : listeners) {
            listenerHolder.handler.post(() -> listenerHolder.dispatch(listenerEvent));
        }
    }

    public void remove(T listener) {
        for (ListenerHolder<T> listenerHolder : listeners) {
            // Matching is by identity, not equals.
            if (listenerHolder.listener == listener) {
                // The flag is set before the holder leaves the list, so tasks already posted for
                // it deliver nothing.
                listenerHolder.removed = true;
                listeners.remove(listenerHolder);
            }
        }
    }

    /**
     * Holder for listener with corresponding {@link Handler}.
     *
     * <p>Has a flag {@code removed} so that events already posted are not delivered
     * after the listener was removed.
     */
    public static final class ListenerHolder<T> {

        public final Handler handler;
        public final T listener;

        public boolean removed;

        public ListenerHolder(Handler handler, T listener) {
            this.handler = handler;
            this.listener = listener;
        }

        public void dispatch(ListenerEvent<T> listenerEvent) {
            if (!removed) {
                listenerEvent.onEvent(listener);
            }
        }
    }
}
