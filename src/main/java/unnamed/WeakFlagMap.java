/*
 * Records bit flags per item without keeping the items alive, keyed by weak references; addFlag
 * reports whether it set a bit that was not already set. For example addFlag(a, 1) is true,
 * addFlag(a, 2) is true and stores 3, then addFlag(a, 1) is false because 3 & 1 is nonzero.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;

public class WeakFlagMap {

    public final HashMap<WeakKey, Integer> flags;

    public WeakFlagMap() {
        // 250 is both the initial capacity and the size from which inserting a new key sweeps out
        // cleared keys.
        this.flags = new HashMap<WeakKey, Integer>(250);
    }

    public boolean addFlag(ExpiringItem item, int flag) {
        WeakKey key = new WeakKey(item);
        Integer flags = this.flags.get(key);
        if (flags == null) {
            // Drop entries whose items were collected once the map reaches its initial capacity
            if (this.flags.size() >= 250) {
                Iterator<WeakKey> it = this.flags.keySet().iterator();
                while (it.hasNext()) {
                    WeakKey next = it.next();
                    if (next.ref.get() == null) {
                        it.remove();
                    }
                }
            }
            this.flags.put(key, flag);
            return true;
        } else if ((flags.intValue() & flag) == 0) {
            this.flags.put(key, flags.intValue() | flag);
            return true;
        } else {
            return false;
        }
    }

    public static class WeakKey {

        public final WeakReference<ExpiringItem> ref;
        /**
         * Cached at construction so the bucket stays the same after the item is collected; a null
         * item fails here with NullPointerException.
         */
        public final int hash;

        public WeakKey(ExpiringItem item) {
            this.ref = new WeakReference<>(item);
            this.hash = item.hashCode();
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (other != null && WeakKey.class == other.getClass()) {
                WeakKey key = (WeakKey) other;
                ExpiringItem item = this.ref.get();
                // Once its referent is gone, a key equals only itself through the identity check,
                // so a lookup with a new key never matches it.
                return item != null && item.equals(key.ref.get());
            } else {
                return false;
            }
        }

        @Override
        public int hashCode() {
            return this.hash;
        }
    }

}
