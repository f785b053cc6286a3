/*
 * Mirrors a repository's category-filtered flow into an extra-item section and moves pending
 * subscriptions into that category. start opens a new scope that rebuilds the section on each
 * emission, and stop cancels that scope. updateItems claims the repository tag and publishes the
 * pending subscriptions after the current ones; clearActiveCategory releases the tag only while it
 * still matches.
 */
package unnamed

import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

internal class InFeedObserver(
    private val extraItemSection: ExtraItemSection,
    private val inFeedItemProvider : InFeedItemsHolder,
    private val prioritizeExtra: Boolean,
    mj: DelegateManager
) : AdapterStateHolder(mj) {

    /**
     * Null until the first start, so a stop before any start skips the cancel.
     */
    private var scope : CoroutineScope? = null

    override fun stop() {
        scope?.cancel()
        super.stop()
    }

    override fun updateItems() {
        super.updateItems()

        // move pending subscriptions to the active category and publish them with the current ones
        val category = inFeedItemProvider.category
        inFeedItemProvider.repository.tag = category

        val tempSubscriptions = inFeedItemProvider.repository.subscriptions
        // The snapshot must be taken before clear, since clear empties the same collection.
        val copy = tempSubscriptions.toList()
        tempSubscriptions.clear()

        val current = inFeedItemProvider.repository.subscriptionsRef.value
        val list = copy.map {
            it.updateCategory(category)
            it
        }
        inFeedItemProvider.repository.subscriptionsRef.offer(current + list)
    }

    override fun clearActiveCategory() {
        // A tag set for another category is left untouched.
        if (inFeedItemProvider.repository.tag == inFeedItemProvider.category) {
            inFeedItemProvider.repository.tag = null
        }
        super.clearActiveCategory()
    }

    override fun start() {
        super.start()
        // A new scope is made on each start; stop cancels it.
        scope = ViewUtils.createMainScope()
        scope!!.launch {
                inFeedItemProvider.repository.getFlowFiltered(inFeedItemProvider.category)
                    .collect { it ->

                        for (iterator in extraItemSection.items) {
                            // Each emission rebuilds the section, so earlier entries are removed
                            // before the list is emptied.
                            extraItemSection.removeEntry(iterator)
                        }
                        extraItemSection.items.clear()

                        //populate extra items
                        for (entry in it) {

                            // With prioritizeExtra, priority is raised to at least 2: 0 becomes 2,
                            // 5 stays 5.
                            val priority = if (prioritizeExtra) Math.max(entry.feedItem.priority, 2) else entry.feedItem.priority

                            val newEntry = ExtraItemSection.Entry(entry, priority)

                            extraItemSection.items.add(newEntry)
                            // Sorting after each add lets the scan below find the first entry of
                            // this priority in sorted order, which may be an earlier entry rather
                            // than newEntry.
                            Collections.sort(extraItemSection.items)

                            //make one item per priority active at once
                            for (subEntry in extraItemSection.items) {
                                if (subEntry.priority == newEntry.priority) {
                                    if (!subEntry.active) {
                                        subEntry.active = true
                                        extraItemSection.register(subEntry)
                                    }
                                    break
                                }
                            }
                        }
                    }
            }
    }
}
