/*
 * Hands out the shared EMPTY_ITERATOR from EmptyIterators2 on every call.
 */
package unnamed;

import java.util.Iterator;

public final class EmptyIterableImpl2 implements Iterable<Object> {

    @Override
    public final Iterator<Object> iterator() {
        return EmptyIterators2.EMPTY_ITERATOR;
    }
}
