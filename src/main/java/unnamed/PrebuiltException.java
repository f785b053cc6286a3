/*
 * Provides one shared exception instance whose stack trace is set to sharedStackTrace.
 */
package unnamed;

public final class PrebuiltException extends CachedException
{

    public static final PrebuiltException instance = new PrebuiltException();

    static 
    {
        instance.setStackTrace(sharedStackTrace);
    }
}
