@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.combineInternal

internal class CombinedFlow<out T, out R, S>(
    private val firstFlow: Flow<T>,
    private val secondFlow: Flow<R>,
    private val combiner: suspend (T, R) -> S
) : Flow<S> {
    override suspend fun collect(collector: FlowCollector<S>) {
        // The combined flow emits only after both sources have produced a value, then again on
        // each later value from either one.
        combineInternal(collector, arrayOf(firstFlow, secondFlow), NullValueSupplier) {
            // Slot 0 holds firstFlow's latest value and slot 1 holds secondFlow's.
            emit(combiner.invoke(it.get(0) as T, it.get(1) as R))
        }
    }
}
