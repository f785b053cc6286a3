/*
 * Handles tab navigation events and passes each new navigation to a NavigationTracker, skipping a
 * repeat of the last seen navigation id, internal UI URLs and redirects.
 */
package unnamed;

import com.opera.android.analytics.BinaryOSPTracking;
import com.opera.android.analytics.TabNavigatedStatsEvent;

public class TabNavigatedTracker extends TabNavigatedEventBinder {

    public final StateHolder3 tracker;

    public TabNavigatedTracker(EventHandler.EventDispatcher dis, StateHolder3 tracker) {
        super(dis);
        this.tracker = tracker;
    }

    @Override
    @RuntimeMethodAnnotation
    public void onTabNavigated(TabNavigatedStatsEvent stats) {
        // The injected StateHolder3 must be a NavigationTracker, or this cast throws
        // ClassCastException.
        int previous = ((BinaryOSPTracking.NavigationTracker) tracker).lastState;
        int current = stats.navigationId;
        if (previous == current) {
            return;
        }
        ((BinaryOSPTracking.NavigationTracker) tracker).lastState = current;

        // The id is stored before this check, so a repeat of a skipped redirect is dropped as
        // well.
        TabData tab = stats.tab;
        if (!UrlUtils.isOperauiUrl(tab.url) && !stats.isRedirect) {
          ((BinaryOSPTracking.NavigationTracker) tracker).trackNavigation(tab.url, stats.type);
        }
    }
}
