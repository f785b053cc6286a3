/*
 * Four singleton subclasses, one per state, each reached through its INSTANCE field. None of them
 * carries data, so callers can tell states apart by identity or by type.
 */
package unnamed;

/**
 * Readiness of the main activity; the Pending states mark work waiting for it.
 */
public abstract class ActivityReadyState {

    public static final class NotReady extends ActivityReadyState {
        public static final NotReady INSTANCE = new NotReady();
    }

    public static final class Ready extends ActivityReadyState {
        public static final Ready INSTANCE = new Ready();
    }

    /**
     * NotReadyPending and ReadyPending each pair one readiness value with the pending mark.
     */
    public static final class NotReadyPending extends ActivityReadyState {
        public static final NotReadyPending INSTANCE = new NotReadyPending();
    }

    public static final class ReadyPending extends ActivityReadyState {
        public static final ReadyPending INSTANCE = new ReadyPending();
    }
}
