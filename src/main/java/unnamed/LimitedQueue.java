package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A FIFO list of at most {@link #maxSize} items: adding to a full queue drops its oldest item.
 */
public class LimitedQueue<T> implements Iterable<T> {
    public final int maxSize;
    public final ArrayList<T> items = new ArrayList<>();

    public LimitedQueue(int maxSize) {
        this.maxSize = maxSize;
    }

    public void add(T item) {
        if (maxSize <= 0) {
            return;
        }
        while (items.size() >= maxSize) {
            items.remove(0);
        }
        items.add(item);
    }

    public int size() {
        return items.size();
    }

    @Override
    public Iterator<T> iterator() {
        return items.iterator();
    }

    /** Takes out every queued item, oldest first, and leaves the queue empty. */
    public List<T> drain() {
        List<T> drained = new ArrayList<>(items);
        items.clear();
        return drained;
    }
}
