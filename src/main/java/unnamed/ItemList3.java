/*
 * Indexed list of BitmapSource entries with cursor, capacity, offset and sub-lists.
 */
package unnamed;

public interface ItemList3 {

    ItemList3 subList(int start, int end);

    BitmapAllocator getCursor();
    BitmapSource get(int index);
    int getCapacity();
    int size();

    long getOffset();
    boolean isEmpty();
}
