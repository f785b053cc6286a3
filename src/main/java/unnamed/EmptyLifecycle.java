/*
 * Singleton ParamsBase that passes null to its base constructor; use INSTANCE.
 */
package unnamed;

public final class EmptyLifecycle extends ParamsBase {
    public static final EmptyLifecycle INSTANCE = new EmptyLifecycle();

    public EmptyLifecycle() {
        super(null);
    }
}
