package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

// The project's flow as a kotlinx flow, so the library's operators can take it
fun SuspendingFlow2<*>.asFlow(): Flow<Any?> = flow {
    val out = this
    collect(object : AsyncEmitter<Any?> {
        override suspend fun emit(value: Any?) = out.emit(value)
    })
}
