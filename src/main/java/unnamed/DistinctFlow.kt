/*
 * Passes upstream values through, but drops any value whose key areEquivalent judges equal to the
 * key of the last value let through.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.Sentinels.NULL_SENTINEL

class DistinctFlow<T>(
        private val upstream: Flow<T>,
        private val keySelector: (T) -> Any?,
        private val areEquivalent: (Any?, Any?) -> Boolean) : Flow<T> {

    override suspend fun collect(collector: FlowCollector<T>) {
        // NULL_SENTINEL marks that no key has been seen yet
        var previousKey: Any? = NULL_SENTINEL

        val filter: FlowCollector<T> = object : FlowCollector<T> {
            override suspend fun emit(value: T) {
                val key = keySelector(value)
                // With equality as areEquivalent, keys 1, 1, 2, 1 emit the first, third and fourth
                // values.
                if (previousKey === NULL_SENTINEL || !areEquivalent(previousKey, key)) {
                    previousKey = key
                    collector.emit(value)
                }
            }
        }

        upstream.collect(filter)
    }
}
