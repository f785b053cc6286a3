package unnamed;

import androidx.lifecycle.ViewModel;

import java.util.Iterator;

/**
 * Delivers each value to every registered observer, in the order the listener list iterates.
 */
public class Broadcaster<T> extends ViewModel {
    public interface Listener<T> {
        void onEvent(T event);
    }

    public final ListenerList<Listener<T>> listeners = new ListenerList<>();

    public final void notifyListeners(T value) {
        Iterator<Listener<T>> iterator = this.listeners.iterator();

        while (iterator.hasNext()) {
            iterator.next().onEvent(value);
        }
    }

    /** The name under which the view models hand on their one-off events. */
    public final void dispatch(T event) {
        notifyListeners(event);
    }
}
