/*
 * A stateless OptionalFeature singleton; the private constructor limits it to INSTANCE.
 */
package unnamed;

public final class NoOpCallbacks implements OptionalFeature {
    public static final NoOpCallbacks INSTANCE = new NoOpCallbacks();

    private NoOpCallbacks() {}
}
