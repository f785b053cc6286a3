package unnamed

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.map

/** The published in-feed items that the category shows, as feed rows: now and after each publish. */
internal fun SubscriptionHolder.getFlowFiltered(category: String): Flow<List<EmptyFeedItem>> =
    InFeedItemsFlow(callbackFlow {
        val subscriber = ResultCallback<Set<Item<*>>> { trySend(it) }
        subscriptionsRef.subscribe(subscriber)
        send(subscriptionsRef.value)
        awaitClose { subscriptionsRef.unsubscribe(subscriber) }
    }.map { items -> items.filter { it.matches(category) } })
