/*
 * Supplies executors. Four pools are built when the provider is created, and three of them are
 * handed back on every call by the single, IO and cached accessors. The named variants build a new
 * pool on each call, through ExecutorFactory or a ThreadPoolExecutor.
 */
package unnamed;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExecutorsProvider implements ExecutorFactory2 {
    /**
     * One thread fewer than the processor count but at least two: 8 processors give 7 threads, 2
     * give 2; the 120 is the priority argument.
     */
    public final ExecutorService computationExecutor = newNamedScheduledPool("computation-pool", Math.max(2, Runtime.getRuntime().availableProcessors() - 1), 120);
    public final ExecutorService diskExecutor = Executors.newSingleThreadExecutor(new PriorityThreadFactory("disk", 10));
    public final ExecutorService networkExecutor = Executors.newCachedThreadPool(new PriorityThreadFactory("network", 10));
    public final ExecutorService legacyExecutor = newNamedScheduledPool("legacy-junk-pool", 4, 30);

    /**
     * Field initializers have already built every pool when this body runs, so the flag does not
     * affect them.
     */
    public ExecutorsProvider(boolean z) {
    }

    @Override
    public ExecutorService newSingleExecutor() {
        return this.computationExecutor;
    }

    @Override
    public ExecutorService newIoExecutor() {
        return this.diskExecutor;
    }

    @Override
    public ExecutorService newCachedExecutor() {
        return this.networkExecutor;
    }

    @Override
    public ExecutorService newNamedPool(String name, int threads, int priority) {
        return ExecutorFactory.createExecutor(this, name, threads, priority);
    }

    @Override
    public ExecutorService newNamedQueuedPool(String name, int corePoolSize, int maximumPoolSize, int keepAlive, int priority, BlockingQueue<Runnable> blockingQueue, boolean allowCoreThreadTimeOut) {
        PriorityThreadFactory priorityThreadFactory = new PriorityThreadFactory(name, priority);
        // A fresh unbounded queue means the pool never grows past corePoolSize, and with core
        // timeout on, idle threads end after keepAlive seconds.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAlive, TimeUnit.SECONDS, new LinkedBlockingQueue(), priorityThreadFactory);
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        return threadPoolExecutor;
    }

    @Override
    public ExecutorService newNamedScheduledPool(String name, int threads, int priority) {
        return ExecutorFactory.createDaemonExecutor(this, name, threads, priority);
    }
}
