package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Keeps the pending results and task listeners of one API connection until they complete or are
 * dropped; an entry's value tells whether it is kept across a disconnect. Entries are held
 * weakly, so results nobody waits for any more can be collected.
 */
public final class ApiResult {
    public final Map<BasePendingResult<?>, Boolean> pendingResults =
            Collections.synchronizedMap(new WeakHashMap<>());
    public final Map<TaskCompletionSource, Boolean> listeners =
            Collections.synchronizedMap(new WeakHashMap<>());
}
