/*
 * Declares a source of ListItem2 entries that reports changes to registered ItemObserver instances
 * as additions or removals at a start position, or as changed ranges.
 */
package unnamed;

import java.util.List;

public interface DataObserverRegistry {
    void addListener(ItemObserver listener);

    void removeListener(ItemObserver listener);

    List<ListItem2> getItems();

    int getItemCount();

    public static interface ItemObserver {
        void onItemsAdded(int positionStart, List<ListItem2> items);

        void onItemsRemoved(int positionStart, List<ListItem2> items);

        void onRangeChanged(int positionStart, int itemCount);
    }

}
