/*
 * Runs after a swipe removal in the history view. It rebuilds the owner view's sections first and
 * then clears its swipeCompleted flag, so the swipe state ends only after the rebuild.
 */
package unnamed;

import com.opera.android.history.HistoryAdapterView;

public class EntryRemovalCallback
        implements Runnable {
    public final HistoryAdapterView.SwipeEndListener owner;

    public EntryRemovalCallback(HistoryAdapterView.SwipeEndListener paramSwipeEndListener) {
        this.owner = paramSwipeEndListener;
    }

    @Override
    public void run() {
        this.owner.outer.rebuildSections();
        this.owner.outer.swipeCompleted = false;
    }
}
