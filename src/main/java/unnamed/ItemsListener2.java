package unnamed;

import java.util.List;

/**
 * Callers get onStart before items are delivered through onItems.
 */
public interface ItemsListener2 {
    void onStart();

    void onItems(List<AbstractRequest> items);
}
