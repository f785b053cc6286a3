/*
 * Abstract hook recording a suppressed throwable against the one thrown.
 */
package unnamed;

public abstract class SuppressionStrategy {

    public abstract void recordSuppressed(Throwable thrown, Throwable suppressed);

}
