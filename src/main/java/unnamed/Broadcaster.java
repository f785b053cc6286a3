package unnamed;

import androidx.lifecycle.ViewModel;

import java.util.Iterator;

/**
 * Delivers each value to every registered observer, in the order the listener list iterates.
 */
public class Broadcaster<T> extends ViewModel {
    public final ListenerList<ValueObserver<T>> listeners = new ListenerList<>();

    public final void notifyListeners(T value) {
        Iterator<ValueObserver<T>> iterator = this.listeners.iterator();

        while (iterator.hasNext()) {
            ValueObserver<T> listener = iterator.next();
            listener.onValue(value);
        }
    }
}
