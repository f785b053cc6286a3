/*
 * Backs a history row's context menu with a single remove item. Choosing it asks the history
 * adapter to drop the entry at its position, and the adapter view then rebuilds its sections.
 */
package unnamed;

import android.view.View;

import com.opera.android.history.HistoryUi;
import com.opera.mini.pro.R;

import java.util.Collections;
import java.util.List;

/**
 * The context menu of one history entry: its one item removes the entry from the history.
 */
public class RemoveEntryListener implements ContextMenu2.ContextMenuListener {

    /**
     * Its adapter performs the removal, and that adapter's view is rebuilt afterwards.
     */
    public final HistoryUi.ItemClickListener ui;
    /** The row the menu was opened on. */
    public final View view;
    /**
     * The entry and its adapter position are captured when the menu opened and passed unchanged to
     * removeEntry.
     */
    public final SectionedAdapter.EntryItem item;
    public final int position;

    public RemoveEntryListener(HistoryUi.ItemClickListener ui, View view, SectionedAdapter.EntryItem item,
            int position) {
        this.ui = ui;
        this.view = view;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onMenuClosed(ContextMenu2 contextMenu2) {
    }

    @Override
    public List<ContextMenu2.ContextMenuItem> getMenuItems() {
        // The same string resource serves as both item id and label, which is why onItemSelected
        // compares the id against it.
        return Collections.singletonList(new ContextMenu2.ContextMenuItem(
                R.string.ctx_menu_remove_history_item, R.string.ctx_menu_remove_history_item));
    }

    @Override
    public boolean onItemSelected(int id) {
        if (id == R.string.ctx_menu_remove_history_item) {
            // The rebuild runs in the callback handed to removeEntry, so sections are recomputed
            // only once the adapter has run it.
            ui.adapter.removeEntry(item, position, new Runnable() {
                @Override
                public void run() {
                    ui.adapter.adapterView.rebuildSections();
                }
            });
        }
        // It returns true for any id, including one it did not act on.
        return true;
    }
}
