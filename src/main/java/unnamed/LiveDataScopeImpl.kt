/*
 * Emits values into a CoroutineLiveData by switching to the given context on the immediate main
 * dispatcher, so the value is set on the main thread.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

internal class LiveDataScopeImpl<T>(
    private var target: CoroutineLiveData<T>,
    context: CoroutineContext
) : Emitter<T> {

    // use the provided context + main dispatcher to emit values
    private val coroutineContext = context + Dispatchers.Main.immediate

    /**
     * The current source is cleared before the new value is set.
     */
    override suspend fun emit(value: T) = withContext(coroutineContext) {
        target.clearSource()
        target.value = value
    }
}
