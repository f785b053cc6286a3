package unnamed;

import kotlin.ResultKt;

/**
 * Base of the compiled suspending functions' continuations: resuming one runs its
 * invokeSuspend, and when that finishes (does not suspend) its result resumes the continuation
 * that called it, and so on up the chain; the first caller that is not such a continuation gets
 * the final result. A thrown exception travels up as a failure result.
 */
public abstract class BaseContinuationImpl implements Continuation<Object> {
    /** The continuation to resume with this one's result; null for none. */
    public final Continuation<Object> completion;

    public BaseContinuationImpl(Continuation<Object> completion) {
        this.completion = completion;
    }

    /**
     * Runs the function from where it suspended, given the result it waited for; returns its
     * result, or COROUTINE_SUSPENDED when it suspends again.
     */
    public abstract Object invokeSuspend(Object result);

    /** Frees what the continuation holds once it has finished. */
    public void releaseIntercepted() {
    }

    @Override
    public final void resumeWith(Object result) {
        BaseContinuationImpl current = this;
        Object param = result;
        while (true) {
            Continuation<Object> next = current.completion;
            if (next == null) {
                throw new IllegalStateException("Trying to resume continuation without completion");
            }
            Object outcome;
            try {
                outcome = current.invokeSuspend(param);
                if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return;
                }
            } catch (Throwable e) {
                outcome = ResultKt.createFailure(e);
            }
            current.releaseIntercepted();
            if (next instanceof BaseContinuationImpl) {
                current = (BaseContinuationImpl) next;
                param = outcome;
            } else {
                next.resumeWith(outcome);
                return;
            }
        }
    }
}
