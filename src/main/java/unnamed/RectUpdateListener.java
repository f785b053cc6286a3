/*
 * Tracks one attached list item, along with an index and bounds. Any range change, insertion or
 * removal posts a reset task to the main thread. That task detaches the listener from its item by
 * removing it from the item's observer list and clearing the index back to -1.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.graphics.Rect;

import java.util.List;

public class RectUpdateListener implements DataObserverRegistry.ItemObserver, ItemTracker {

    public static final class ScopeHolder {
        public ScopeHolder(DefaultConstructorMarker marker) {
        }
    }

    public ListItem2
            attachedHolder;
    public int index = -1;
    public Rect bounds = new Rect();

    public final Runnable resetTask = new ResetTask();

    public RectUpdateListener(NewsCategoryController host) {
    }

    @Override
    public void onRangeChanged(int position, int itemCount) {
        // Resetting is deferred through the main thread, so a burst of changes leads to posted
        // resets rather than detaching inside the callback.
        MainThread.post(resetTask);
    }

    @Override
    public void onItemsAdded(int position, List<ListItem2> items) {
        MainThread.post(resetTask);
    }

    @Override
    public void onItemsRemoved(int position, List<ListItem2> items) {
        MainThread.post(resetTask);
    }

    /**
     * The argument is ignored, and the item stored in attachedHolder is the one detached; with
     * nothing attached the call does nothing.
     */
    public final void detach(ListItem2 item) {
        ListItem2 cardItem = attachedHolder;
        if (cardItem == null) {
            return;
        }
        if (cardItem != null) {
            cardItem.helper.observers
                    .remove(this);
        }
        // Clearing the holder makes repeated posted resets harmless no-ops.
        attachedHolder = null;
        index = -1;
    }

    public class ResetTask implements Runnable {
        @Override
        public void run() {
            detach(null);
        }
    }
}
