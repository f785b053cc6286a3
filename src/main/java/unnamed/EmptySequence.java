/*
 * Stateless singleton sequence with no elements: iteration yields the shared empty iterator, and
 * take or skip with any count returns the same INSTANCE.
 */
package unnamed;

import java.util.Iterator;
import kotlin.collections.EmptyIterator;

public final class EmptySequence implements DropingSequence {
    public static final EmptySequence INSTANCE = new EmptySequence();

    @Override
    public Iterator iterator() {
        return EmptyIterator.INSTANCE;
    }

    @Override
    public Sequence take(int n) {
        return INSTANCE;
    }

    @Override
    public Sequence skip(int n) {
        return INSTANCE;
    }
}
