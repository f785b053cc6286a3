/*
 * A generic list that keeps its items in a backing List and checks ensureMutable before every add,
 * remove or set, raising modCount after each change that succeeds. Reads go straight to the
 * backing list, so a frozen list can still be read, and copyWithCapacity produces a new mutable
 * copy.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class MutableProtoList<E> extends AbstractMutableList<E> {
    /**
     * This is a shared frozen instance, and every mutator on it throws through ensureMutable.
     */
    public static final MutableProtoList<Object> EMPTY_LIST;

    static {
        // Frozen right after it is built, before anything else can add to it.
        EMPTY_LIST = new MutableProtoList<>();
        EMPTY_LIST.mutable = false;
    }

    public final List<E> list;

    public MutableProtoList() {
        // The default backing list starts with room for 10 items.
        this(new ArrayList<>(10));
    }

    /**
     * The given list is used as it is, not copied, so changes made through either reference are
     * seen by both.
     */
    public MutableProtoList(List<E> list) {
        this.list = list;
    }

    @Override
    public final void add(int index, E element) {
        ensureMutable();
        list.add(index, element);
        // modCount is raised only after the backing call returns, so an insert that throws, for
        // example on a bad index, leaves it unchanged.
        modCount++;
    }

    @Override
    public final E get(int index) {
        return list.get(index);
    }

    @Override
    public final MutableProtoList<E> copyWithCapacity(int capacity) {
        if (capacity < size()) {
            throw new IllegalArgumentException();
        }
        List<E> newList = new ArrayList<>(capacity);
        newList.addAll(list);
        return new MutableProtoList<>(newList);
    }

    @Override
    public final E remove(int index) {
        ensureMutable();
        E removed = list.remove(index);
        modCount++;
        return removed;
    }

    @Override
    public final E set(int index, E element) {
        ensureMutable();
        E previous = list.set(index, element);
        modCount++;
        return previous;
    }

    @Override
    public final int size() {
        return list.size();
    }
}
