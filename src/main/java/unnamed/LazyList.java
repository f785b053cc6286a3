package unnamed;

import java.util.List;

/**
 * A list of strings that may keep each element in its raw (undecoded) form until it is read.
 */
public interface LazyList extends List {
    /** The element at the index as stored, without decoding it. */
    Object getRaw(int index);

    /** A read-only list of the raw elements. */
    List<?> asUnmodifiableList();

    /** A read-only view of this list: the list itself when it is one already. */
    LazyList toMutable();
}
