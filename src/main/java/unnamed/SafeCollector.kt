/*
 * Wraps a flow collector and checks each emit before forwarding it: emitting after
 * releaseIntercepted, or from a coroutine with another Job, fails with IllegalStateException.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes values to the collector, but only from the coroutine that collects and until released.
 */
class SafeCollector<T>(
    private val collector: FlowCollector<T>,
    private val collectContext: CoroutineContext,
) : FlowCollector<T> {

    private var released = false

    override suspend fun emit(value: T) {
        check(!released) { "Emission after the flow has completed" }
        // Jobs are compared by identity, so an emit from a launched child coroutine, whose Job
        // differs, fails.
        check(coroutineContext[Job] === collectContext[Job]) {
            "Flow was collected in $collectContext, but emission happened in $coroutineContext"
        }
        collector.emit(value)
    }

    fun releaseIntercepted() {
        released = true
    }
}
