/*
 * Shows a one-item popup menu for a received file and routes Remove into an undo bar that the
 * fragment keeps in its pendingLoad field. The bar later calls removeItems and restoreItems, and
 * both report each entry to the fragment's listener.
 */
package unnamed;

import android.database.DataSetObserver;
import android.view.View;
import android.widget.PopupMenu;

import com.opera.mini.pro.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The row menu of the received files list. Remove hides the file through the fragment's callbacks
 * behind an undo bar; when the bar goes, the undo callback gets the files to drop for good.
 */
public class FileActionListener implements UndoAdapter<MediaEntry> {
    public final ReceivedFilesFragment fragment;

    public FileActionListener(ReceivedFilesFragment fragment) {
        this.fragment = fragment;
    }

    public void showMenu(final MediaEntry entry, View anchor,
                         final UndoBarController2.UndoCallback<MediaEntry> callback) {
        PopupMenu menu = new PopupMenu(anchor.getContext(), anchor);
        menu.getMenu().add(R.string.remove_button);
        // The menu holds a single item, so any click on it means remove; returning true marks the
        // click as handled.
        menu.setOnMenuItemClickListener(item -> {
            remove(entry, callback);
            return true;
        });
        menu.show();
    }

    public void remove(MediaEntry entry, UndoBarController2.UndoCallback<MediaEntry> callback) {
        // The controller is made on the first removal and kept on the fragment, so later removals
        // add to the same bar instead of opening another.
        if (this.fragment.pendingLoad == null) {
            this.fragment.pendingLoad = UndoBarController2.create(this.fragment.requireActivity(), callback, this);
        }
        this.fragment.pendingLoad.addItems(Collections.singletonList(entry));
    }

    @Override
    public IndexedItems<MediaEntry> removeItems(List<MediaEntry> items) {
        List<MediaEntry> queue = new ArrayList<>(items);
        IndexedItems<MediaEntry> removed = IndexedItems.extractMatches(items, queue);
        // Every entry in the batch is reported to the listener as cancelled, whatever
        // extractMatches returned.
        for (MediaEntry entry : items) {
            fragment.listener.onFileCancelled(entry);
        }
        return removed;
    }

    @Override
    public void restoreItems(IndexedItems<MediaEntry> batch) {
        // Each restored entry goes back to the listener through onFileOpened.
        for (IndexedItem<MediaEntry> item : batch) {
            fragment.listener.onFileOpened(item.value);
        }
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
    }
}
