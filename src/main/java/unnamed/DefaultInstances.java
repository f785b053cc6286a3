/*
 * Holds one DefaultProvider, created once when this class is loaded.
 */
package unnamed;

public final class DefaultInstances {
    public static final DefaultProvider instance = new DefaultProvider();
}
