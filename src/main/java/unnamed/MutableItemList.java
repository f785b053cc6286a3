package unnamed;

import java.util.Collection;
import java.util.List;

/**
 * A list of feed items that is loaded from storage and saved back: items are read through getItems
 * and getRange once loaded (waitForLoad blocks until then), changed through addAll and replaceAll,
 * and written out by persist. Work that must run on the UI thread goes through postToUi.
 */
public interface MutableItemList<T> {
    /** Returns once the stored items are loaded. */
    void waitForLoad();

    boolean addAll(int index, Collection<? extends T> items);

    boolean addAll(Collection<? extends T> items);

    void postToUi(Runnable runnable);

    /** Puts items in place of the current ones. */
    void replaceAll(Collection<? extends T> items);

    /** The items from start (inclusive) to end (exclusive); callers must not change them. */
    List<T> getRange(int start, int end);

    /** All the items; callers must not change them. */
    List<T> getItems();

    /** Saves the current items. */
    void persist();

    boolean isEmpty();

    int size();
}
