package unnamed;

import java.util.concurrent.ExecutorService;

/**
 * A task runner whose work runs on a pool taken from the executor factory while it is started.
 */
public class PooledTaskRunner implements TaskRunner {
    public final ExecutorFactory2 executors;
    public ExecutorService pool;

    public PooledTaskRunner(ExecutorFactory2 executors) {
        this.executors = executors;
    }

    @Override
    public void start() {
        if (pool == null) {
            pool = executors.newCachedExecutor();
        }
    }

    @Override
    public void stop() {
        if (pool != null) {
            pool.shutdown();
            pool = null;
        }
    }

    @Override
    public void startWith(FusedLocationSource.Priority location) {
        start();
    }
}
