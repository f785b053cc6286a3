package unnamed;

/**
 * Matches items equal to the target. Inputs that are not NewsItem2 throw ClassCastException.
 */
public final class EntryEqualsPredicate implements Predicate2 {
    public final NewsItem2 target;

    public EntryEqualsPredicate(NewsItem2 entry) {
        this.target = entry;
    }

    @Override
    public final boolean apply(Object obj) {
        return ((NewsItem2) obj).equals(this.target);
    }
}
