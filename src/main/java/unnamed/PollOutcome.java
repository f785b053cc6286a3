package unnamed;

/** How a poll for news notifications ended. */
public enum PollOutcome {
    SUCCESS,
    EMPTY,
    FAILURE
}
