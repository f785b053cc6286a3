package unnamed;

/**
 * One fixed-size ring of a {@link LockFreeQueue}. When it fills up (or the queue moves on) the
 * segment is frozen: it then takes no more elements, and next() gives the segment that holds its
 * remaining elements in a ring twice as large.
 *
 * <p>_state packs the head index (bits 0-29), the tail index (bits 30-59), the frozen flag (bit
 * 60) and the closed flag (bit 61); LockFreeQueue.size() reads the two indices from it.
 */
public final class QueueSegment {
    public static final Object REMOVE_FROZEN = new Object() {
        @Override
        public String toString() {
            return "REMOVE_FROZEN";
        }
    };

    public static final int ADD_SUCCESS = 0;
    public static final int ADD_FROZEN = 1;
    public static final int ADD_CLOSED = 2;

    static final int INDEX_MASK = 0x3fffffff;
    static final int TAIL_SHIFT = 30;
    static final long FROZEN = 1L << 60;
    static final long CLOSED = 1L << 61;

    public final int capacity;
    public final boolean singleConsumer;
    public final Object[] slots;
    public volatile long _state;
    public QueueSegment nextSegment;

    public QueueSegment(int capacity, boolean singleConsumer) {
        this.capacity = capacity;
        this.singleConsumer = singleConsumer;
        this.slots = new Object[capacity];
    }

    static int head(long state) {
        return (int) (state & INDEX_MASK);
    }

    static int tail(long state) {
        return (int) ((state >> TAIL_SHIFT) & INDEX_MASK);
    }

    static long pack(int head, int tail, long flags) {
        return (head & INDEX_MASK) | ((long) (tail & INDEX_MASK) << TAIL_SHIFT) | flags;
    }

    /**
     * @return ADD_SUCCESS, ADD_FROZEN (the element goes to next()) or ADD_CLOSED.
     */
    public synchronized int addLast(Object element) {
        long state = _state;
        if ((state & CLOSED) != 0) return ADD_CLOSED;
        if ((state & FROZEN) != 0) return ADD_FROZEN;
        int head = head(state);
        int tail = tail(state);
        if (((tail - head) & INDEX_MASK) >= capacity) {
            _state = state | FROZEN;
            return ADD_FROZEN;
        }
        slots[tail % capacity] = element;
        _state = pack(head, tail + 1, state & (FROZEN | CLOSED));
        return ADD_SUCCESS;
    }

    /**
     * Closes the queue for adding. False when this segment is frozen: then the next one must be
     * closed.
     */
    public synchronized boolean close() {
        long state = _state;
        if ((state & CLOSED) != 0) return true;
        if ((state & FROZEN) != 0) return false;
        _state = state | CLOSED;
        return true;
    }

    /**
     * Freezes this segment and returns the one that continues it (always the same one).
     */
    public synchronized QueueSegment next() {
        long state = _state | FROZEN;
        _state = state;
        if (nextSegment == null) {
            QueueSegment next = new QueueSegment(capacity * 2, singleConsumer);
            int head = head(state);
            int tail = tail(state);
            int n = 0;
            for (int i = head; i != tail; i = (i + 1) & INDEX_MASK) {
                next.slots[n++] = slots[i % capacity];
            }
            next._state = pack(0, n, state & CLOSED);
            nextSegment = next;
        }
        return nextSegment;
    }

    /**
     * The first element, null when empty, or REMOVE_FROZEN when the elements are in next().
     */
    public synchronized Object removeFirstOrNull() {
        long state = _state;
        if ((state & FROZEN) != 0) return REMOVE_FROZEN;
        int head = head(state);
        int tail = tail(state);
        if (head == tail) return null;
        Object element = slots[head % capacity];
        slots[head % capacity] = null;
        _state = pack(head + 1, tail, state & (FROZEN | CLOSED));
        return element;
    }
}
