/*
 * Collects by opening a new subscription on source for each collect call and emitting all of its
 * items to the collector through AsyncTasks.emitAll. Any result other than COROUTINE_SUSPENDED is
 * returned as Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class StateFlowRunner<T> implements SuspendingFlow2<T> {
    public final BroadcastSource source;

    public StateFlowRunner(BroadcastSource source) {
        this.source = source;
    }

    @Override
    public Object collect(AsyncEmitter<? super T> collector, Continuation<? super Unit> cont) {
        Object result = AsyncTasks.emitAll(collector, source.openSubscription(), true, cont);
        if (result != CoroutineSingletons.COROUTINE_SUSPENDED) {
            return Unit.INSTANCE;
        }
        return result;
    }
}
