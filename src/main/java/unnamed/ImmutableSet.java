/*
 * Base for read-only sets. Equality follows the Set contract by size and containment, with an
 * early exit when both sides have cheap hash codes, and a list view is built once and cached.
 */
package unnamed;

import java.util.Iterator;
import java.util.Set;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public abstract class ImmutableSet<E> extends ImmutableCollectionBase<E> implements Set<E> {

    // Smallest power-of-two table size that keeps the load factor below 0.7
    public static int tableSizeFor(int i) {
        // Example: 10 gives 16, because 16 * 0.7 = 11.2 covers 10, while 12 doubles on to 32.
        // Sizes from 751619276, about 0.7 of 2^30, up to just below 2^30 all get 2^30; larger ones
        // throw.
        int max = Math.max(i, 2);
        if (max < 751619276) {
            int i2 = Integer.highestOneBit(max - 1) << 1;
            while (true) {
                double d = i2;
                if (d * 0.7d >= max) {
                    break;
                }
                i2 <<= 1;
            }
            return i2;
        }
        if (!(max < 1073741824)) {
            throw new IllegalArgumentException("collection too large");
        }
        return 1073741824;
    }

    /**
     * Filled lazily by asList; being transient, it is rebuilt rather than serialized.
     */
    @NullableDecl
    public transient ImmutableList3<E> asListCache;

    @Override
    public boolean equals(@NullableDecl Object obj) {
        if (obj == this) {
            return true;
        }
        // Differing hash codes prove the sets unequal, but this check is used only when both sides
        // compute their hash codes cheaply; otherwise the full comparison runs.
        if ((obj instanceof ImmutableSet) && isHashCodeFast() && ((ImmutableSet) obj).isHashCodeFast() && hashCode() != obj.hashCode()) {
            return false;
        }
        try {
            // A containsAll that throws for null or foreign element types counts as not equal.
            return this == obj || ((obj instanceof Set) && size() == ((Set) obj).size() && containsAll((Set) obj));
        } catch (NullPointerException | ClassCastException e) {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return Checks.hashOfSet(this);
    }

    public boolean isHashCodeFast() {
        return false;
    }

    @Override
    public Iterator iterator() {
        return unmodifiableIterator();
    }

    public ImmutableList3<E> createAsList() {
        return ImmutableList3.copyOf(toArray());
    }

    /**
     * Subclasses may override createAsList, and its first result is reused by later calls.
     */
    public ImmutableList3<E> asList() {
        ImmutableList3<E> immutableList3 = this.asListCache;
        if (immutableList3 != null) {
            return immutableList3;
        }
        ImmutableList3<E> createAsList = createAsList();
        this.asListCache = createAsList;
        return createAsList;
    }
}
