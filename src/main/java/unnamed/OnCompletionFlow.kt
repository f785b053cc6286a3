/*
 * Runs an action once upstream collection ends. On failure the action receives the cause and the
 * error is rethrown. On normal completion the action gets null.
 */
package unnamed

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class OnCompletionFlow<T>(
    private val upstream: Flow<T>,
    private val onCompletion: suspend FlowCollector<T>.(Throwable?) -> Unit,
) : Flow<T> {

    override suspend fun collect(downstream: FlowCollector<T>) {
        try {
            upstream.collect(downstream)
        } catch (t: Throwable) {
            // The action gets the failure cause, then the failure is rethrown
            ThrowingCollector(t).invokeSafely(onCompletion, t)
            throw t
        }
        // The action emits through a SafeCollector bound to the current context, released even if
        // the action throws.
        val safeCollector = SafeCollector(downstream, coroutineContext)
        try {
            safeCollector.onCompletion(null)
        } finally {
            safeCollector.releaseIntercepted()
        }
    }
}
