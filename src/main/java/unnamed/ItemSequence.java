/*
 * Anything that can hand out an iterator over its items of type T.
 */
package unnamed;

import java.util.Iterator;

public interface ItemSequence<T> {
    Iterator<T> iterator();
}
