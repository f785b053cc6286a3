package unnamed;

/**
 * Thrown when the dependency container is started while one is already running in the process.
 */
public class KoinStartedException extends RuntimeException {
    public KoinStartedException(String message) {
        super(message);
    }
}
