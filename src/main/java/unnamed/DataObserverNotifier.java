package unnamed;

import java.util.List;

/**
 * Tells a list's item observers of its changes: items inserted or changed at a position, and a
 * range of items removed.
 */
public class DataObserverNotifier {
    public final ListenerList<DataObserverRegistry.ItemObserver> observers = new ListenerList<>();

    public void notifyInserted(int position, List<ListItem2> items) {
        for (DataObserverRegistry.ItemObserver observer : observers) {
            observer.onItemsRemoved(position, items);
        }
    }

    public void notifyChanged(int position, List<ListItem2> items) {
        for (DataObserverRegistry.ItemObserver observer : observers) {
            observer.onItemsAdded(position, items);
        }
    }

    public void notifyRemoved(int position, int count) {
        for (DataObserverRegistry.ItemObserver observer : observers) {
            observer.onRangeChanged(position, count);
        }
    }
}
