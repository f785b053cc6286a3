/*
 * Flow whose collection is defined by the stored block, a function taking the collector and a
 * continuation. The constructor only narrows the accepted wildcard type with an unchecked cast.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class SuspendingFlow<T> extends AbstractFlow<T> {

    public final TwoArgFunction<FlowCollector<? super T>, Continuation<? super Unit>, Object> block;

    public SuspendingFlow(
            TwoArgFunction<? super FlowCollector<? super T>, ? super Continuation<? super Unit>, ?> function2
    ) {
        block = (TwoArgFunction<FlowCollector<? super T>, Continuation<? super Unit>, Object>) function2;
    }
}
