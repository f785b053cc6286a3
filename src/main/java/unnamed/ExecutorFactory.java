/*
 * Builds fixed-size pools named and prioritised by the caller, each with a new unbounded
 * LinkedBlockingQueue.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;

public final class ExecutorFactory {
    public static ExecutorService createExecutor(ExecutorFactory2 executorFactory, String name, int nThreads, int priority) {
        // Core and maximum sizes are both nThreads, so the pool never grows beyond it.
        return executorFactory.newNamedQueuedPool(name, nThreads, nThreads, priority, 10, new LinkedBlockingQueue(), false);
    }

    public static ExecutorService createDaemonExecutor(ExecutorFactory2 executorFactory, String name, int nThreads, int priority) {
        // Identical to createExecutor except that the final flag is true.
        return executorFactory.newNamedQueuedPool(name, nThreads, nThreads, priority, 10, new LinkedBlockingQueue(), true);
    }
}
