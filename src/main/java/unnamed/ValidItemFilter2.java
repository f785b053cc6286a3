/*
 * Accepts an entry only when its type is not INVALID, its index is not -1 and it is enabled.
 */
package unnamed;

public class ValidItemFilter2 extends CardFilter {
    public ValidItemFilter2(CardsManager paramCardsManager) {
        super(paramCardsManager);
    }

    @Override
    public boolean isValid( FeedEntry paramFeedEntry) {
        return (paramFeedEntry.type != FeedType.INVALID && paramFeedEntry.index != -1 && paramFeedEntry.enabled);
    }
}
