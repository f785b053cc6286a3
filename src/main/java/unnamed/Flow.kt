package unnamed

import kotlin.coroutines.coroutineContext

abstract class AbstractFlow<T> : SuspendingFlow<T> {
    override suspend fun collect(collector: AsyncEmitter<T>) {
        val safeCollector = SafeCollector(collector, coroutineContext)
        try {
            // the values are produced by the subclass's block, fed into the safe collector
            (this as BlockFlow<T>).block(safeCollector)
        } finally {
            // This runs in finally, so it also happens when the block throws or is cancelled.
            safeCollector.releaseIntercepted()
        }
    }
}
