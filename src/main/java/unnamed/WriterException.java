package unnamed;

/**
 * Thrown when contents cannot be encoded as a barcode, for example when they are too long.
 */
public final class WriterException extends Exception {
    public WriterException(Throwable cause) {
        super(cause);
    }
}
