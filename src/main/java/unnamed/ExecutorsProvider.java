package unnamed;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExecutorsProvider implements ExecutorFactory2 {
    public final ExecutorService computationExecutor = newNamedScheduledPool("computation-pool", Math.max(2, Runtime.getRuntime().availableProcessors() - 1), 120);
    public final ExecutorService diskExecutor = Executors.newSingleThreadExecutor(new PriorityThreadFactory("disk", 10));
    public final ExecutorService networkExecutor = Executors.newCachedThreadPool(new PriorityThreadFactory("network", 10));
    public final ExecutorService legacyExecutor = newNamedScheduledPool("legacy-junk-pool", 4, 30);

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
    public ExecutorService newNamedPool(String name, int i, int i2) {
        return ExecutorFactory.createExecutor(this, name, i, i2);
    }

    @Override
    public ExecutorService newNamedQueuedPool(String str, int i, int i2, int i3, int i4, BlockingQueue<Runnable> blockingQueue, boolean z) {
        PriorityThreadFactory priorityThreadFactory = new PriorityThreadFactory(str, i4);
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(i, i2, i3, TimeUnit.SECONDS, new LinkedBlockingQueue(), priorityThreadFactory);
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        return threadPoolExecutor;
    }

    @Override
    public ExecutorService newNamedScheduledPool(String name, int i, int i2) {
        return ExecutorFactory.createDaemonExecutor(this, name, i, i2);
    }
}
