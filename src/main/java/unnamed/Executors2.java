package unnamed;

import java.util.concurrent.Executor;

/**
 * The executor that task continuations and listeners run on when the caller needs no thread of
 * its own: it runs each task at once on the thread that completes the task.
 */
public final class Executors2 {
    public static final Executor EXECUTOR = Runnable::run;

    private Executors2() {
    }
}
