/*
 * A single shared list with no elements; AbstractList supplies the rest, so add throws
 * UnsupportedOperationException and get throws IndexOutOfBoundsException for every index.
 */
package unnamed;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.RandomAccess;

/** The one shared empty, unmodifiable list. */
@SuppressWarnings("rawtypes")
public final class EmptyList2 extends AbstractList implements RandomAccess, Serializable {
    public static final EmptyList2 INSTANCE = new EmptyList2();

    private EmptyList2() {
    }

    @Override
    public int size() {
        return 0;
    }

    @Override
    public Object get(int index) {
        throw new IndexOutOfBoundsException("Empty list doesn't contain element at index " + index + ".");
    }
}
