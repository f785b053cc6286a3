package unnamed;

import java.util.ListIterator;

/**
 * A {@code ListIterator} that does not support {@code add} or {@code set}.
 *
 * @param <E> the element type
 */
public abstract class ImmutableListIterator<E> extends ReadOnlyIterator2<E>
        implements ListIterator<E> {

    @Override
    @Deprecated
    public final void add(E obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final void set(E obj) {
        throw new UnsupportedOperationException();
    }
}
