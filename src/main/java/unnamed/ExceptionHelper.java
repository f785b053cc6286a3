package unnamed;

/**
 * Rethrows a throwable from code that cannot declare checked exceptions.
 */
public final class ExceptionHelper {
    private ExceptionHelper() {
    }

    /**
     * Throws an Error as it is; returns a RuntimeException as it is and any other throwable
     * wrapped in a RuntimeException, for the caller to throw.
     */
    public static RuntimeException wrapOrThrow(Throwable error) {
        if (error instanceof Error) {
            throw (Error) error;
        }
        if (error instanceof RuntimeException) {
            return (RuntimeException) error;
        }
        return new RuntimeException(error);
    }

    /** The same as {@link #wrapOrThrow}. */
    public static RuntimeException propagate(Throwable error) {
        return wrapOrThrow(error);
    }
}
