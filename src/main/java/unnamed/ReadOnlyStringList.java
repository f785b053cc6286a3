/*
 * List over a LazyList that forwards raw access, size and the unmodifiable view to the delegate.
 * get casts each element to String. Iterators are StringListIteratorWrapper instances that start
 * at the requested index. AbstractList's default add, set and remove throw
 * UnsupportedOperationException, and this class does not override them.
 */
package unnamed;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public final class ReadOnlyStringList extends AbstractList implements LazyList, RandomAccess {
    public final LazyList delegate;

    public ReadOnlyStringList(LazyList delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object getRaw(int i) {
        return this.delegate.getRaw(i);
    }

    @Override
    public final List<?> asUnmodifiableList() {
        return this.delegate.asUnmodifiableList();
    }

    @Override
    public final LazyList toMutable() {
        // Already read-only, so it returns itself rather than a wrapper.
        return this;
    }

    @Override
    public final Object get(int i) {
        // Throws ClassCastException if the delegate holds an element that is not a String.
        return (String) this.delegate.get(i);
    }

    @Override
    public final Iterator<String> iterator() {
        // Same wrapper as listIterator, starting at index 0.
        return new StringListIteratorWrapper(this, 0);
    }

    @Override
    public final ListIterator<String> listIterator(int i) {
        return new StringListIteratorWrapper(this, i);
    }

    @Override
    public final int size() {
        return this.delegate.size();
    }
}
