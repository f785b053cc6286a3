/*
 * Pulls matching values out of a list while remembering where each one was, and can put them back
 * later. extractMatches records each index at the moment of removal, after earlier removals have
 * shrunk the list. restoreTo reinserts in reverse order so those indexes line up again, and clears
 * the selected flag on entry items.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public final class IndexedItems<T> implements Iterable<IndexedItem<T>> {
    public final List<IndexedItem<T>> items;

    public IndexedItems(List<IndexedItem<T>> items, List<T> otherItems) {
        this.items = items;
    }

    /**
     * Example: queue [a, b, c] and items [a, c] give a at 0, then c at 1 in the shrunk [b, c].
     * restoreTo inserts c at 1, then a at 0, rebuilding [a, b, c]. indexOf takes the first equal
     * element.
     */
    public static <T> IndexedItems<T> extractMatches(Collection<T> items, List<T> queue) {
        ArrayList<IndexedItem<T>> matches = new ArrayList<>();
        for (T value : items) {
            int index = queue.indexOf(value);
            if (index >= 0) {
                queue.remove(index);
                matches.add(new IndexedItem<>(value, index));
            }
        }
        return new IndexedItems<>(matches, queue);
    }

    public List<IndexedItem<T>> getItems() {
        return Collections.unmodifiableList(items);
    }

    /**
     * Walks backwards from the iterator's position. Each earlier item with a larger index drops by
     * one; otherwise the inserted item's index rises by one.
     */
    public final void adjustIndices(ListIterator<IndexedItem<T>> iterator, IndexedItem<T> insertedItem) {
        while (iterator.hasPrevious()) {
            IndexedItem<T> leftItem = iterator.previous();
            if (leftItem.index > insertedItem.index) {
                leftItem.index--;
            } else {
                insertedItem.index++;
            }
        }
    }

    public int size() {
        return items.size();
    }

    /**
     * Returns true only when at least one item was reinserted.
     */
    public boolean restoreTo(List<T> otherItems) {
        int size = items.size();
        if (size > 0) {
            for (int i = size - 1; i >= 0; i--) {
                IndexedItem<T> item = items.get(i);
                otherItems.add(item.index, item.value);
                T value = item.value;
                if (value instanceof SectionedAdapter.EntryItem) {
                    ((SectionedAdapter.EntryItem) value).selected = false;
                }
            }
            return true;
        }
        return false;
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    @Override
    public Iterator<IndexedItem<T>> iterator() {
        return getItems().iterator();
    }
}
