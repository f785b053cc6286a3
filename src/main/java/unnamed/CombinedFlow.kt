/*
 * Each time it is collected, combines the two flows and emits the combiner's result for the latest
 * pair once both flows have emitted.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

internal class CombinedFlow<out T, out R, S>(
    private val firstFlow: Flow<T>,
    private val secondFlow: Flow<R>,
    private val combiner: suspend (T, R) -> S
) : Flow<S> {
    override suspend fun collect(collector: FlowCollector<S>) {
        combine(firstFlow, secondFlow, combiner).collect(collector)
    }
}
