package unnamed;

public class NonEmptyMessageException extends Exception {
    @Deprecated
    public NonEmptyMessageException() {
    }

    public NonEmptyMessageException(String message) {
        super(message);
        // Checked after super because super must be the first statement; an empty message still
        // throws.
        Preconditions4.checkNotEmpty(message, "Detail message must not be empty");
    }

    public NonEmptyMessageException(String message, Throwable th) {
        super(message, th);
        Preconditions4.checkNotEmpty(message, "Detail message must not be empty");
    }
}
