package unnamed;

/**
 * The selected news source (region) as a stream of news source events; the latest is handed to
 * each new subscriber.
 */
public class SourceSelection {
    public final Flowable<FeedEvent> source;

    public SourceSelection(Flowable<FeedEvent> source) {
        this.source = source;
    }
}
