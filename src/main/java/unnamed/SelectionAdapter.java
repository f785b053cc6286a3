/*
 * Undo adapter for a single media entry. removeItems removes only the first selected entry from
 * the owner's media list and returns the selection matched against that one-item list.
 * restoreItems puts the entry back only when exactly one item was removed.
 */
package unnamed;

import android.database.DataSetObserver;

import java.util.ArrayList;
import java.util.List;

public class SelectionAdapter implements UndoAdapter<MediaEntry> {

    public final ViewArgs host;

    public SelectionAdapter(ViewArgs host) {
        this.host = host;
    }

    @Override
    public IndexedItems<MediaEntry> removeItems(List<MediaEntry> selection) {
        MediaEntry item = (MediaEntry) selection.iterator().next();
        host.owner.mediaList.remove(item);

        ArrayList items = new ArrayList();
        items.add(item);

        return IndexedItems.extractMatches(selection, items);
    }

    @Override
    public void restoreItems(IndexedItems<MediaEntry> params) {
        if (params.size() != 1) {
            return;
        }

        MediaEntry item = (MediaEntry) ((IndexedItem) params.getItems().get(0)).value;
        host.owner.mediaList.restore(item);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {

    }
}
