/*
 * An ApiException3 that also carries an integer error code, set once by either constructor beside
 * the message and optional cause.
 */
package unnamed;

public class AuthFailureException extends ApiException3 {

    public final int errorCode;

    public AuthFailureException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public AuthFailureException(int errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }
}
