/*
 * Implements a coroutine whose single result can be awaited or handed to a block, both read from
 * the same job state. Each method loops: a finished state is delivered at once, as its value or by
 * raising or reporting its exception cause. An unfinished state is either retried or turned into a
 * completion handler that delivers it later.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

internal open class DeferredCoroutine<T>(
    parentContext: CoroutineContext,
    active: Boolean
) : AbstractCoroutine<T>(parentContext, active), AwaitableValue<T>, FlowTransformer<T> {

    override suspend fun await(): T {
        while (true) {
            val state = getState()
            if (state !is Stateful) {
                if (state is ExceptionResult) throw state.cause
                @Suppress("UNCHECKED_CAST")
                return state.unboxState() as T
            }
            // Retries only on a negative handleAwait result; any other result goes on to suspend.
            if (handleAwait(state) < 0) continue
            @Suppress("UNCHECKED_CAST")
            return suspendCoroutineUninterceptedOrReturn<Any?> { uCont ->
                val continuation = JobSupport.AwaitContinuation(uCont.intercepted(), this)
                val disposer = DisposeOnCancelHandler(
                        invokeOnCompletion(false, true, AwaitCompletionHandler(this, continuation))
                )
                // Cancelling the awaiting continuation invokes the disposer, which wraps the
                // handle returned by invokeOnCompletion.
                continuation.invokeOnCancellation(disposer)
                continuation.getResult()
            } as T
        }
    }

    override fun <R : Any> transform(
        emitter: EmitterContract<R>,
        block: TwoArgFunction<T, Continuation<R>, Any?>
    ) {
        while (true) {
            val state = getState()
            // A disposed emitter ends the loop before any value or handler is touched.
            if (emitter.isDisposed()) return
            if (state !is Stateful) {
                if (!emitter.isCancelled()) {
                    when (state) {
                        is ExceptionResult -> emitter.tryOnError(state.cause)
                        else -> {
                            @Suppress("UNCHECKED_CAST")
                            block.startCoroutineCancellable(state.unboxState() as T, emitter.getSource())
                        }
                    }
                }
                return
            }
            // Unlike await, any nonzero handleAwait result retries here.
            if (handleAwait(state) != 0) continue
            emitter.setDisposable(invokeOnCompletion(
                    false, true, SelectBlockWrapper(this, emitter, block)
            ))
            return
        }
    }
}
