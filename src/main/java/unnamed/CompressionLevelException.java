package unnamed;

/**
 * A web archive packed in more levels of compression than the reader allows.
 */
public class CompressionLevelException extends Exception {
    public final int level;

    public CompressionLevelException(String message, int level) {
        super(message);
        this.level = level;
    }
}
