/*
 * Checked exception carrying only a detail message about a failure.
 */
package unnamed;

public final class ParseFailureException extends Exception {
	public ParseFailureException(String detailMessage) {
		super(detailMessage);
	}
}
