package unnamed;

/**
 * Something that listeners attach to.
 */
public interface ListenerHost {
    /** What attaches to a host. */
    interface Listener {
    }
}
