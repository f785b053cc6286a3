/*
 * Continuation wrapper that, after a resume, hands the recovered result to the wrapped
 * continuation while that continuation's thread context is installed.
 */
package unnamed;

public final class DispatchedTask<T> extends ContinuationBase<T> {

    public DispatchedTask(CoroutineContext context, Continuation<? super T> completion) {
        super(context, completion);
    }

    @Override
    public void afterResume(Object result) {

        Object state = CoroutineBuilders.recoverResult(result, this.continuation);
        CoroutineContext context = this.continuation.getContext();
        // The previous value is kept so the finally block restores the thread context even when
        // resumeWith throws.
        Object oldValue = ThreadContext.updateThreadContext(context, null);

        try {
            this.continuation.resumeWith(state);
        } finally {
            ThreadContext.restoreThreadContext(context, oldValue);
        }
    }
}
