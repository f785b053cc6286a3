/*
 * A ChainedException that is constructed only from a cause.
 */
package unnamed;

public class WrappedException6 extends ChainedException {
    public WrappedException6(Throwable cause) {
        super(cause);
    }
}
