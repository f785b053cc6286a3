/*
 * Context-menu handler for one history entry. It offers a single remove item, and when that item
 * is chosen it removes the entry at its position through the history adapter, then rebuilds the
 * list's sections.
 */
package unnamed;

import com.opera.android.history.HistoryUi;
import com.opera.mini.pro.R;

import java.util.Collections;
import java.util.List;

public class RemoveHistoryItemListener implements ContextMenu2.ContextMenuListener {

    public final HistoryUi.ItemClickListener ui;
    public final SectionedAdapter.RemovableItem item;
    public final int position;

    public RemoveHistoryItemListener(HistoryUi.ItemClickListener ui, SectionedAdapter.RemovableItem item, int position) {
        this.ui = ui;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onMenuClosed(ContextMenu2 contextMenu2) {
    }

    @Override
    public List<ContextMenu2.ContextMenuItem> getMenuItems() {
        // Both constructor arguments are the same string resource; onItemSelected matches on that
        // value.
        return Collections.singletonList(new ContextMenu2.ContextMenuItem(
                R.string.ctx_menu_remove_history_item, R.string.ctx_menu_remove_history_item));
    }

    @Override
    public boolean onItemSelected(int id) {
        if (id == R.string.ctx_menu_remove_history_item) {
            // Sections are rebuilt in the callback given to removeItem, which runs only after the
            // adapter handles the removal.
            ui.adapter.removeItem(item, position, new Runnable() {
                @Override
                public void run() {
                    ui.adapter.adapterView.rebuildSections();
                }
            });
        }
        // Returns true for any id, including ids it does not act on.
        return true;
    }
}
