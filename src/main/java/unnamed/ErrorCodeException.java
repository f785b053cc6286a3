/*
 * A checked exception whose message is the decimal text of an int code.
 */
package unnamed;

public final class ErrorCodeException extends Exception {
    public ErrorCodeException(int code) {
        super(String.valueOf(code));
    }
}
