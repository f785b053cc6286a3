/*
 * Callback handed the current list of string items through onItemsChanged.
 */
package unnamed;

import java.util.List;

public interface SessionItemsListener {
    void onItemsChanged(List<String> items);
}
