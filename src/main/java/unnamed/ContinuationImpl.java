/*
 * Coroutine continuation base that carries a CoroutineContext, by default the completion's
 * context. On release, it passes any intercepted continuation other than itself to the context's
 * Dispatcher2 element, then sets intercepted to EmptyContinuation.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public abstract class ContinuationImpl extends BaseContinuationImpl {
    public final CoroutineContext context;
    public transient Continuation<Object> intercepted;

    public ContinuationImpl(Continuation<Object> completion, CoroutineContext context) {
        super(completion);
        this.context = context;
    }

    public ContinuationImpl(Continuation<Object> completion) {
        // A null completion gives a null context, and getContext then throws from its non-null
        // check.
        this(completion, completion != null ? completion.getContext() : null);
    }

    @Override
    public CoroutineContext getContext() {
        Intrinsics.checkNotNull(context);
        return context;
    }

    @Override
    public void releaseIntercepted() {
        Continuation<Object> intercepted = this.intercepted;
        if (intercepted != null && intercepted != this) {
            CoroutineContext.Element element = this.getContext().get(Dispatcher2.creator);
            Intrinsics.checkNotNull(element);
            ((Dispatcher2) element).dispatch(intercepted);
        }

        this.intercepted = EmptyContinuation.INSTANCE;
    }
}
