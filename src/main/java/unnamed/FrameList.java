package unnamed;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * An unmodifiable list of stack frames; equal to any list with the same frames in order.
 */
public final class FrameList<E> extends AbstractList<E> {
    public final List<E> items;

    public FrameList(List<E> items) {
        this.items = Collections.unmodifiableList(new ArrayList<>(items));
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }
}
