package unnamed;

/**
 * An item shown in a feed list. getTypeId is 0 unless the item sets its own type id.
 */
public abstract class Item<T> {
    public int getTypeId() {
        return 0;
    }
}
