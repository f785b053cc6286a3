package unnamed;

/**
 * How an ad request ended. The three success values are at ordinals 0, 1 and 4, which
 * AdRequestTracker and AdPreloadScheduler rely on.
 */
public enum AdResult {
    SUCCESS,
    SUCCESS_DUPLICATE,
    NO_FILL,
    ERROR,
    DUPLICATE_REFUSED,
    FORCED_TIMEOUT
}
