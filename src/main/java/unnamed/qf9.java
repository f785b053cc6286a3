package unnamed;

import java.util.concurrent.Callable;

/**
 * Shared functions of the reactive chains: the action and consumer that do nothing, the error
 * consumer used where a chain was given none, and a supplier of a fixed value.
 */
public final class qf9 {
    /** Does nothing. */
    public static final CompletableAction c = () -> {
    };

    /** Ignores the value. */
    public static final ThrowingConsumer<Object> d = value -> {
    };

    /**
     * For chains subscribed without an error handler: the error is handed to the thread's
     * uncaught-exception handler, as an error nobody handles.
     */
    public static final ThrowingConsumer<Throwable> e = error -> {
        Thread thread = Thread.currentThread();
        Thread.UncaughtExceptionHandler handler = thread.getUncaughtExceptionHandler();
        if (handler != null) {
            handler.uncaughtException(thread, error);
        }
    };

    private qf9() {
    }

    /** Gives the same value every time, whether called as a supplier or as a mapper. */
    public static final class j<T> implements Callable<T>, ApplyFunction<Object, T> {
        public final T value;

        public j(T value) {
            this.value = value;
        }

        @Override
        public T call() {
            return value;
        }

        @Override
        public T apply(Object ignored) {
            return value;
        }
    }
}
