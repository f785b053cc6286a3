package unnamed;

import java.util.List;

/**
 * A news feed's list of items as its page drives it: items are appended and prepended as pages
 * load, related items open under an item, and the feed hears when it is shown, active or stale.
 */
public interface FeedSource extends DataObserverRegistry {
    boolean appendItems(List items);

    boolean prependItems(List items);

    void insertRelatedAfter(ListItem2 item);

    boolean isExpanded(ListItem2 item);

    List getRelatedItems(ListItem2 item);

    void setActive(boolean active);

    void onShown(boolean shown);

    void maybeRefresh(boolean active);

    void markDirty();

    void detach();
}
