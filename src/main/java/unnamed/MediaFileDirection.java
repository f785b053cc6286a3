package unnamed;

/**
 * Whether a shared file was received from a nearby device or sent to one, or is only picked to be
 * sent (a file handed to the sharing screen).
 */
public enum MediaFileDirection {
    RECEIVED,
    SENT,
    SELECTED
}
