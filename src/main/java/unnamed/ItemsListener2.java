package unnamed;

import java.util.List;

/**
 * Hears the items a related-clips request delivers, or that it failed.
 */
public interface ItemsListener2 {
    void onFailed();

    void onItems(List<AbstractRequest> items);
}
