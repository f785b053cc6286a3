package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * An iterator whose subclass only computes the next element, or calls endOfData() when there is
 * none.
 */
public abstract class TokenIterator implements Iterator<String> {
    private String next;
    private boolean ready;
    private boolean done;

    public abstract String computeNext();

    public final String endOfData() {
        done = true;
        return null;
    }

    @Override
    public final boolean hasNext() {
        if (!ready && !done) {
            next = computeNext();
            ready = !done;
        }
        return ready;
    }

    @Override
    public final String next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        ready = false;
        return next;
    }
}
