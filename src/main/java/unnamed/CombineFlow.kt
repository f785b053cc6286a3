package unnamed

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine

class CombineFlow<R>(
    private val sources: Array<SuspendingFlow2<*>>,
    private val transform: suspend (Any?, Any?, Any?, Any?) -> R
) : SuspendingFlow2<R> {

    override suspend fun collect(collector: AsyncEmitter<in R>) {
        // Each source is collected as a kotlinx flow; the combined values go to the transform
        val step = CombineFlowTransform(transform)
        combine(sources.map { it.asFlow() }) { it }.collect { step(collector, it) }
    }

    class CombineFlowTransform<R>(private val transform: suspend (Any?, Any?, Any?, Any?) -> R) {
        suspend operator fun invoke(p: AsyncEmitter<in R>, args: Array<*>) {
            // Reads exactly four arguments: fewer than four sources throws, and values from extra
            // sources are ignored.
            p.emit(transform(args[0], args[1], args[2], args[3]))
        }
    }
}
