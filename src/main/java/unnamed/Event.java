package unnamed;

/**
 * An event whose payload is of type T, as the component event bus queues it.
 */
public interface Event<T> {
}
