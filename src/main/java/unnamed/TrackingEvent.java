package unnamed;

/**
 * Ad tracker event type, matched against a tracker's "eventType" (or its "offset").
 */
public enum TrackingEvent {
    IMPRESSION("IMPRESSION", null),
    CLICK("CLICK", null),
    DISCARD("DISCARD", null),
    VIDEO_LOAD("VIDEO_LOAD", null),
    ILLEGAL("ILLEGAL", null);

    /**
     * The event type equals the constant's name; no constant has an offset.
     */
    public final String eventType;
    public final String offset;

    TrackingEvent(String eventType, String offset) {
        this.eventType = eventType;
        this.offset = offset;
    }
}
