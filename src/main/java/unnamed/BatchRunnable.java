/*
 * Holds a bookmarks fragment, an item list and a flag, and run() passes all three unchanged to
 * BookmarksFragment.openItems.
 */
package unnamed;

import java.util.List;

public class BatchRunnable implements Runnable {
    public final BookmarksFragment owner;
    public final List items;
    public final boolean flag;

    public BatchRunnable(BookmarksFragment owner, List items, boolean flag) {
        this.owner = owner;
        this.items = items;
        this.flag = flag;
    }

    @Override
    public void run() {
        BookmarksFragment.openItems(this.owner, this.items, this.flag);
    }
}
