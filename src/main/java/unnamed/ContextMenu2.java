package unnamed;

import android.content.Context;

import java.util.List;

/**
 * A context menu: a list of items, each with an action id and a text, and the listener that acts
 * on the chosen item and hears when the menu closes. Subclasses decide how the menu is shown.
 */
public abstract class ContextMenu2 {
    /** One entry: the string resource shown and the id reported on selection. */
    public static class ContextMenuItem {
        public final int id;
        public final int text;

        public ContextMenuItem(int text, int id) {
            this.id = id;
            this.text = text;
        }
    }

    /** Acts on a chosen item; true when the choice was handled and the menu may close. */
    public interface ContextMenuListener2 {
        boolean onItemSelected(int id);

        void onMenuClosed(ContextMenu2 menu);
    }

    /** A listener that also supplies the menu's items. */
    public interface ContextMenuListener extends ContextMenuListener2 {
        List<ContextMenuItem> getMenuItems();
    }

    public final List<ContextMenuItem> items;
    public final ContextMenuListener2 listener;

    public ContextMenu2(List<ContextMenuItem> items, ContextMenuListener2 listener) {
        this.items = items;
        this.listener = listener;
    }

    public ContextMenu2(ContextMenuListener listener) {
        this(listener.getMenuItems(), listener);
    }

    public abstract void show(Context context);

    /** Closes the menu if it is showing. */
    public abstract void onDismiss();
}
