/*
 * Pairs an optional text id with the exception behind an error; of() builds one with a null code.
 */
package unnamed;

public class ErrorResult {
    public final String code;
    public final Exception cause;

    public ErrorResult(String textId, Exception cause) {
        this.code = textId;
        this.cause = cause;
    }

    public static ErrorResult of(Exception exception) {
        return new ErrorResult((String)null, exception);
    }
}
