/*
 * Prepares a continuation from the given function at construction, passing itself for both other
 * arguments, and starts it cancellably in q0.
 */
package unnamed;

import kotlin.Unit;

public final class LaunchedCoroutine extends fx9 {
	public final yp9<Unit> job;

	public LaunchedCoroutine(aq9 coroutineContext, TwoArgFunction2<? super ReloadableProvider, ? super yp9<? super Unit>, ?> twoArgFunction2) {
		super(coroutineContext, false);
        this.job = CoroutineBuilders.createContinuation(twoArgFunction2, this, this);
	}

	// Runs the prepared continuation.
	@Override
	public void q0() {
		LaunchedCoroutine ac = this;
		CoroutineBuilders.startCancellable(job, ac);
	}
}
