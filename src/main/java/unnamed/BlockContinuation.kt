/*
 * Wraps a suspend lambda with a receiver as a two-step continuation: the first resume calls block
 * with this object as its continuation, and the value of the next resume is returned as the
 * result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation

/**
 * Starts [block] on [receiver] when first resumed and hands back its result when resumed again.
 */
internal class BlockContinuation<R, T>(
    completion: Continuation<T>,
    completionAny: Continuation<Any?>,
    private val block: suspend R.() -> T,
    private val receiver: R
) : kotlin.coroutines.jvm.internal.ContinuationImpl(completionAny) {
    private var label = 0

    @Suppress("UNCHECKED_CAST")
    override fun invokeSuspend(result: Result<Any?>): Any? =
        when (label) {
            0 -> {
                label = 1
                // A failed resume throws here, so block never runs.
                result.getOrThrow()
                (block as (R, Continuation<T>) -> Any?).invoke(receiver, this as Continuation<T>)
            }
            1 -> {
                label = 2
                result.getOrThrow()
            }
            else -> error("This coroutine had already completed")
        }
}
