/*
 * Forwards each value of the source flow to an Emitter, suspending until the emit returns; each
 * invoke call collects the source once.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FlowLiveDataCollector<T>(private val source: Flow<T>) {
    suspend operator fun invoke(emitter: Emitter<T>) {
        source.collect(LiveDataEmitter(emitter))
    }

    private class LiveDataEmitter<T>(private val emitter: Emitter<T>)
        : FlowCollector<T> {
        override suspend fun emit(value: T) {
            emitter.emit(value)
        }
    }
}
