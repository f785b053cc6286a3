package unnamed;

/** Decides whether an ad slot may show an ad now. */
public interface AdPlacementPolicy {
    Availability getAvailability();
}
