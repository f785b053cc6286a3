package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks the entries of an ArrayHolder in slot order; subclasses say what each slot gives (its key,
 * value or entry). remove() drops the last entry returned; the holder then moves its last entry
 * into the freed slot, which is visited next.
 */
public abstract class HashCollectionIterator implements Iterator<Object> {
    public final ArrayHolder<?, ?> holder;
    public int next;
    public int last = -1;

    /** The second argument is an access marker and is not used. */
    public HashCollectionIterator(ArrayHolder<?, ?> holder, Object unused) {
        this.holder = holder;
    }

    /** What the iterator returns for the entry in slot index. */
    public abstract Object valueAt(int index);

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
        return valueAt(last);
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
