package unnamed;

public final class StateFailureException extends IllegalStateException {
    /**
     * The source, index and position arguments are accepted but not stored.
     */
    public StateFailureException(StateSource source, int index, long position) {
    }
}
