package unnamed;

/**
 * An item of a MultiTypeAdapter list. Its type picks the view holder factory, its id tells an
 * update of a bound item from a different item, and hidden items are left out by the filters.
 */
public abstract class ListItem {
    public boolean hidden;

    public abstract int getType();

    public abstract Object getId();
}
