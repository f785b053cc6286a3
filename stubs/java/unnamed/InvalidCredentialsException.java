package unnamed;

/**
 * Stand-in for firebase-auth's invalid-credentials exception (the SDK is not on Maven Central):
 * a bad phone number or verification code.
 */
public class InvalidCredentialsException extends NonEmptyMessageException {
    public InvalidCredentialsException(String message) {
        super(message);
    }
}
