/*
 * Starts and stops the private tabs service from the tab manager's private tab count, read afresh
 * on construction, removals and state changes.
 */
package unnamed;

import android.content.Context;

import com.opera.android.browser.PrivateTabsService;

public class PrivateTabsServiceController implements TabList.Callbacks {
    public final Context appContext;

    public PrivateTabsServiceController(Context context) {
        appContext = context.getApplicationContext();
        // Syncs the service with the current count at construction, starting or stopping it.
        if (AppContext.getTabManager().getPrivateTabCount() > 0) {
            PrivateTabsService.start(appContext);
        } else {
            PrivateTabsService.stop(appContext);
        }
    }


    @Override
    public void onItemRemoved(Tab tab) {
        // Removing the last private tab stops the service, and this callback never starts it.
        if (AppContext.getTabManager().getPrivateTabCount() <= 0) {
            PrivateTabsService.stop(appContext);
        }
    }

    @Override
    public void onItemStateChanged(Tab tab, int position, boolean selectEmpty) {
        // A state change can only start the service, and stopping is left to removals.
        if (AppContext.getTabManager().getPrivateTabCount() > 0) {
            PrivateTabsService.start(appContext);
        }
    }

    @Override
    public void onItemSelected(Tab t) {
    }

    @Override
    public void onItemReplaced(Tab newSelectedTab, Tab oldSelectedTab) {
    }
}
