package unnamed;

import java.util.Arrays;

/**
 * A synchronized timestamped queue. Items can be added with the add method,
 * which must have strictly higher timestamps than previously added items,
 * or all items will be cleared. Items that need to be removed because of
 * their age can be removed using the removeOlderThan method.
 *
 * @param <V> the type of the queued items
 */
public final class TimestampedQueue<V> {
    /**
     * Timestamps parallel to items; both arrays always share one length and the same ring
     * indexing.
     */
    public long[] values;
    public V[] items;
    /**
     * Ring-buffer index of the oldest entry; the newest is at (head + size - 1) % length.
     */
    public int head;
    public int size;

    @SuppressWarnings("unchecked")
    public TimestampedQueue() {
        values = new long[10];
        items = (V[]) new Object[10];
    }

    public synchronized void add(long value, V item) {
        // A timestamp equal to or below the newest one drops every queued entry, so timestamps
        // stay strictly increasing.
        if (size > 0 && value <= values[(head + size - 1) % items.length]) {
            clear();
        }
        // Must run before the index is computed, since growing resets head to 0 and changes the
        // array length.
        grow();
        int index = (head + size) % items.length;
        values[index] = value;
        items[index] = item;
        ++size;
    }

    public synchronized void clear() {
        head = size = 0;
        Arrays.fill(items, null);
    }

    /**
     * Doubles capacity only when full and unrolls the ring so the oldest entry lands at index 0.
     * Not synchronized itself; callers hold the lock.
     */
    public final void grow() {
        if (size < items.length)
            return;
        long[] newValues = new long[2 * items.length];
        Object[] newItems = new Object[newValues.length];
        // Copies the tail segment from head to the end first, e.g. length 10 and head 7 moves
        // slots 7..9 to 0..2.
        System.arraycopy(
                values, head,
                newValues, 0, items.length - head);
        System.arraycopy(
                items, head,
                newItems, 0, items.length - head);
        // Then the wrapped segment 0..head-1 follows it, at 3..9 in that example.
        if (head > 0) {
            System.arraycopy(
                    values, 0,
                    newValues, items.length - head, head);
            System.arraycopy(
                    items, 0,
                    newItems, items.length - head, head);
        }
        @SuppressWarnings("unchecked")
        V[] temp = (V[]) newItems;
        values = newValues;
        items = temp;
        head = 0;
    }

    /**
     * Removes items from the head of the queue whose timestamps are not after the given one
     * and returns the last item removed.
     * @param maxDifference the timestamp the item timestamps are compared with
     * @param strictLimit if false, one later item may also be removed when it is closer to
     * the timestamp than the item removed before it
     * @return the last removed item, or null if none was removed
     */
    public final V removeExpired(long maxDifference, boolean strictLimit) {
        long minDifference = Long.MAX_VALUE;
        V result = null;
        while (size > 0) {
            // Positive or zero when the head entry is at or before the given timestamp.
            long difference = maxDifference - values[head];
            // In non-strict mode a later entry is still taken while its distance past the limit is
            // smaller than the last difference; since that difference is never negative in the
            // first pass, this only continues once.
            if (difference < 0 && (strictLimit || -difference >= minDifference))
                break;
            result = items[head];
            items[head] = null;
            head = (head + 1) % items.length;
            --size;
            // Only read by the non-strict check above.
            minDifference = difference;
        }
        return result;
    }

    /**
     * Removes entries with timestamps not after the value and returns the last removed one, or
     * null.
     */
    public synchronized V removeOlderThan(long value) {
        return removeExpired(value, true);
    }
}
