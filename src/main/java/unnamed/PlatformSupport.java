package unnamed;

/**
 * What differs between runtime platforms; subclasses replace a call where the platform lacks it.
 */
public class PlatformSupport {
    /**
     * Records exception as suppressed by cause.
     */
    public void addSuppressed(Throwable cause, Throwable exception) {
        cause.addSuppressed(exception);
    }
}
