/*
 * Keeps a local list of the feed cards from cardManager and derives two TopCategoriesInfo values
 * from it: one uses PrimaryCardSelector.instance as the news filter, the other uses each card's
 * enabled flag. Both live in BehaviorProcessor instances seeded at construction, so a subscriber
 * gets the current value at once. Each listener callback first updates the list, then recomputes
 * both values and hands them to emitIfDistinct.
 */
package unnamed

class CardTracker(
        private val cardManager: CardsManager
) : EventDispatcher.Listener {

    private val cards = cardManager.getTrueCards(false).filterIsInstance<FeedCard>().toMutableList()
    val primaryState = BehaviorProcessor.createDefault<TopCategoriesInfo>(cards.recalculate(PrimaryCardSelector.instance))
    val secondaryState = BehaviorProcessor.createDefault<TopCategoriesInfo>(cards.recalculate { it.enabled })

    /**
     * Finds the first FreeMusicCard and the first NewsCard the selector accepts. The two flags of
     * the result record which of them exist, and when only one exists its kind becomes the
     * FeedType2.
     */
    fun List<FeedCard>.recalculate(selector: (NewsCard) -> Boolean) : TopCategoriesInfo {
        val freeMusicPosition = withIndex().firstOrNull { it.value is FreeMusicCard }
        val newsPosition = withIndex().firstOrNull { it.value is NewsCard && selector(it.value as NewsCard) }

        return when {
            freeMusicPosition == null && newsPosition == null -> TopCategoriesInfo(false, false, FeedType2.None)
            freeMusicPosition == null -> TopCategoriesInfo(false, true, FeedType2.News)
            newsPosition == null -> TopCategoriesInfo(true, false, FeedType2.FreeMusic)
            else -> {
                // With both cards found, the type comes from the two cards' own types. When those
                // types are equal, the earlier card wins, and an equal index gives News. Example:
                // a FreeMusicCard at index 1 and a matching NewsCard at index 4, both of type
                // News, give 1 >= 4 false, so FreeMusic.
                val secondary = when (freeMusicPosition.value.type) {
                    FeedType2.FreeMusic -> when (newsPosition.value.type) {
                        FeedType2.News -> FeedType2.FreeMusic
                        FeedType2.FreeMusic -> if (freeMusicPosition.index >= newsPosition.index) FeedType2.News else FeedType2.FreeMusic
                        FeedType2.None -> FeedType2.FreeMusic
                    }
                    FeedType2.News -> when (newsPosition.value.type) {
                        FeedType2.News -> if (freeMusicPosition.index >= newsPosition.index) FeedType2.News else FeedType2.FreeMusic
                        FeedType2.FreeMusic -> FeedType2.News
                        FeedType2.None -> FeedType2.News
                    }
                    FeedType2.None -> when (newsPosition.value.type) {
                        FeedType2.News -> FeedType2.News
                        FeedType2.FreeMusic -> FeedType2.News
                        FeedType2.None -> if (freeMusicPosition.index >= newsPosition.index) FeedType2.News else FeedType2.FreeMusic
                    }
                }
                TopCategoriesInfo(true, true, secondary)
            }
        }
    }

    /**
     * A non-FeedCard entry leaves the list unchanged but still triggers a recompute of both
     * states.
     */
    override fun onAdded(card: FeedEntry) {
        if (card is FeedCard) {
            cards.add(card)
        }
        primaryState.emitIfDistinct(cards.recalculate(PrimaryCardSelector.instance))
        secondaryState.emitIfDistinct(cards.recalculate { it.enabled })
    }

    override fun onRemoved(card: FeedEntry) {
        if (card is FeedCard) {
            cards.remove(card)
        }
        primaryState.emitIfDistinct(cards.recalculate(PrimaryCardSelector.instance))
        secondaryState.emitIfDistinct(cards.recalculate { it.enabled })
    }

    /**
     * The changed card is not patched in place. The list is rebuilt from cardManager, so any
     * change to order or to fields the selectors read, such as enabled, is picked up.
     */
    override fun onChanged(card: FeedEntry) {
        cards.clear()
        cards.addAll(cardManager.getTrueCards(false).filterIsInstance<FeedCard>())
        primaryState.emitIfDistinct(cards.recalculate(PrimaryCardSelector.instance))
        secondaryState.emitIfDistinct(cards.recalculate { it.enabled })
    }
}
