/*
 * Builds a CoroutineLiveData from a flow collector, and lazily creates one coroutine scope per
 * lifecycle.
 */
package unnamed;

import androidx.lifecycle.LifecycleCoroutineScopeImpl;
import androidx.lifecycle.LiveData;

public final class LiveDataBuilderKt {
	public static LiveData liveData(final SuspendingFlow2 liveData, final CoroutineContext context, final long timeout, final int defaults) {
		CoroutineContext emptyContext = context;
		
		// defaults is a bit mask of omitted arguments: bit 1 replaces context with EmptyContext
		// and bit 2 replaces timeout with 5000 ms, so defaults 3 ignores both values passed in.
		if ((defaults & 1) != 0) {
			emptyContext = EmptyContext.INSTANCE;
		}
	
		long timeoutInMs = timeout;
		
		if ((defaults & 2) != 0) {
			timeoutInMs = 5000;
		}
		
		return new CoroutineLiveData(emptyContext, timeoutInMs, new FlowLiveDataCollector(liveData, null));
	}
	
	public static final BaseDisposable lifecycleScope(Source2 source2) {
		Lifecycle2 lifecycle = source2.getSource();
		LifecycleCoroutineScopeImpl coroutineScope;
		// Creation without locks: if another thread stores a scope first, compareAndSet fails and
		// the next pass returns the stored scope, so only the scope that won is launched.
		do {
			coroutineScope = (LifecycleCoroutineScopeImpl)lifecycle.data.get();
			if (coroutineScope != null) {
				return coroutineScope;
			}

			SupervisorJobImpl coroutineContent = CoroutineBuilders.createJob(null, 1);
			MainDispatcherBase dispatcher = Dispatchers.getMain().getImmediate();
			CoroutineContext ctx = CoroutineContext.Element.DefaultImpls.plus((JobElement)coroutineContent, dispatcher);
			coroutineScope = new LifecycleCoroutineScopeImpl(lifecycle, ctx);
		} while (!lifecycle.data.compareAndSet(null, coroutineScope));

		// The launch that registers the scope with the lifecycle runs only for a newly created
		// scope, on the immediate main dispatcher.
		CoroutineBuilders.launch(coroutineScope, Dispatchers.getMain().getImmediate(), null, new LifecycleRegisterContinuation(coroutineScope, null), 2, null);
		return coroutineScope;
	}
}
