package unnamed;

/**
 * Builds one component of a component registry from the components it depends on, which it takes
 * from the container.
 */
public interface ComponentFactory {
    Object create(ComponentContainer container);
}
