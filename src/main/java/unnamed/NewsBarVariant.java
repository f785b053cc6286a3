package unnamed;

/**
 * What started a news bar event: the user, or the automatic refresh.
 */
public enum NewsBarVariant {
    USER_ACTION,
    AUTO_REFRESH_STARTED,
    AUTO_REFRESH_COMPLETED,
    REFRESH_COMPLETED
}
