package unnamed;

import android.view.View;

/**
 * What the navigation bar shows of the current tab: whether back is possible, the navigation flags
 * (bit 1 blocks back, bit 2 forward, 0x20 lets a custom back action stand in) and whether a page
 * is loading; and the tab manager, activity and action handler the bar's actions go to.
 */
public class NavigationBarState {
    public final LiveDataHolder<Boolean> backEnabled = new LiveDataHolder<>();
    public final LiveDataHolder<Integer> flags = new LiveDataHolder<>();
    public final LiveDataHolder<Boolean> loading = new LiveDataHolder<>();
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
