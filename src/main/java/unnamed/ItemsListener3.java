/*
 * Callback told of a changed set of CardInfo items and of a reset.
 */
package unnamed;

import java.util.Set;

public interface ItemsListener3 {
    void onItemsChanged(Set<CardInfo> set);

    void onReset();
}
