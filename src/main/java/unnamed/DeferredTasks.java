package unnamed;

/**
 * Runs a task on the main thread after a delay given in seconds.
 */
public final class DeferredTasks {
    public static void post(Runnable task, float delaySeconds) {
        MainThread.postDelayed(task, (long) (delaySeconds * 1000));
    }
}
