/*
 * Shows a map's keys as a frozen set built on two backing objects. Membership and size come from
 * the map. Iteration, copying into an array and asList all come from the list, so the two must
 * hold the same keys.
 */
package unnamed;

import java.util.Iterator;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public final class KeySet<K> extends FrozenSet<K> {
    public final transient FrozenList<K> list;
    public final transient FrozenMap<K, ?> map;

    public KeySet(FrozenMap<K, ?> map, FrozenList<K> list) {
        this.map = map;
        this.list = list;
    }

    @Override
    public final int copyIntoArray(Object[] dst, int offset) {
        return this.list.copyIntoArray(dst, offset);
    }

    @Override
    public final boolean contains(@NullableDecl Object object) {
        // A key counts as present only when the map returns a non-null value for it, so a null or
        // absent key gives false.
        return this.map.get(object) != null;
    }

    @Override
    public final FrozenIterator<K> createIterator() {
        // The list's iterator is cast to FrozenIterator, so the list must return that type.
        return (FrozenIterator) this.list.iterator();
    }

    @Override
    public final Iterator iterator() {
        return createIterator();
    }

    @Override
    public final FrozenList<K> asList() {
        return this.list;
    }

    @Override
    public final boolean isPartialView() {
        return true;
    }

    @Override
    public final int size() {
        return this.map.size();
    }
}
