package unnamed;

/**
 * Thrown when the components given to the runtime cannot be wired together.
 */
public class DependencyException extends RuntimeException {
    public DependencyException(String message) {
        super(message);
    }
}
