/*
 * Checks that updateThreadContext and restoreThreadContext handle a context with several
 * ThreadContextElement instances, each getting back the state its own update returned.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement
import org.junit.Assert.assertEquals
import org.junit.Test

class ThreadContextTest {
    private class Recorder(val name: String, val log: MutableList<String>) : ThreadContextElement<String> {
        /**
         * Each Recorder has its own key object, so adding two keeps both instead of the second
         * replacing the first.
         */
        override val key = object : CoroutineContext.Key<Recorder> {}
        override fun updateThreadContext(context: CoroutineContext): String {
            log += "update $name"
            return "old $name"
        }
        override fun restoreThreadContext(context: CoroutineContext, oldState: String) {
            log += "restore $oldState"
        }
    }

    @Test
    fun severalElementsAreRestoredWithTheirOwnStates() {
        val log = mutableListOf<String>()
        val context = Recorder("a", log) + Recorder("b", log)
        restoreThreadContext(context, updateThreadContext(context, null))
        // The updates run in order a, b, and each restore receives its matching old state.
        assertEquals(listOf("update a", "update b", "restore old a", "restore old b"), log)
    }
}
