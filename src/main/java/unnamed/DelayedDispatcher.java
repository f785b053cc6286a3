/*
 * Abstract dispatcher base, extending MainDispatcherBase, that implements Delay by passing each
 * delayed block, its delay in milliseconds and its context to CoroutineBuilders.runAfterDelay.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * CoroutineDispatcher that is also a {@link Delay}.
 */
public abstract class DelayedDispatcher extends MainDispatcherBase implements Delay {

    public DelayedDispatcher() {}

    public DelayedDispatcher(DefaultConstructorMarker marker) {}

    @Override
    public Disposable2 dispatchDelayed(long timeMillis, Runnable block, CoroutineContext context) {
        return CoroutineBuilders.runAfterDelay(timeMillis, block, context);
    }
}
