package unnamed;

/**
 * Tags a class as a stateless placeholder, such as {@link NoOpHolder}.
 */
public interface Marker {
}
