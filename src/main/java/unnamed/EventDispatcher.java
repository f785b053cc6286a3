/*
 * Keeps a list of feed entries and a list of listeners, and passes an added, changed or removed
 * notification for one entry to every registered listener. The dispatch methods never touch the
 * items list; callers update it themselves.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class EventDispatcher {
    public interface Listener {
        void onAdded(FeedEntry item);

        void onRemoved(FeedEntry item);

        void onChanged(FeedEntry item);
    }

    public final List<FeedEntry> items = new ArrayList<>();
    public final List<Listener> listeners = new ArrayList<>();

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    /**
     * Returns the live list rather than a copy, so edits made through it change what size()
     * reports.
     */
    public List<FeedEntry> getItems() {
        return items;
    }

    /**
     * The snapshot array means a listener that registers another listener during a dispatch does
     * not disturb the loop that is running.
     */
    public final Listener[] listenerArray() {
        return listeners.toArray(new Listener[0]);
    }

    public void dispatchAdded(FeedEntry item) {
        for (Listener listener : listenerArray()) {
            listener.onAdded(item);
        }
    }

    public void dispatchChanged(FeedEntry item) {
        for (Listener listener : listenerArray()) {
            listener.onChanged(item);
        }
    }

    public void dispatchRemoved(FeedEntry item) {
        for (Listener listener : listenerArray()) {
            listener.onRemoved(item);
        }
    }

    public int size() {
        return items.size();
    }
}
