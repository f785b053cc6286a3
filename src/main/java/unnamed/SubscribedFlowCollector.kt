/*
 * An emitter whose emit and onSubscription both throw NullPointerException. onSubscription first
 * creates a subscription handle from the current coroutine context.
 */
package unnamed

import kotlin.coroutines.coroutineContext

class SubscribedFlowCollector<T> : AsyncEmitter<T> {

    lateinit var upstream: AsyncEmitter<T>

    override suspend fun emit(value: T) {
        throw NullPointerException()
    }

    suspend fun onSubscription() {
        val handle = SubscriptionHandle(null, coroutineContext)
        try {
            throw NullPointerException()
        } finally {
            // The release runs on the throwing path, so the handle is freed before the exception
            // leaves.
            handle.release()
        }
        // Never reached, since the try block always throws.
        val collector = upstream
        if (collector is SubscribedFlowCollector<*>) {
            collector.onSubscription()
        }
    }
}
