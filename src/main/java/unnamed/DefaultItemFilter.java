package unnamed;

/** Matches the ads of a feed that no longer hold a showable item. */
public final class DefaultItemFilter implements Predicate2<ListItem2> {
    public static final DefaultItemFilter INSTANCE = new DefaultItemFilter();

    @Override
    public boolean apply(ListItem2 item) {
        return item instanceof AdMobAd && !((AdMobAd) item).isValid();
    }
}
