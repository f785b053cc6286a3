package unnamed;

/**
 * Matches items equal to the target. Inputs that are not DiscoverItemBase throw ClassCastException.
 */
public final class EntryEqualsPredicate implements Predicate2 {
    public final DiscoverItemBase target;

    public EntryEqualsPredicate(DiscoverItemBase entry) {
        this.target = entry;
    }

    @Override
    public final boolean apply(Object item) {
        return ((DiscoverItemBase) item).equals(this.target);
    }
}
