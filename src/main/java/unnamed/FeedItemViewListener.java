package unnamed;

/**
 * Ties a ListItem2.ViewListener to the FeedItemList passed at construction.
 */
public class FeedItemViewListener implements ListItem2.ViewListener {
    public final FeedItemList list;

    public FeedItemViewListener(FeedItemList feedListState) {
        this.list = feedListState;
    }
}
