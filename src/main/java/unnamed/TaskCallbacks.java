package unnamed;

/**
 * Callbacks that a client of a remote task service is built with.
 */
public final class TaskCallbacks {
    private TaskCallbacks() {
    }

    /** The callback a client is given; implementations add what they need. */
    public interface Callback {
    }
}
