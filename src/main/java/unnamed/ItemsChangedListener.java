/*
 * Passes each batch of removed bookmark items to the host fragment's dataSetController through
 * addItems.
 */
package unnamed;

import java.util.List;

public class ItemsChangedListener implements BookmarkActions.ChildCallback
{
    public final BookmarksFragment host;

    public ItemsChangedListener(BookmarksFragment host)
    {
        this.host = host;
    }

    @Override
    public void onItemsRemoved(List<BookmarkItemRecord> items)
    {
        host.dataSetController.addItems(items);
    }
}
