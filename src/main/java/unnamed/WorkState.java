package unnamed;

/**
 * State of a unit of work.
 */
public enum WorkState {

    ENQUEUED,

    RUNNING,

    SUCCEEDED,

    FAILED,

    BLOCKED,

    CANCELLED;

    /**
     * @return {@code true} for {@link #SUCCEEDED}, {@link #FAILED} and {@link #CANCELLED}.
     */
    public boolean isTerminal() {
        // ENQUEUED, RUNNING and BLOCKED are the states that are not terminal.
        return
                (this == SUCCEEDED)
                        || (this == FAILED)
                        || (this == CANCELLED);
    }
}
