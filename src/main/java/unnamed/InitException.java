/*
 * Exception whose constructors take an ErrorCode; only the two-argument form passes a message to
 * the superclass.
 */
package unnamed;

public class InitException extends NonEmptyMessageException {

    public enum ErrorCode {
        BAD_CONFIG,
        UNAVAILABLE
    }

    public InitException(String reason, ErrorCode errorCode) {
        super(reason);
    }

    public InitException(ErrorCode errorCode) {
    }
}
