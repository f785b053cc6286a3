/*
 * Ties a ScrollLoadTracker to the adapter lifecycle. start marks it active and registers it as a
 * scroll listener; stop unregisters it and marks it inactive; release also drops its adapter,
 * RecyclerView and layout manager. The attached flag keeps adding and removing paired, and both
 * are skipped unless the RecyclerView and layout manager are set.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public class ScrollTrackerLifecycle extends AdapterStateHolder {

    public final ScrollLoadTracker tracker;

    public ScrollTrackerLifecycle(ScrollLoadTracker scrollTracker, DelegateManager delegateManager) {
        super(delegateManager);
        this.tracker = scrollTracker;

    }

    @Override
    public void stop() {
        if (tracker.attached && tracker.recyclerView != null && tracker.layoutManager != null) {
            tracker.recyclerView.removeOnScrollListener(tracker);
            tracker.attached = false;
        }
        tracker.active = false;

        super.stop();
    }

    @Override
    public void release() {
        if (tracker.attached && tracker.recyclerView != null && tracker.layoutManager != null) {
            tracker.recyclerView.removeOnScrollListener(tracker);
            tracker.attached = false;
        }
        tracker.adapter = null;
        tracker.recyclerView = null;
        tracker.layoutManager = null;

        super.release();
    }

    @Override
    public void start() {
        // The base start runs before the tracker becomes active, while stop and release do their
        // own work before calling the base.
        super.start();
        tracker.active = true;
        // If the RecyclerView or layout manager is missing now, nothing here attaches the tracker
        // later; only another start does.
        if (!tracker.attached && tracker.recyclerView != null
                && tracker.layoutManager != null) {
            tracker.attached = true;
            tracker.recyclerView.addOnScrollListener(tracker);
        }
    }

}
