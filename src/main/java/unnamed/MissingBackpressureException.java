package unnamed;

/**
 * Signalled when a producer has an item to deliver but the consumer has requested none, or a
 * bounded queue between them is full.
 */
public final class MissingBackpressureException extends RuntimeException {
    public MissingBackpressureException() {
        super();
    }

    public MissingBackpressureException(String message) {
        super(message);
    }
}
