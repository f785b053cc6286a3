package unnamed;

/**
 * Delivers an event, which may be null, to its listeners.
 */
public interface Dispatcher3 {
    void dispatch(Object event);
}
