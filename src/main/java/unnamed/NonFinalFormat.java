/*
 * Service component over the given host that never needs initialization.
 */
package unnamed;

public final class NonFinalFormat extends ServiceComponent {

    public NonFinalFormat(ServiceHost formatter) {
        super(formatter);
    }

    @Override
    public final boolean needsInitialization() {
        return false;
    }
}
