/*
 * Abstract unchecked exception built from either a message or a cause.
 */
package unnamed;

public abstract class UncheckedAppException extends RuntimeException
{
    public UncheckedAppException(String msg)
    {
        super(msg);
    }

    public UncheckedAppException(Throwable cause)
    {
        super(cause);
    }
}
