/*
 * Routes a bottom-navigation item click to the menu, and marks the item checked itself when the
 * menu does not handle the action.
 */
package unnamed;

import android.view.View;

public class ToggleClickListener implements View.OnClickListener {

    public final BottomNavigationView presenter;

    public ToggleClickListener(BottomNavigationView toggleMenuItem) {
        this.presenter = toggleMenuItem;
    }

    @Override
    public void onClick(View toggleView) {
        // Requires the clicked view to be a BottomNavigationItemView, otherwise a
        // ClassCastException is thrown.
        MenuItemImpl itemData = ((BottomNavigationItemView) toggleView).itemData;

        // Passes flags 0 to the menu along with the menu presenter; a false result means the
        // action was not handled.
        if (!this.presenter.menu.performItemAction(itemData, this.presenter.menuPresenter, 0)) {
            itemData.setChecked(true);
        }
    }
}
