/*
 * Adapts a flow into a producer block that sends each collected element to the scope's channel.
 */
package unnamed

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow

class ChannelFlowCollectToFun(
    private val channelFlow: Flow<*>,
) : suspend (ProducerScope<Any?>) -> Unit {
    override suspend fun invoke(scope: ProducerScope<Any?>) {
        channelFlow.collect { scope.send(it) }
    }
}
