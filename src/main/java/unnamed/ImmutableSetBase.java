/*
 * Base for immutable sets. Equality follows the Set contract (same size and containsAll), the hash
 * code comes from Checks.setHashCode, iteration uses immutableIterator, and a list view is built
 * lazily and cached.
 */
package unnamed;

import java.util.Iterator;
import java.util.Set;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public abstract class ImmutableSetBase<E> extends ImmutableCollectionBase<E> implements Set<E> {
    @NullableDecl
    public transient ImmutableList<E> asListCache;

    /**
     * A NullPointerException or ClassCastException thrown by containsAll makes the sets unequal
     * instead of propagating.
     */
    @Override
    public boolean equals(@NullableDecl Object object) {
        boolean equal = true;
        if (object == this) {
            return true;
        }
        if (this != object) {
            if (object instanceof Set) {
                Set<?> set = (Set<?>) object;
                try {
                    if (size() == set.size() && containsAll(set)) {
                        return equal;
                    }
                } catch (NullPointerException | ClassCastException e) {
                }
            }
            equal = false;
        }
        return equal;
    }

    @Override
    public int hashCode() {
        return Checks.setHashCode(this);
    }

    /**
     * Builds the list view on the first call and returns the cached instance after that.
     */
    public ImmutableList<E> createAsList() {
        ImmutableList<E> list = this.asListCache;
        if (list != null) {
            return list;
        }
        ArrayImmutableSet set = (ArrayImmutableSet) this;
        SetAsList asList = new SetAsList(set);
        this.asListCache = asList;
        return asList;
    }

    @Override
    public Iterator<E> iterator() {
        return immutableIterator();
    }
}
