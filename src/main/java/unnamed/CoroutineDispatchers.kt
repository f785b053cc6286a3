package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher

/**
 * Coroutine dispatchers over the app's executors; disk runs on the single disk thread.
 */
object CoroutineDispatchers {
    private val disk: CoroutineDispatcher by lazy {
        AppContext.getExecutors().newIoExecutor().asCoroutineDispatcher()
    }

    fun disk(): CoroutineDispatcher = disk
}
