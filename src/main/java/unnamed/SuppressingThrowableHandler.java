/*
 * Suppression strategy that discards the suppressed throwable instead of recording it.
 */
package unnamed;

public final class SuppressingThrowableHandler extends SuppressionStrategy {

    @Override
    public final void recordSuppressed(Throwable thrown, Throwable suppressed) {
        // No-op
    }
}
