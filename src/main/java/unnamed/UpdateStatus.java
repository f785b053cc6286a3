package unnamed;

/**
 * How a downloaded update file compares with the installed app.
 */
public enum UpdateStatus {
    NOT_INSTALLED,
    UP_TO_DATE,
    WRONG_SIZE,
    LOCAL_UPDATE_EXIST,
    WRONG_VERSION,
    INVALID
}
