/*
 * Task continuation that removes its pair from the registry's pending requests when the task
 * completes, then returns that same task unchanged.
 */
package unnamed;

import com.google.android.gms.tasks.Task;
import android.util.Pair;

public final class PairRemover implements Continuation2 {
    public final PendingRequestRegistry registry;
    public final Pair pair;

    public PairRemover(PendingRequestRegistry registry, Pair pair) {
        this.registry = registry;
        this.pair = pair;
    }

    @Override
    public final Object onComplete(Task task) {
        PendingRequestRegistry registry = this.registry;
        Pair pair = this.pair;
        // Synchronizing on the registry keeps this removal from overlapping with other code that
        // locks the same registry object.
        synchronized (registry) {
            registry.requests.remove(pair);
        }
        return task;
    }
}
