/*
 * Guards list changes with a mutable flag: each overridden change calls ensureMutable before
 * handing off to AbstractList, and that check throws UnsupportedOperationException once freeze has
 * cleared the flag.
 */
package unnamed;

import java.util.AbstractList;
import java.util.Collection;

/**
 * Base of the lists of message fields: mutable until frozen, after which every change throws
 * UnsupportedOperationException.
 */
public abstract class AbstractMutableList<E> extends AbstractList<E> implements CopyableList<E> {
    public boolean mutable = true;

    /**
     * Runs before any element is touched, so a frozen list is left unchanged when this throws.
     */
    public final void ensureMutable() {
        if (!mutable) {
            throw new UnsupportedOperationException();
        }
    }

    @Override
    public final void freeze() {
        // One-way: no code here sets the flag back.
        mutable = false;
    }

    @Override
    public final boolean isMutable() {
        return mutable;
    }

    @Override
    public ProtoList<E> sublistAt(int capacity) {
        return copyWithCapacity(capacity);
    }

    @Override
    public boolean add(E element) {
        ensureMutable();
        // AbstractList.add(E) forwards to add(size(), element), which a subclass must implement
        // for adding to work.
        return super.add(element);
    }

    @Override
    public boolean addAll(Collection<? extends E> c) {
        ensureMutable();
        return super.addAll(c);
    }

    @Override
    public boolean addAll(int index, Collection<? extends E> c) {
        ensureMutable();
        return super.addAll(index, c);
    }

    @Override
    public void clear() {
        ensureMutable();
        super.clear();
    }

    @Override
    public boolean remove(Object o) {
        ensureMutable();
        return super.remove(o);
    }

    @Override
    public boolean removeAll(Collection<?> c) {
        ensureMutable();
        return super.removeAll(c);
    }

    @Override
    public boolean retainAll(Collection<?> c) {
        ensureMutable();
        return super.retainAll(c);
    }
}
