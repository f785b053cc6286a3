package unnamed;

/**
 * Flow collected through a suspending continuation.
 */
public interface SuspendingFlow2<T> {
    Object collect(ValueCollector<? super T> collector, Continuation<? super Unit> continuation);
}
