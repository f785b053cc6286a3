package unnamed;

/** Matches the item factories that support the given news item. */
public final class ItemFilterMatcher implements Predicate2<ItemModelFactory> {
    public final DiscoverItemBase item;

    public ItemFilterMatcher(DiscoverItemBase item) {
        this.item = item;
    }

    @Override
    public boolean apply(ItemModelFactory factory) {
        return factory.supports(item);
    }
}
