/*
 * Holds one shared empty iterator and one shared empty iterable, both set once when the class
 * loads, for callers to reuse.
 */
package unnamed;

import java.util.Iterator;
import kotlin.collections.EmptyIterator;

public final class EmptyIterators2 {
    public static final Iterator<Object> EMPTY_ITERATOR;
    public static final Iterable<Object> EMPTY_ITERABLE;

    static {
        EMPTY_ITERATOR = EmptyIterator.INSTANCE;
        EMPTY_ITERABLE = new EmptyIterableImpl2();
    }

}
