/*
 * History list backed by FilterableList whose entries can be collapsed down to the current one.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class MutableNavigationHistory extends FilterableList<HistoryEntry> {

    public MutableNavigationHistory(int currentIndex) {
        super(currentIndex, new ArrayList<>());
    }

    public MutableNavigationHistory(List<HistoryEntry> entries, int currentIndex) {
        super(currentIndex, entries);
    }

    // keeps only the current entry
    @Override
    public void keepCurrentOnly() {
        // With one entry or none nothing changes; otherwise, for example with three entries at
        // index 2, only entry 2 remains and the index becomes 0.
        if (this.items.size() > 1) {
            HistoryEntry current = this.getEntry(this.currentIndex);
            this.items.clear();
            this.items.add(current);
            this.currentIndex = 0;
        }

    }
}
