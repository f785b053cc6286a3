package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks the values array of an {@link ArrayHolder} by index. remove() drops the entry last
 * returned; the entry moved into its slot is the next one returned.
 */
public final class ValuesIterator implements Iterator<Object> {
    public final ArrayHolder<?, ?> holder;
    public int next;
    public int last = -1;

    public ValuesIterator(ArrayHolder<?, ?> holder) {
        this.holder = holder;
    }

    @Override
    public boolean hasNext() {
        return next < holder.size;
    }

    @Override
    public Object next() {
        if (next >= holder.size) {
            throw new NoSuchElementException();
        }
        last = next++;
        return holder.values[last];
    }

    @Override
    public void remove() {
        if (last < 0) {
            throw new IllegalStateException();
        }
        holder.removeKey(holder.keys[last]);
        next = last;
        last = -1;
    }
}
