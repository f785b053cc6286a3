package unnamed;

/**
 * A flow whose body is the given two-argument block, run with a collector and a continuation.
 */
public final class SuspendingFlow<T> extends Flow<T> {

    public final TwoArgFunction<FlowCollector<? super T>, Continuation<? super Unit>, Object> block;

    public SuspendingFlow(
            TwoArgFunction<? super FlowCollector<? super T>, ? super Continuation<? super Unit>, ?> function2
    ) {
        block = (TwoArgFunction<FlowCollector<? super T>, Continuation<? super Unit>, Object>) function2;
    }
}
