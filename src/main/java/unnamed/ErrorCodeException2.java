package unnamed;

/** Exception constructed from an error code. */
public final class ErrorCodeException2 extends Exception {

    /**
     * Uses the no-argument Exception constructor, so getMessage() returns null.
     */
    public ErrorCodeException2(int errorCode) {
    }
}
