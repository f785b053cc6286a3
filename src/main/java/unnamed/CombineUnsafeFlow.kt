package unnamed

class CombineUnsafeFlow<R>(
    private val sources: Array<SuspendingFlow2<*>>,
    private val transform: suspend (Any?, Any?, Any?, Any?, Any?) -> R
) : SuspendingFlow2<R> {

    override suspend fun collect(collector: AsyncEmitter) {
        combineInternal(
            downstream = collector,
            flows = sources,
            arrayFactory = { null },
            transform = CombineUnsafeTransform(transform)::invoke
        )
    }

    class CombineUnsafeTransform<R> (
        private val transform: suspend (Any?, Any?, Any?, Any?, Any?) -> R
    ) {
        suspend operator fun invoke(p: AsyncEmitter, args: Array<*>) {
            // Reads exactly five arguments: fewer than five sources throws, and values from extra
            // sources are ignored.
            p.emit(transform(args[0], args[1], args[2], args[3], args[4]))
        }
    }

}
