/*
 * Coroutine that creates its block unstarted, with itself as both receiver and completion, and
 * only starts it, cancellably, when onStart is invoked.
 */
package unnamed;

import kotlin.Unit;

public final class LaunchCoroutine <T> extends AbstractCoroutine<T> {
    public final Continuation<Unit> coroutine;

    public LaunchCoroutine(CoroutineContext coroutineContext,
                           Function2<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> block) {
        super(coroutineContext, false);
        coroutine = KotlinStdlib.createCoroutineUnintercepted(block, this, this);
    }

    @Override
    public void onStart() {
        KotlinStdlib.startCoroutineCancellable(coroutine, this);
    }
}
