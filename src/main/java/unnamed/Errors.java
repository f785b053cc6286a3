package unnamed;

/**
 * Rethrows throwables from code that may not throw checked exceptions.
 */
public final class Errors {
    private Errors() {}

    /**
     * Throws an Error as it is; returns a RuntimeException as it is, or wrapped when it is a
     * checked exception, for the caller to throw.
     */
    public static RuntimeException propagate(Throwable t) {
        if (t instanceof Error) {
            throw (Error) t;
        }
        if (t instanceof RuntimeException) {
            return (RuntimeException) t;
        }
        return new RuntimeException(t);
    }
}
