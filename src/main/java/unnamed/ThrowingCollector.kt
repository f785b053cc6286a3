package unnamed

import kotlinx.coroutines.flow.FlowCollector

/**
 * A collector for a flow that has already failed: any emission rethrows the failure.
 */
class ThrowingCollector(private val error: Throwable) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        throw error
    }
}

/**
 * Runs the action with the cause; if the action throws something else, the cause is kept on it
 * as suppressed.
 */
suspend fun <T> FlowCollector<T>.invokeSafely(
    action: suspend FlowCollector<T>.(Throwable?) -> Unit,
    cause: Throwable?,
) {
    try {
        action(cause)
    } catch (e: Throwable) {
        if (cause != null && cause !== e) e.addSuppressed(cause)
        throw e
    }
}
