/*
 * Wraps a suspending block with a receiver as a hand-written continuation state machine. The first
 * resume invokes the block with this object as its continuation. The next resume hands the block's
 * result on to parentCompletion through the ContinuationImpl base.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class BlockCoroutine<R, T>(
    parentContext: CoroutineContext,
    private val block: Function2<R, Continuation<T>, Any?>,
    private val parentCompletion: Continuation<T>,
    private val receiver: R
) : kotlin.coroutines.jvm.internal.ContinuationImpl(parentCompletion as Continuation<Any?>, parentContext) {
    // 0: block not started, 1: block running, 2: completed
    private var label = 0

    override fun invokeSuspend(result: kotlin.Result<Any?>): Any? {
        return when (label) {
            0 -> {
                label = 1
                result.getOrThrow()
                // Returns either the block's value or the suspension marker; the block resumes
                // this continuation later.
                block.invoke(receiver, this as Continuation<T>)
            }
            1 -> {
                label = 2
                // A failure from the block is rethrown here, so it reaches the parent.
                result.getOrThrow()
            }
            else -> error("This coroutine had already completed")
        }
    }
}
