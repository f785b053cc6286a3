package unnamed;

/**
 * Hash set with open addressing and linear probing, for few and short-lived members: keys is the
 * table itself (null marks a free slot), mask its length minus one. Callers may probe the table
 * themselves, starting at {@code mix(hash) & mask}, and free a found slot with removeEntry.
 */
public final class OpenHashSet<T> {
    public static final float LOAD_FACTOR = 0.75f;

    public Object[] keys;
    public int mask;
    public int size;
    /** Size past which the table grows. */
    public int maxSize;

    public OpenHashSet() {
        int capacity = 16;
        this.mask = capacity - 1;
        this.maxSize = (int) (capacity * LOAD_FACTOR);
        this.keys = new Object[capacity];
    }

    /** Spreads the bits of a hash code, so that neighbouring codes land far apart. */
    public static int mix(int x) {
        int h = x * 0x9E3779B9;
        return h ^ (h >>> 16);
    }

    /** Adds value, which must not be null; false if an equal value is already in. */
    public boolean add(T value) {
        Object[] table = keys;
        int m = mask;
        int pos = mix(value.hashCode()) & m;
        Object current = table[pos];
        while (current != null) {
            if (current.equals(value)) {
                return false;
            }
            pos = (pos + 1) & m;
            current = table[pos];
        }
        table[pos] = value;
        if (++size >= maxSize) {
            rehash();
        }
        return true;
    }

    /**
     * Frees slot pos of table and moves later members of the same probe run back, so that every
     * member stays reachable from its home slot.
     */
    public boolean removeEntry(int pos, Object[] table, int m) {
        size--;
        while (true) {
            int last = pos;
            Object current;
            while (true) {
                pos = (pos + 1) & m;
                current = table[pos];
                if (current == null) {
                    table[last] = null;
                    return true;
                }
                int home = mix(current.hashCode()) & m;
                // The member may move to last only if its home slot is not between last
                // (exclusive) and pos (inclusive), going round the table.
                boolean homeBetween = last <= pos ? (last < home && home <= pos) : (last < home || home <= pos);
                if (!homeBetween) {
                    break;
                }
            }
            table[last] = current;
        }
    }

    public void rehash() {
        Object[] old = keys;
        int capacity = old.length * 2;
        int m = capacity - 1;
        Object[] table = new Object[capacity];
        for (Object value : old) {
            if (value != null) {
                int pos = mix(value.hashCode()) & m;
                while (table[pos] != null) {
                    pos = (pos + 1) & m;
                }
                table[pos] = value;
            }
        }
        keys = table;
        mask = m;
        maxSize = (int) (capacity * LOAD_FACTOR);
    }
}
