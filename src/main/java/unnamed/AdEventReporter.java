package unnamed;

/**
 * Receives an ad space's events: shown, clicked and filled carry the ad involved; a missed
 * opportunity carries none.
 */
public interface AdEventReporter {
    void onAdFilled(ExpiringItem item);

    void onAdClicked(ExpiringItem item);

    void onOpportunityMissed();

    void onAdShown(ExpiringItem item);

    /** The item left the screen; nothing is reported by default. */
    default void onItemHidden(ExpiringItem item) {
    }
}
