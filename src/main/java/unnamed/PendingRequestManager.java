/*
 * Owns a PendingRequestStore and can drop all of its pending requests in one call.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.WeakHashMap;

public class PendingRequestManager {

    public final PendingRequestStore store;

    public PendingRequestManager(final SortedRangeSet<FilterHolder> rangeSet) {
        store = new PendingRequestStore();
        Collections.newSetFromMap(new WeakHashMap());
    }

    public void clearAll(final SortedRangeSet<FilterHolder> rangeSet) {
        final PendingRequestStore store = this.store;
        // Requests not yet done are flagged cancelled before the store is cleared, since
        // afterwards they can no longer be reached through it.
        for (int i = 0; i < store.requests.size(); ++i) {
            PendingRequest request = store.requests.valueAt(i);
            if (!request.isDone()) {
                request.cancelled = true;
            }
        }
        store.requests.clear();
        store.keys.clear();
    }
}
