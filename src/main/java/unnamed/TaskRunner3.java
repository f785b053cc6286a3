/*
 * Starts AsyncTasks on executors so that a full queue does not throw at the caller: before each
 * start it installs a PurgingRejectionHandler on the executor, at most once per executor, and a
 * start still rejected returns false. The default executor is a named pool built through
 * AppContext with a queue bounded at 128 tasks. execute and executeOn only forward to the two
 * Safely methods.
 */
package unnamed;

import android.os.AsyncTask;

import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

public abstract class TaskRunner3 {
    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * Between 2 and 4 core threads: 8 processors give max(2, min(7, 4)) = 4, and 2 processors give
     * max(2, min(1, 4)) = 2. The maximum is twice the processors plus one, 17 for 8.
     */
    public static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));
    public static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;

    /**
     * An {@link Executor} that can be used to execute tasks in parallel.
     */
    public static final Executor THREAD_POOL_EXECUTOR;

    /**
     * Executors that already carry the purging handler, so it is installed once per executor and
     * never wrapped around itself.
     */
    public static final Set<Executor> configuredExecutors;

    static {
        final ExecutorFactory2 fac = AppContext.getExecutors();
        final LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<>(128);
        THREAD_POOL_EXECUTOR = ((ExecutorsProvider) fac).newNamedQueuedPool("legacy-async-task-executor", CORE_POOL_SIZE,
                MAXIMUM_POOL_SIZE, 30, 10, queue, true);
        configuredExecutors = StringUtils.newWeakHashSet();
    }

    /**
     * Use this instead of {@link AsyncTask#executeOnExecutor} to be more robust in case of rejected job execution.
     */
    @SafeVarargs
    public static <Params, Progress, Result> boolean executeOnExecutorSafely(Executor exec,
        AsyncTask<Params, Progress, Result> at, Params... params)
    {
        // Only RejectedExecutionException becomes false; other exceptions from executeOnExecutor
        // still reach the caller.
        ensureRejectionHandler(exec);
        try {
            at.executeOnExecutor(exec, params);
            return true;
        } catch (RejectedExecutionException e) {
            return false;
        }
    }

    @SafeVarargs
    public static <Params, Progress, Result> boolean executeOnDefaultSafely(
        AsyncTask<Params, Progress, Result> at, Params... params)
    {
        return executeOnExecutorSafely(THREAD_POOL_EXECUTOR, at, params);
    }

    public static void ensureRejectionHandler(Executor exec) {
        // Executors that are not a ThreadPoolExecutor, or are already shut down, get no handler
        // and are not recorded, so they are checked again on each call.
        if (configuredExecutors.contains(exec)) {
            return;
        }
        if (exec instanceof ThreadPoolExecutor) {
            ThreadPoolExecutor tpe = (ThreadPoolExecutor) exec;
            if (!tpe.isShutdown()) {
                // The existing handler becomes the delegate, so a rejection that the retry cannot
                // absorb is handled as it was before.
                RejectedExecutionHandler delegate = tpe.getRejectedExecutionHandler();
                tpe.setRejectedExecutionHandler(new PurgingRejectionHandler(delegate));
                configuredExecutors.add(exec);
            }
        }
    }

    // Purges the queue and retries once before handing over to the original handler
    public static class PurgingRejectionHandler implements RejectedExecutionHandler {
        public final RejectedExecutionHandler delegate;
        public final ThreadLocal<Boolean> isRetrying = new ThreadLocal<Boolean>() {
            @Override
            public Boolean initialValue() {
                return Boolean.FALSE;
            }
        };

        public PurgingRejectionHandler(RejectedExecutionHandler delegate) {
            this.delegate = delegate;
        }

        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor exec) {
            // The thread-local flag allows one retry per rejection on the calling thread: the
            // nested execute sees isRetrying true, so a second rejection goes straight to the
            // delegate. purge removes cancelled Future tasks from the queue, which can free room
            // for the retry. A shut-down executor goes to the delegate without a retry.
            if (exec.isShutdown() || isRetrying.get()) {
                delegate.rejectedExecution(r, exec);
            } else {
                exec.purge();
                isRetrying.set(true);
                try {
                    exec.execute(r);
                } finally {
                    // Cleared in finally, so after a retry that throws, the next rejection on this
                    // thread can retry again.
                    isRetrying.set(false);
                }
            }
        }
    }

    /** The same as executeOnExecutorSafely, under the name its callers use. */
    @SafeVarargs
    public static <Params, Progress, Result> boolean executeOn(Executor exec,
        AsyncTask<Params, Progress, Result> at, Params... params)
    {
        return executeOnExecutorSafely(exec, at, params);
    }

    /** The same as executeOnDefaultSafely. */
    @SafeVarargs
    public static <Params, Progress, Result> boolean execute(
        AsyncTask<Params, Progress, Result> at, Params... params)
    {
        return executeOnDefaultSafely(at, params);
    }
}
