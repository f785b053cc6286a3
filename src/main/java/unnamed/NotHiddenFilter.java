/*
 * Singleton predicate accepting a ListItem only when its hidden flag is false; non-ListItem input
 * throws on the cast.
 */
package unnamed;

public final class NotHiddenFilter implements Predicate2 {

    public static final NotHiddenFilter INSTANCE = new NotHiddenFilter();

    private NotHiddenFilter() {}

    @Override
    public final boolean apply(Object item) {
        return !((ListItem) item).hidden;
    }

}
