/*
 * Exception that carries a message and an optional cause, built on NonEmptyMessageException.
 */
package unnamed;

public class ApiException3 extends NonEmptyMessageException {

	public ApiException3(String message) {
		super(message);
	}

	public ApiException3(String message, Throwable cause) {
		super(message, cause);
	}
}
