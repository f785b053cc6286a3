package unnamed;

import java.util.AbstractList;
import java.util.List;
import java.util.ListIterator;

/**
 * Read-only view of a list of strings: reads go to the wrapped list strings, its iterators
 * (OffsetStringListIterator) refuse every change.
 */
public final class UnmodifiableStringList extends AbstractList<String> {
    public final List<String> strings;

    public UnmodifiableStringList(List<String> strings) {
        this.strings = strings;
    }

    @Override
    public String get(int index) {
        return strings.get(index);
    }

    @Override
    public int size() {
        return strings.size();
    }

    @Override
    public ListIterator<String> listIterator(int index) {
        return new OffsetStringListIterator(this, index);
    }
}
