package unnamed;

import kotlin.coroutines.Continuation;

/**
 * Resumes the continuation with a failure wrapping the stored exception.
 */
public final class ExceptionCallbackTask implements Runnable {

    public final Continuation callback;
    public final Exception error;

    public ExceptionCallbackTask(Continuation continuation, Exception exception) {
        this.callback = continuation;
        this.error = exception;
    }

    @Override public final void run() {
        CoroutineBuilders.intercepted(this.callback).resumeWith(CoroutineBuilders.failure(this.error));
    }
}
