/*
 * Unchecked exception that carries a message and a wrapped cause, both passed unchanged to
 * RuntimeException.
 */
package unnamed;

public class WrappedRuntimeException3 extends RuntimeException
{

    public WrappedRuntimeException3(String msg, Throwable wrappedException) {
        super(msg, wrappedException);
    }
}
