/*
 * Shared predicate that accepts only FavoriteItem instances; null fails the instanceof test.
 */
package unnamed;

public final class InstanceOfFilter implements Predicate {
    public static final InstanceOfFilter INSTANCE = new InstanceOfFilter();

    private InstanceOfFilter() {
    }

    @Override
    public final boolean test(Object item) {
        return item instanceof FavoriteItem;
    }
}
