package unnamed;

/**
 * Hands on a signal each time the watched content changes.
 */
public interface ChangeEmitter {
    void emit(Object value);

    /** The action runs once, when the emitter is cancelled. */
    void setCancellable(Cancellable cancellable);
}
