package unnamed;

/**
 * Base of the ad events that the statistics record: the key of the request they concern, its
 * source (the ad network) and when they happened.
 */
public abstract class AdTrackingEvent {
    public final String requestKey;
    public final AdProvider2 requestSource;
    public final long timestamp;

    public AdTrackingEvent(String requestKey, AdProvider2 requestSource, long timestamp) {
        this.requestKey = requestKey;
        this.requestSource = requestSource;
        this.timestamp = timestamp;
    }
}
