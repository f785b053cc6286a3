/*
 * Adapts an Iterable to Sequence, asking the source for a fresh iterator on each call.
 */
package unnamed;

import java.util.Iterator;

public final class IterableWrapper implements Sequence {
    public final Iterable source;

    public IterableWrapper(Iterable source) {
        this.source = source;
    }

    @Override
    public Iterator iterator() {
        return source.iterator();
    }
}
