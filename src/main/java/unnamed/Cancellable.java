package unnamed;

/**
 * An action that cancels a resource (unregisters an observer, closes a source). An emitter runs
 * it once when its subscriber goes away; the action may throw.
 */
public interface Cancellable {
    void cancel() throws Exception;
}
