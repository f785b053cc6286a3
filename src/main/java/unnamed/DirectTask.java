package unnamed;

import java.util.concurrent.Callable;

/**
 * A task given straight to an executor; it records its thread while it runs and is finished
 * afterwards.
 */
public final class DirectTask extends FutureDisposable implements Callable<Void> {

    public DirectTask(Runnable task) {
        super(task);
    }

    @Override
    public Void call() throws Exception {
        runner = Thread.currentThread();
        try {
            task.run();
        } finally {
            lazySet(finishedTask);
            runner = null;
        }
        return null;
    }
}
