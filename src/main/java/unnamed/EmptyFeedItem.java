/*
 * A list item that wraps one non-null feed Item. Every instance reports the same view type,
 * VIEW_TYPE, which is taken once from NotificationHelper.nextId() when the class loads.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class EmptyFeedItem extends ListItem2 {

    public final Item feedItem;
    public final static EmptyFeedItem EMPTY = null;

    public final static int VIEW_TYPE = NotificationHelper.nextId();

    @Override
    public int countChildren() {
        return VIEW_TYPE;
    }

    public EmptyFeedItem(Item inFeedItem) {
        Intrinsics.checkNotNullParameter(inFeedItem, "inFeedItem");
        this.feedItem = inFeedItem;
    }
}
