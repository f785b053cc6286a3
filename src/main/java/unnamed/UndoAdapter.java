package unnamed;

import android.database.DataSetObserver;

import java.util.List;

/**
 * A list whose removals the undo bar can take back: removeItems takes the items out and returns
 * them with their positions, restoreItems puts such a batch back where it was. The undo bar
 * watches the list, since an outside change makes the stored positions stale.
 */
public interface UndoAdapter<T> {
    IndexedItems<T> removeItems(List<T> items);

    void restoreItems(IndexedItems<T> batch);

    void registerDataSetObserver(DataSetObserver observer);
}
