package unnamed;

import android.os.AsyncTask;

/**
 * Task helpers: running an AsyncTask on the shared thread pool, sizing queues, and the error
 * checks of the reactive streams (which CoroutineBuilders carries out).
 */
public final class AsyncTasks {
    private AsyncTasks() {
    }

    /** Runs the task on the shared pool, so tasks run side by side rather than one at a time. */
    @SafeVarargs
    public static <P> void execute(AsyncTask<P, ?, ?> task, P... params) {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }

    /** The smallest power of two not below value (value must be positive); 1000 gives 1024. */
    public static int roundToPowerOfTwo(int value) {
        return 1 << (32 - Integer.numberOfLeadingZeros(value - 1));
    }

    /** Rethrows errors that must not be swallowed, see CoroutineBuilders.throwIfFatal. */
    public static void throwIfFatal(Throwable t) {
        CoroutineBuilders.throwIfFatal(t);
    }

    /** Reports an error that has nowhere left to go, see CoroutineBuilders.onError. */
    public static void onUnhandledError(Throwable t) {
        CoroutineBuilders.onError(t);
    }

    /** Marks a module's definition as a view model. */
    public static void register(BeanDefinition<?> definition) {
        definition.options.viewModel = true;
    }
}
