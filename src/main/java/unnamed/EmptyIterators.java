/*
 * Holds one shared empty Iterator and one shared empty Iterable, typed over Object, for reuse.
 */
package unnamed;

import java.util.Iterator;
import kotlin.collections.EmptyIterator;

public final class EmptyIterators {

    public static final Iterator<Object> emptyIterator = EmptyIterator.INSTANCE;

    public static final Iterable<Object> emptyIterable = new EmptyIterable();

}
