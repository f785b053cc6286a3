/*
 * An exception base whose fillInStackTrace records no stack. It also exposes an empty trace array
 * and a flag that is set when the surefire test class path property exists.
 */
package unnamed;

public abstract class StacklessException extends Exception {
    public static final boolean isTestRun = (System.getProperty("surefire.test.class.path") != null);
    public static final StackTraceElement[] emptyStackTrace = new StackTraceElement[0];
    
    @Override
    public final synchronized Throwable fillInStackTrace() {
        return null;
    }
}
