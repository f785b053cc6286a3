/*
 * Supplies the items of a two-entry context menu, copy and search. Selecting either one passes
 * that item's id to the callback together with the stored request. Closing the menu does nothing.
 */
package unnamed;

import com.opera.mini.pro.R;

import java.util.Arrays;
import java.util.List;

public class ContextMenuItemsProvider implements ContextMenu2.ContextMenuListener {
    public final LoadObserver.LoadObserverCallback callback;
    public final ContextMenuRequest request;

    public ContextMenuItemsProvider(LoadObserver.LoadObserverCallback callback, ContextMenuRequest request) {
        this.callback = callback;
        this.request = request;
    }

    @Override
    public boolean onItemSelected(int id) {
        // Copy and search are forwarded and reported as handled. Any other id returns false, so
        // the selection is left for other handlers.
        switch (id) {
            case R.id.context_menu_copy:
            case R.id.context_menu_search:
                callback.onAction(id, request);
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onMenuClosed(ContextMenu2 menu) {
    }

    @Override
    public List<ContextMenu2.ContextMenuItem> getMenuItems() {
        // The list is fixed-size and always in the order copy, then search; each item pairs a
        // string resource with the id that onItemSelected matches.
        return Arrays.asList(
                new ContextMenu2.ContextMenuItem(
                        R.string.ctx_menu_copy,
                        R.id.context_menu_copy
                ),
                new ContextMenu2.ContextMenuItem(
                        R.string.ctx_menu_search,
                        R.id.context_menu_search
                )
        );
    }
}
