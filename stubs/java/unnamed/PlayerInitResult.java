package unnamed;

/**
 * Stand-in for the embedded video player SDK's initialisation result: why a player could not be
 * created.
 */
public enum PlayerInitResult {
    /** The fragment was asked for a player without a developer key. */
    MISSING_DEVELOPER_KEY
}
