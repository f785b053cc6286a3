/*
 * Base for iterators that cannot remove elements: remove is final and always throws, so subclasses
 * supply only hasNext and next.
 */
package unnamed;

import java.util.Iterator;

public abstract class ReadOnlyIterator2<E> implements Iterator<E> {
    public ReadOnlyIterator2() {
    }

    @Override
    @Deprecated
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
