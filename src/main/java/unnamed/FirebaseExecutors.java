/*
 * Supplies an executor that runs each task on the calling thread, plus a factory for a small
 * background pool.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class FirebaseExecutors {
    public static final Executor DIRECT_EXECUTOR = Runnable::run;

    public static ExecutorService createExecutor() {
        // With a core size of 0 and an unbounded queue, the pool never grows past one worker, so
        // tasks run one at a time in order; the worker ends after 30 idle seconds.
        return new ThreadPoolExecutor(0, 1, 30, TimeUnit.SECONDS, new LinkedBlockingQueue(), new NamedThreadFactory2("firebase-iid-executor"));
    }
}
