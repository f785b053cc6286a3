package unnamed

/**
 * Wraps a flow as a suspend function of a scope, so the flow can be passed where such a lambda is
 * expected.
 */
class ChannelFlowCollectToFun(
    private val channelFlow: zz9<*>,
) : suspend (iy9) -> Unit {
    override suspend fun invoke(scope: iy9) {
        channelFlow.c(scope)
    }
}
