package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * A flow-like source that suspends while emitting values of T into a collector.
 */
public interface SuspendingFlow2<T> {
    Object collect(AsyncEmitter<? super T> collector, Continuation<? super Unit> continuation);
}
