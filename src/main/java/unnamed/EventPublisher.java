package unnamed;

/**
 * The publishing side of the component event bus; the runtime registers its bus under it.
 */
public interface EventPublisher {
}
