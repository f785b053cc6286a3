/*
 * Suppression strategy whose recordSuppressed ignores both exceptions, so a suppressed exception
 * is never kept.
 */
package unnamed;

public final class SuppressedExceptionHandler extends SuppressionStrategy {

    @Override
    public final void recordSuppressed(Throwable exception, Throwable suppressed) {
        // Suppressed exceptions are dropped.
    }
}
