package unnamed;

/**
 * Touch tracking of the root view: the primary tracker and the debug one, and the time of the
 * touch being dispatched, which the root view clears after each event.
 */
public final class TouchTracker {
    public static TouchTracker primary;
    public static TouchTracker debug;

    public static final class State {
        public long timestamp;
    }
}
