/*
 * Pairs an executor with a map that caches load results keyed by a pair of strings; the map starts
 * empty.
 */
package unnamed;

import android.util.Pair;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.concurrent.Executor;

public class PendingRequests2 {

    @NonNull
    public final Executor executor;
    public final Map<Pair<String, String>, LoadResult<Named>> requestCache = new CompactMap<>();

    public PendingRequests2(@NonNull Executor executor) {
        this.executor = executor;
    }
}
