package unnamed;

/**
 * Why a load request failed.
 */
public class LoadError extends Exception {
    public LoadError(String message, Throwable cause) {
        super(message, cause);
    }
}
