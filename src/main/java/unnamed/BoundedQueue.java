package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A first-in first-out queue that holds at most maxSize items: adding to a full queue drops the
 * oldest item.
 */
public final class BoundedQueue<T> implements Iterable<T> {
    public final int maxSize;
    public final ArrayList<T> buffer = new ArrayList<>();

    public BoundedQueue(int maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("maxSize <= 0");
        }
        this.maxSize = maxSize;
    }

    public void add(T item) {
        if (buffer.size() == maxSize) {
            buffer.remove(0);
        }
        buffer.add(item);
    }

    public int size() {
        return buffer.size();
    }

    /** A copy of the items, oldest first, that later changes of the queue leave as it is. */
    public List<T> snapshot() {
        return new ArrayList<>(buffer);
    }

    @Override
    public Iterator<T> iterator() {
        return buffer.iterator();
    }
}
