/*
 * Factory contract for the app's executors: a single-thread executor, an IO executor and a cached
 * executor, plus named pools with a thread count and priority, one pool with full queue and
 * timeout settings, and a scheduled pool.
 */
package unnamed;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;

public interface ExecutorFactory2 {

    ExecutorService newSingleExecutor();

    ExecutorService newIoExecutor();

    ExecutorService newCachedExecutor();

    ExecutorService newNamedPool(String name, int threads, int priority);

    ExecutorService newNamedQueuedPool(String name, int corePoolSize, int maximumPoolSize, int keepAlive, int priority, BlockingQueue<Runnable> queue, boolean allowCoreThreadTimeOut);

    ExecutorService newNamedScheduledPool(String name, int threads, int priority);

}
