package unnamed;

/**
 * Whether an ad slot can show an ad now, only later, or not at all.
 */
public enum AdAvailability {
    AVAILABLE,
    TEMPORARY_BLOCKED,
    UNAVAILABLE
}
