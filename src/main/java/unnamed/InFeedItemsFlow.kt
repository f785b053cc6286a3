/*
 * Wraps every item of each upstream list in an EmptyFeedItem and emits one list of the same length
 * and order for each upstream emission.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class InFeedItemsFlow(
    private val upstream: Flow<List<Item<*>>>
) : Flow<List<EmptyFeedItem>> {

    override suspend fun collect(collector: FlowCollector<List<EmptyFeedItem>>) {
        upstream.collect { items ->
            collector.emit(
                items.map { feedItem ->
                    EmptyFeedItem(feedItem)
                }
            )
        }
    }
}
