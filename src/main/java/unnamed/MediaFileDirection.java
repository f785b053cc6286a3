package unnamed;

/**
 * Whether a shared file was received from a nearby device or sent to one.
 */
public enum MediaFileDirection {
    RECEIVED,
    SENT
}
