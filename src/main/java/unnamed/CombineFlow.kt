package unnamed

class CombineFlow<R>(
    private val sources: Array<SuspendingFlow2<*>>,
    private val transform: suspend (Any?, Any?, Any?, Any?) -> R
) : SuspendingFlow2<R> {

    override suspend fun collect(collector: AsyncEmitter) {
        combineInternal(
            downstream = collector,
            flows = sources,
            arrayFactory = { arrayOfNulls(sources.size) },
            transform = CombineFlowTransform<R>(transform)::invoke
        )
    }

    class CombineFlowTransform<R>(private val transform: suspend (Any?, Any?, Any?, Any?) -> R) {
        suspend operator fun invoke(p: AsyncEmitter, args: Array<*>) {
            // Reads exactly four arguments: fewer than four sources throws, and values from extra
            // sources are ignored.
            p.emit(transform(args[0], args[1], args[2], args[3]))
        }
    }
}
