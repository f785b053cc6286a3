package unnamed;

/**
 * Marks a type that hands out one of the app's components.
 */
public interface ComponentOwner {
}
