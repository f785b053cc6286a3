/*
 * Sends a coroutine exception to every handler loaded when the class initializes, then always to
 * the current thread's uncaught-exception handler. When a handler throws, that failure goes to the
 * uncaught handler at once and the loop moves on to the next handler, so one failing handler
 * doesn't stop the others.
 */
package unnamed;

import java.util.List;

import kotlin.ExceptionsKt;
import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.CoroutineExceptionHandler;

public final class CoroutineErrorHandler {
    /**
     * Handlers are loaded once, when the class initializes, into a mutable list that all calls
     * share.
     */
    public static final List<CoroutineExceptionHandler> handlers = CollectionsKt.toMutableList(CoroutineBuilders.asIterable(ExceptionHandlerLoader.load()));

    public static final void handleException(CoroutineContext context, Throwable exception) {
        for (CoroutineExceptionHandler handler : handlers) {
            try {
                handler.handleException(context, exception);
            } catch (Throwable handlerError) {
                Thread currentThread = Thread.currentThread();
                Thread.UncaughtExceptionHandler uncaughtHandler = currentThread.getUncaughtExceptionHandler();
                Throwable innerException;
                // If the handler rethrew the very same exception, it is passed on unchanged;
                // adding a throwable as suppressed to itself would throw IllegalArgumentException.
                if (exception == handlerError) {
                    innerException = exception;
                } else {
                    innerException = new RuntimeException("Exception while trying to handle coroutine exception", handlerError);
                    ExceptionsKt.addSuppressed(innerException, exception);
                }

                uncaughtHandler.uncaughtException(currentThread, innerException);
            }
        }

        // Runs after the loop in every case, even if there are no handlers or all of them failed.
        Thread currentThread = Thread.currentThread();
        currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread, exception);
    }
}
