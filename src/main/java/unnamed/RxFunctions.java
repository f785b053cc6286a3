package unnamed;

/**
 * Shared functions of the reactive chains: the action and consumer that do nothing, and the error
 * consumer used where a chain was given none.
 */
public final class RxFunctions {
    /** Does nothing. */
    public static final CompletableAction EMPTY_ACTION = () -> {
    };

    /** Ignores the value. */
    public static final ThrowingConsumer<Object> EMPTY_CONSUMER = value -> {
    };

    /**
     * For chains subscribed without an error handler: the error is handed to the thread's
     * uncaught-exception handler, as an error nobody handles.
     */
    public static final ThrowingConsumer<Throwable> ON_ERROR_MISSING = error -> {
        Thread thread = Thread.currentThread();
        Thread.UncaughtExceptionHandler handler = thread.getUncaughtExceptionHandler();
        if (handler != null) {
            handler.uncaughtException(thread, error);
        }
    };

    private RxFunctions() {
    }
}
