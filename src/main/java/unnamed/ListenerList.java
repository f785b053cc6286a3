package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * A list of listeners that may be changed while it is being iterated. A listener removed during an
 * iteration is skipped by it; one added during an iteration is seen by it. A listener is held at
 * most once. add, addObserver and addListener are the same call, as are the three removes.
 */
public class ListenerList<E> implements Iterable<E> {
    public final List<E> items = new ArrayList<>();
    public int iterationDepth;
    public int count;
    public boolean needsCompact;

    public boolean add(E listener) {
        if (listener == null || items.contains(listener)) {
            return false;
        }
        items.add(listener);
        count++;
        return true;
    }

    public boolean addObserver(E listener) {
        return add(listener);
    }

    public boolean addListener(E listener) {
        return add(listener);
    }

    public boolean remove(E listener) {
        if (listener == null) {
            return false;
        }
        int index = items.indexOf(listener);
        if (index == -1) {
            return false;
        }
        if (iterationDepth == 0) {
            items.remove(index);
        } else {
            // Running iterators keep their positions; the slot is dropped when the last one ends.
            items.set(index, null);
            needsCompact = true;
        }
        count--;
        return true;
    }

    public boolean removeObserver(E listener) {
        return remove(listener);
    }

    public boolean removeListener(E listener) {
        return remove(listener);
    }

    public void clear() {
        count = 0;
        if (iterationDepth == 0) {
            items.clear();
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            items.set(i, null);
        }
        needsCompact = true;
    }

    public boolean isEmpty() {
        return count == 0;
    }

    public int size() {
        return count;
    }

    @Override
    public Iterator<E> iterator() {
        return new ListenerIterator();
    }

    public void endIteration() {
        iterationDepth--;
        if (iterationDepth == 0 && needsCompact) {
            needsCompact = false;
            for (int i = items.size() - 1; i >= 0; i--) {
                if (items.get(i) == null) {
                    items.remove(i);
                }
            }
        }
    }

    public class ListenerIterator implements Iterator<E> {
        public int index;
        public boolean done;

        public ListenerIterator() {
            iterationDepth++;
        }

        @Override
        public boolean hasNext() {
            int i = index;
            while (i < items.size() && items.get(i) == null) {
                i++;
            }
            if (i < items.size()) {
                return true;
            }
            finish();
            return false;
        }

        @Override
        public E next() {
            while (index < items.size() && items.get(index) == null) {
                index++;
            }
            if (index < items.size()) {
                return items.get(index++);
            }
            finish();
            throw new NoSuchElementException();
        }

        public void finish() {
            if (!done) {
                done = true;
                endIteration();
            }
        }
    }
}
