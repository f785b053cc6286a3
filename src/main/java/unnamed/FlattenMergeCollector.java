/*
 * Treats each emitted value as an inner flow and collects it completely into the downstream
 * collector, so inner flows run one after another.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class FlattenMergeCollector implements AsyncEmitter {
    public final AsyncEmitter downstream;

    public FlattenMergeCollector(AsyncEmitter downstream) {
        this.downstream = downstream;
    }

    @Override
    public Object emit(Object value, Continuation continuation) {
        Object result = ((SuspendingFlow2) value).collect(this.downstream, continuation);
        // The suspension marker is passed up unchanged so the caller resumes later; otherwise the
        // emit completed synchronously.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
