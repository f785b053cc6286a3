package unnamed;

/**
 * Base of the older ad events that the statistics record: which ad slot (by its logging id), the
 * ad network, the placement and the mode they concern.
 */
public abstract class LegacyAdEvent {
    public final String loggingId;
    public final AdProvider2 provider;
    public final String placement;
    public final ModeType mode;

    public LegacyAdEvent(String loggingId, AdProvider2 provider, String placement, ModeType mode) {
        this.loggingId = loggingId;
        this.provider = provider;
        this.placement = placement;
        this.mode = mode;
    }
}
