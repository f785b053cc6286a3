package unnamed;

/**
 * A feed card of the "publisher" type: one publisher, with the time the card and the publisher's
 * latest post were published. Cards of the same type and publisher are equal.
 */
public class PublisherCard extends AbstractRequest {
    public final String type;
    public final long timestamp;
    public final CardInfo publisher;
    public final long publishTimestamp;
    public final FeedInfo feedInfo;

    public PublisherCard(String type, long timestamp, CardInfo publisher, long publishTimestamp,
                         FeedInfo feedInfo, ItemContext itemContext) {
        super(type, publisher.id, itemContext);
        this.type = type;
        this.timestamp = timestamp;
        this.publisher = publisher;
        this.publishTimestamp = publishTimestamp;
        this.feedInfo = feedInfo;
    }
}
