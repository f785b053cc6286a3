/*
 * Runs a wrapped task while recording the running thread in runner, then clears it. If the task
 * throws, it marks itself finished and passes the error to CoroutineBuilders.onError instead of
 * rethrowing.
 */
package unnamed;

public final class TrackedRunnable extends FutureDisposable implements Runnable {
    public TrackedRunnable(Runnable task) {
        super(task);
    }

    @Override
    public void run() {
        this.runner = Thread.currentThread();

        try {
            this.task.run();
            this.runner = null;
        } catch (Throwable e) {
            this.runner = null;
            this.lazySet(finishedTask);
            CoroutineBuilders.onError(e);
        }

    }
}
