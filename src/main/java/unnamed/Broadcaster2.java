package unnamed;

/**
 * A view model that hands one-off events to its registered listeners.
 */
public abstract class Broadcaster2<T> extends KeyValueHolder {
    public final ListenerList<Listener<T>> listeners = new ListenerList<>();

    public interface Listener<T> {
        void onEvent(T event);
    }

    public final void dispatch(T event) {
        for (Listener<T> listener : this.listeners) {
            listener.onEvent(event);
        }
    }
}
