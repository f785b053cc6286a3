package unnamed;

/**
 * Stand-in for Firebase's too-many-requests exception (the SDK is not on Maven Central): the
 * service refused a request because of its rate limit.
 */
public class RequestLimitException extends NonEmptyMessageException {
    public RequestLimitException(String message) {
        super(message);
    }
}
