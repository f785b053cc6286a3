package unnamed;

/**
 * Where the in-app update stands. The menu's update button picks its look by ordinal (2, 4, 5, 6
 * and 9 have a look of their own, the rest hide it), so the order of the constants is fixed.
 */
public enum UpdateState {
    UNKNOWN,
    CHECK_IN_PROGRESS,
    DOWNLOADING,
    EXPLICIT_CHECK_IN_PROGRESS,
    UPDATE_AVAILABLE,
    INSTALLING,
    READY_FOR_INSTALL,
    INSTALLED,
    UPDATE_NOT_AVAILABLE,
    TEMPORARY_FAILURE
}
