@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl

// Runs the given block with this continuation on the first resume and hands back its result on the second
internal class SuspendBlockContinuation<T>(
    completion: Continuation<T>?,
    restrictedCompletion: Continuation<Any?>?,
    val block: Function1<*, *>?
) : RestrictedContinuationImpl(restrictedCompletion) {
    var label = 0

    /**
     * The first resume runs block with this continuation, and the second returns the value it
     * resumed with. A failed result throws in either state before label is used further.
     */
    override fun invokeSuspend(result: kotlin.Result<Any?>): Any? =
        when (label) {
            0 -> {
                label = 1
                result.getOrThrow()
                @Suppress("UNCHECKED_CAST")
                (block as (Continuation<T>) -> Any?).invoke(this as Continuation<T>)
            }
            1 -> {
                label = 2
                result.getOrThrow()
            }
            else -> error("This coroutine had already completed")
        }
}
