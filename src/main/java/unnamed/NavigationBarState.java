package unnamed;

import android.view.View;
import androidx.lifecycle.MutableLiveData;

/**
 * What the navigation bar shows of the current tab: whether it shows the start page (backEnabled),
 * the navigation flags (bit 1 set when back acts, going back or closing a tab without history, bit
 * 2 forward; 0x20 and 0x40 let the custom back and forward actions stand in) and whether a page is loading; and the tab manager, activity
 * and action handler the bar's actions go to. The main activity feeds it from the tab events.
 */
public class NavigationBarState {
    public final MutableLiveData<Boolean> backEnabled = new MutableLiveData<>();
    public final MutableLiveData<Integer> flags = new MutableLiveData<>();
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    public Object tabManager;
    public Object activity;
    public Object actionHandler;

    /** Shows the back history of the current tab under the anchor, if it has any. */
    public void showBackHistory(View anchor) {
        Tab tab = ((TabManager) tabManager).currentTab;
        if (NavStackMenu.hasHistory(tab, true)) {
            NavStackMenu.showHistoryMenu(anchor.getContext(), tab, true, anchor);
        }
    }
}
