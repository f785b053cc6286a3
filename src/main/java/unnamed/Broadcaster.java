package unnamed;

import androidx.lifecycle.ViewModel;

import java.util.Iterator;

/**
 * Delivers each value to every registered observer, in the order the listener list iterates.
 */
public class Broadcaster<T> extends ViewModel {
    public final ListenerList<Broadcaster2.Listener<T>> listeners = new ListenerList<>();

    public final void notifyListeners(T value) {
        Iterator<Broadcaster2.Listener<T>> iterator = this.listeners.iterator();

        while (iterator.hasNext()) {
            Broadcaster2.Listener<T> listener = iterator.next();
            listener.onEvent(value);
        }
    }
}
