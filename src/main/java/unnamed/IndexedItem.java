/*
 * Pairs a fixed value with an index that can change.
 */
package unnamed;

public final class IndexedItem<T> {

    public final T value;
    public int index;

    public IndexedItem(final T value, final int index) {
        this.value=value;
        this.index=index;
    }

}
