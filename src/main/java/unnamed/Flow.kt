/*
 * Implements collect by wrapping the collector in a SafeCollector bound to the caller's coroutine
 * context and running the subclass's suspending block on it. The finally step releases the
 * intercepted continuation even on failure or cancellation.
 */
package unnamed

import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

abstract class AbstractFlow<T> : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        val safeCollector = SafeCollector(collector, coroutineContext)
        try {
            // the values are produced by the subclass's block, fed into the safe collector
            val flow = this as SuspendingFlow<T>
            suspendCoroutineUninterceptedOrReturn<Any?> { cont -> flow.block.invoke(safeCollector, cont) }
        } finally {
            safeCollector.releaseIntercepted()
        }
    }
}
