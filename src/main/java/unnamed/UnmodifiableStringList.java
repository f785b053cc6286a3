package unnamed;

import java.util.AbstractList;
import java.util.List;
import java.util.ListIterator;

/**
 * Read-only view of a list of strings: reads go to the wrapped list a, its iterators
 * (OffsetStringListIterator) refuse every change.
 */
public final class UnmodifiableStringList extends AbstractList<String> {
    public final List<String> a;

    public UnmodifiableStringList(List<String> a) {
        this.a = a;
    }

    @Override
    public String get(int index) {
        return a.get(index);
    }

    @Override
    public int size() {
        return a.size();
    }

    @Override
    public ListIterator<String> listIterator(int index) {
        return new OffsetStringListIterator(this, index);
    }
}
