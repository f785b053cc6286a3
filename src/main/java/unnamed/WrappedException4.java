/*
 * Checked exception whose only content is the throwable it wraps as its cause.
 */
package unnamed;

public final class WrappedException4 extends Exception {
    public WrappedException4(Throwable cause) {
        super(cause);
    }
}
