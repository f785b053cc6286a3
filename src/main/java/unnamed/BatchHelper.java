/*
 * Runs a batch filter over one item by wrapping it in a single-element list; the filter must be a
 * MatchFilterImpl.
 */
package unnamed;

import java.util.Collections;

public final class BatchHelper {
    public static boolean applyToSingle(MatchFilter batchFilter, ExpiringItem item) {
        return ((MatchFilterImpl) batchFilter).applyToAll(Collections.singletonList(item));
    }
}
