package unnamed;

/** Finds the news page of the given category in a new list of pages. */
public final class SamePagePredicate implements Predicate2<DiscoverItemBase> {
    public final DiscoverItemBase page;

    public SamePagePredicate(DiscoverItemBase page) {
        this.page = page;
    }

    @Override
    public boolean apply(DiscoverItemBase input) {
        return page.equals(input);
    }
}
