/*
 * Stateless singleton implementation of OptionalFeature, available only through instance.
 */
package unnamed;

public final class NoOpSupport  implements OptionalFeature {

    public static final NoOpSupport instance = new NoOpSupport();

    private NoOpSupport() {
    }
}
