package unnamed;

/** Why a push notification was not displayed. */
public enum DisplayType {
    INVALID_DATA,
    BUILD_FAILED,
    SKIPPED,
    DISCARDED
}
