/*
 * Checked exception type carrying no message, cause or extra fields.
 */
package unnamed;

public final class PoolException extends Exception
{
    public PoolException()
    {
    }
}
