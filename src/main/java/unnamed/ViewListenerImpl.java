package unnamed;

/**
 * The owner that a feed list gives its items: through it an item finds its list, to report a
 * change or to take itself out.
 */
public class ViewListenerImpl implements ListItem2.ViewListener {
    public final FeedItemList itemList;

    public ViewListenerImpl(FeedItemList itemList) {
        this.itemList = itemList;
    }
}
