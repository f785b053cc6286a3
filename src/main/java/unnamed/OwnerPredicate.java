/*
 * Matches items that belong to the same feed as the stored owner, as judged by isSameFeed.
 */
package unnamed;

public final class OwnerPredicate implements Predicate2<DiscoverItemBase> {

    public final DiscoverItemBase owner;

    public OwnerPredicate(DiscoverItemBase owner) {
        this.owner = owner;
    }

    @Override
    public final boolean apply(DiscoverItemBase input) {
        return input.isSameFeed(owner);
    }
}
