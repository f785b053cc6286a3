/*
 * MenuBuilder for a bottom navigation view. It allows at most five items, makes every added item
 * exclusively checkable, and refuses submenus.
 */
package unnamed;

import android.content.Context;
import android.view.MenuItem;
import android.view.SubMenu;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;

public final class BottomNavigationMenu extends MenuBuilder {
    public BottomNavigationMenu(Context context) {
        super(context);
    }

    @Override
    public MenuItem addInternal(int groupId, int itemId, int order, CharSequence title) {
        // size() counts the items already present, so adding a sixth item throws before anything
        // is inserted.
        if (size() + 1 > 5) {
            throw new IllegalArgumentException("Maximum number of items supported by BottomNavigationView is 5. Limit can be checked with BottomNavigationView#getMaxItemCount()");
        }
        // Dispatch is paused around the add and the checkable change, so listeners are told about
        // both together when dispatch resumes.
        stopDispatchingItemsChanged();
        MenuItem menuItem = super.addInternal(groupId, itemId, order, title);
        ((MenuItemImpl) menuItem).setExclusiveCheckable(true);
        startDispatchingItemsChanged();
        return menuItem;
    }

    @Override
    public SubMenu addSubMenu(int groupId, int itemId, int order, CharSequence title) {
        throw new UnsupportedOperationException("BottomNavigationView does not support submenus");
    }
}
