/*
 * Resumes a suspended coroutine with a failure carrying the stored exception, going through its
 * intercepted continuation so resumption passes through the coroutine's interceptor, such as its
 * dispatcher.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class ExceptionCallbackTask implements Runnable {

    public final Continuation callback;
    public final Exception error;

    public ExceptionCallbackTask(Continuation continuation, Exception exception) {
        this.callback = continuation;
        this.error = exception;
    }

    @Override public final void run() {
        IntrinsicsKt.intercepted(this.callback).resumeWith(ResultKt.createFailure(this.error));
    }
}
