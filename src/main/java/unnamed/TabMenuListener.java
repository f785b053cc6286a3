/*
 * Handles tab menu choices by menu string id. The two close entries post a CloseAllTabsOperation
 * on the EventBus, scoped either to every tab in the category or to all but the active one. The
 * private-tab entry opens a new private tab, and every other id shows recently closed tabs.
 * Showing and dismissing the menu do nothing.
 */
package unnamed;

import com.opera.android.CloseAllTabsOperation;
import com.opera.android.OperaMainActivity;
import com.opera.android.RecentlyClosedTabs;
import com.opera.android.browser.Browser;
import com.opera.mini.pro.R;

public class TabMenuListener implements PopupMenu.DialogListener {
    public MenuHost host;
    
    public interface MenuHost {}
    
    public TabMenuListener(MenuHost activity) {
        host = activity;
    }
    
    @Override
    public boolean onItemSelected(int id) {
        switch (id) {
            case R.string.close_all_tabs_menu:
                EventBus.post(new CloseAllTabsOperation(CloseAllTabsOperation.TabCloseScope.AllInCategory));
                break;
            case R.string.close_other_tabs_menu:
                EventBus
                        .post(new CloseAllTabsOperation(CloseAllTabsOperation.TabCloseScope.AllInCategoryExceptActive));
                break;
            // The host must be an OperaMainActivity or this cast throws; the new private tab opens
            // the start page next to the active tab and becomes the current one.
            case R.string.add_private_tab_menu:
                ((OperaMainActivity) host).openNewTab(
                        Browser.BrowsingMode.Private,
                        ((OperaMainActivity) host).tabManager.activeTab,
                        "operaui://startpage",
                        Browser.NavigationSource.UiLink
                );
                break;
            default:
                // Reached by any id not listed above, so an unexpected id also opens the recently
                // closed tabs view.
                EventBus.post(new RecentlyClosedTabs.ShowOperation());
                break;
        }
        
        return true;
    }
    
    @Override
    public void onShow(PopupMenu.DialogData menuView) {}
    
    @Override
    public void onDismiss() {}
    
}
