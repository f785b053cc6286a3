/*
 * Singleton OptionalFeature with no behaviour of its own; the private constructor leaves INSTANCE
 * as the only object.
 */
package unnamed;

public final class NoOpLogger implements OptionalFeature {
    public static final NoOpLogger INSTANCE = new NoOpLogger();

    private NoOpLogger() {
    }

}
