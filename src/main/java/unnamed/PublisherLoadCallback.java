package unnamed;

/**
 * Hears when the related items of the theater's video have loaded: they are added to the feed
 * adapter; a failed load (start without a result) breaks it.
 */
public class PublisherLoadCallback implements Lifecycle {
    public final RelatedFeedAdapter adapter;

    public PublisherLoadCallback(RelatedFeedAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void start() {
        adapter.setState(ChildSource.ControllerMode.BROKEN);
    }

    @Override
    public void stop() {
        java.util.List<AbstractRequest> related = adapter.publisher.getRelatedItems();
        if (related != null) {
            adapter.addItems(related);
        }
        adapter.setState(ChildSource.ControllerMode.LOADED);
    }
}
