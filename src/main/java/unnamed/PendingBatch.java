package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands a subscriber's events on to its dispatcher; while dirty (a report is being encoded) it
 * keeps them in order instead, until the next flush replays them.
 */
public class PendingBatch implements EventHandler.EventDispatcher {
    public final List<Entry> entries = new ArrayList<>();
    public boolean dirty;
    public EventHandler.EventDispatcher dispatcher;
    public Runnable onFlushed;

    public PendingBatch(boolean dirty) {
        this.dirty = dirty;
    }

    @Override
    public void dispatch(int id, Object event) {
        if (dirty) {
            entries.add(new Entry(id, event));
        } else {
            dispatcher.dispatch(id, event);
        }
    }

    public static class Entry {
        public final int key;
        public final Object value;

        public Entry(int key, Object value) {
            this.key = key;
            this.value = value;
        }
    }
}
