package unnamed;

/**
 * Accepts items that isSameFeed matches against owner.
 */
public final class OwnerPredicate implements Predicate2<NewsItem2> {

    public final NewsItem2 owner;

    public OwnerPredicate(NewsItem2 owner) {
        this.owner = owner;
    }

    @Override
    public final boolean apply(NewsItem2 input) {
        return input.isSameFeed(owner);
    }
}
