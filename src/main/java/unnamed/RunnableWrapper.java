package unnamed;

import android.os.Process;

/**
 * Runs the wrapped runnable; when made with a priority, the thread takes that priority
 * (android.os.Process) before the work starts.
 */
public final class RunnableWrapper implements Runnable {
    public static final int KEEP_PRIORITY = Integer.MIN_VALUE;

    public final Runnable runnable;
    public final int priority;

    public RunnableWrapper(Runnable runnable) {
        this(runnable, KEEP_PRIORITY);
    }

    public RunnableWrapper(Runnable runnable, int priority) {
        this.runnable = runnable;
        this.priority = priority;
    }

    @Override
    public void run() {
        if (priority != KEEP_PRIORITY) {
            Process.setThreadPriority(priority);
        }
        runnable.run();
    }
}
