/*
 * Navigation history over a list of entries with a current position. removeInvalidEntries prunes
 * entries that cannot be restored while keeping the position on the same surviving entry, or on
 * the one before it (-1 if none).
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public abstract class FilterableList<T extends HistoryEntry> implements NavigationHistory {
    public int currentIndex;
    public List<T> items;

    public FilterableList(int index, List<T> list) {
        this.currentIndex = index;
        this.items = list;
    }

    @Override
    public HistoryEntry getEntry(int index) {
        return this.items.get(index);
    }

    // Drops invalid entries and shifts the current index past the removed ones.
    @Override
    public boolean removeInvalidEntries() {
        boolean currentInvalid = false;
        if (this.currentIndex >= 0 && this.currentIndex < this.items.size() && !this.items.get(this.currentIndex).canRestore()) {
            currentInvalid = true;
        }
        int newIndex = 0;
        // Counts the invalid entries at or before the current index, which needs currentIndex
        // below the list size. Example: with [A, B(bad), C] and index 2 the count is 1, so after
        // removal index 1 points at C again. With index 1 on B, the index becomes 0, which is A.
        for (int i = 0; i <= this.currentIndex; i++) {
            if (!this.items.get(i).canRestore()) {
                newIndex++;
            }
        }
        this.currentIndex -= newIndex;
        Iterator<T> it = this.items.iterator();
        while (it.hasNext()) {
            if (!it.next().canRestore()) {
                it.remove();
            }
        }
        return currentInvalid;
    }

    @Override
    public int getCurrentIndex() {
        return this.currentIndex;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }
}
