package unnamed;

import com.opera.android.history.HistoryAdapterView;

/**
 * Rebuilds the sections of the owning history view and clears its swipe flag.
 */
public class SectionRemovalCallback implements Runnable {
    public final HistoryAdapterView.SwipeEndListener historyView;

    public SectionRemovalCallback(HistoryAdapterView.SwipeEndListener callback) {
        historyView = callback;
    }

    @Override
    public void run() {
        // Works on the outer history view reached through the listener. Sections are rebuilt
        // before the swipe flag is cleared.
        historyView.outer.rebuildSections();
        historyView.outer.swipeCompleted = false;
    }
}
