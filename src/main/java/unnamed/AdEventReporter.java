package unnamed;

/**
 * Receives scroll lifecycle events. Start, change and end carry the item involved; idle carries
 * none.
 */
public interface AdEventReporter {
    void onScrollChange(ExpiringItem item);

    void onScrollEnd(ExpiringItem item);

    void onScrollIdle();

    void onScrollStart(ExpiringItem item);

    /** The item left the screen; nothing is reported by default. */
    default void onItemHidden(ExpiringItem item) {
    }
}
