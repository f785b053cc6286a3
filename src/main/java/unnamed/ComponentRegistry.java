package unnamed;

/**
 * The components registered for an app, which its initializers are handed.
 */
public interface ComponentRegistry {
}
