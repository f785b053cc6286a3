/*
 * Resumes a coroutine continuation with a value, choosing among three paths. A
 * DispatchedContinuation whose dispatcher asks for a dispatch is handed to that dispatcher.
 * Otherwise, if the thread's event loop can run unconfined work, the continuation is queued there.
 * Failing both, it resumes right away on this thread inside the event loop, then drains any
 * unconfined work that the resume queued. Any other continuation is resumed directly.
 */
package unnamed;

import java.util.concurrent.CancellationException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DispatchedResumeKt {
    public static final TextValue UNDEFINED = new TextValue("UNDEFINED");
    public static final TextValue REUSABLE_CLAIMED = new TextValue("REUSABLE_CLAIMED");

    /**
     * Always resumes with no cancellation handler, whatever onCancellation and mask hold.
     */
    public static void resumeCancellableDefault(Continuation continuation, Object value, Function1 onCancellation, int mask) {
        int i = mask & 2;
        resumeCancellable(continuation, value, null);
    }

    public static final <T> void resumeCancellable(Continuation<? super T> continuation, Object value, Function1<? super Throwable, Unit> function1) {
        int i;
        if (continuation instanceof DispatchedContinuation) {
            DispatchedContinuation dispatchedContinuation = (DispatchedContinuation) continuation;
            // Pairs the value with the handler so that a cancelled job can invoke the handler (see
            // the CompletedWithCancellation check below).
            Object obj = CoroutineBuilders.wrapResult(value, function1);

            // result and resumeMode are set before dispatch so that the dispatched run finds them.
            if (dispatchedContinuation.dispatcher.isDispatchNeeded(dispatchedContinuation.getContext())) {
                dispatchedContinuation.result = obj;
                dispatchedContinuation.resumeMode = 1;
                dispatchedContinuation.dispatcher.dispatch(dispatchedContinuation.getContext(), dispatchedContinuation);
                return;
            }

            ThreadLocalEventLoop threadLocalEventLoop = ThreadLocalEventLoop.INSTANCE;
            EventLoop eventLoop = ThreadLocalEventLoop.currentEventLoop();
            // When this thread is already draining an unconfined loop, the continuation is queued
            // rather than run in a nested call.
            if (eventLoop.canRunUnconfined()) {
                dispatchedContinuation.result = obj;
                dispatchedContinuation.resumeMode = 1;
                eventLoop.dispatchUnconfined(dispatchedContinuation);
                return;
            }
            // This thread becomes the loop's runner for the rest of the block; the matching
            // decrement in the finally runs even on failure.
            eventLoop.incrementUseCount(true);
            try {
                Job job = dispatchedContinuation.getContext().get(Job.Key);
                // A missing or active Job resumes normally; a finished or cancelled Job resumes
                // with its cancellation exception instead, after notifying the wrapped handler.
                if (job == null || job.isActive()) {
                    i = 0;
                } else {
                    CancellationException extractCancellationCause = job.getCancellationException();
                    if (obj instanceof CompletedWithCancellation) {
                        ((CompletedWithCancellation) obj).onCancellation.invoke(extractCancellationCause);
                    }
                    dispatchedContinuation.resumeWith(CoroutineBuilders.wrapException(extractCancellationCause));
                    i = 1;
                }
                if (i == 0) {
                    CoroutineContext coroutineContext2 = dispatchedContinuation.getContext();
                    // The coroutine's thread context is installed only around the resume and is
                    // restored even if the resume throws.
                    Object updateThreadContext = ThreadContext.updateThreadContext(coroutineContext2, dispatchedContinuation.countOrElement);
                    try {
                        // Resumes with the raw value, not the wrapped obj.
                        dispatchedContinuation.continuation.resumeWith(value);
                    } finally {
                        ThreadContext.restoreThreadContext(coroutineContext2, updateThreadContext);
                    }
                }
                // Runs every unconfined event queued during the resume before the use count is
                // released.
                while (eventLoop.processUnconfinedEvent()) {
                }
            } catch (Throwable e) {
                // Any throwable from the resume or the drain goes to handleFailure rather than to
                // the caller.
                dispatchedContinuation.handleFailure(e, null);
            } finally {
                eventLoop.decrementUseCount(true);
            }
        } else {
            continuation.resumeWith(value);
        }
    }
}
