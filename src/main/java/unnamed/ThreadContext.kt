@file:JvmName("ThreadContext")

package unnamed

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

private val ZERO = TextValue("ZERO")

// Counts the thread context elements; a lone element is passed on as the element itself
private val countAll = { countOrElement: Any?, element: CoroutineContext.Element ->
    if (element is ThreadContextElement<*>) {
        // The fold starts at 0, so the first element seen becomes the accumulator; the second
        // turns it into 2, and each later one adds 1.
        val inCount = countOrElement as? Int ?: 1
        if (inCount == 0) element else inCount + 1
    } else {
        countOrElement
    }
}

// Finds the first thread context element of the context
private val findOne = { found: ThreadContextElement<*>?, element: CoroutineContext.Element ->
    found ?: (element as? ThreadContextElement<*>)
}

// Restores every element from the state saved in the stack
private val restoreStack = { threadStateStack: ThreadStateStack, element: CoroutineContext.Element ->
    if (element is ThreadContextElement<*>) {
        (element as ThreadContextElement<Any?>).restoreThreadContext(
            threadStateStack.owner,
            threadStateStack.values[threadStateStack.size++]
        )
    }
    threadStateStack
}

// Updates every element and saves the returned state in the stack
private val createStack = { threadStateStack: ThreadStateStack, element: CoroutineContext.Element ->
    if (element is ThreadContextElement<*>) {
        val state = element.updateThreadContext(threadStateStack.owner)
        threadStateStack.values[threadStateStack.size++] = state
    }
    threadStateStack
}

fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
    if (oldState === ZERO) return
    when (oldState) {
        is ThreadStateStack -> {
            // The stack's size is reset so restoreStack reads the saved states back from index 0,
            // in the same fold order they were written.
            oldState.size = 0
            context.fold(oldState, restoreStack)
        }
        else -> {
            // A non-stack state came from a single element, so that one element is looked up again
            // to restore it.
            val threadState = context.fold(null, findOne) as ThreadContextElement<Any?>
            threadState.restoreThreadContext(context, oldState)
        }
    }
}

fun updateThreadContext(context: CoroutineContext, oldState: Any?): Any? {
    // A null oldState means nothing was counted yet: fold yields 0 for no elements, the lone
    // element itself for one, or a count for several.
    val oldState = oldState ?: context.fold(0, countAll)!!
    return when {
        // With no thread context elements there is nothing to update, and ZERO tells
        // restoreThreadContext to return at once.
        oldState == 0 -> ZERO
        // Several elements get a stack sized to the count, filled in fold order by createStack.
        oldState is Int -> context.fold(ThreadStateStack(context, oldState), createStack)
        else -> (oldState as ThreadContextElement<Any?>).updateThreadContext(context)
    }
}
