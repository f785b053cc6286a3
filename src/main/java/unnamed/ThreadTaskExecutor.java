package unnamed;

import java.util.concurrent.Executor;

/**
 * Runs each task on a thread of its own.
 */
public final class ThreadTaskExecutor implements Executor {
    @Override
    public void execute(Runnable task) {
        new Thread(task).start();
    }
}
