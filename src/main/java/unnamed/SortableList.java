/*
 * Random-access List that can be marked complete, reports whether it is final, and returns a
 * SortableList for an offset.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

public interface SortableList<E> extends List<E>, RandomAccess {
    void markComplete();

    SortableList<E> withOffset(int offset);

    boolean isFinal();
}
