/*
 * Checked exception built either bare or with another Exception as its cause.
 */
package unnamed;

public class RequestException extends Exception {
    public RequestException() {
        super();
    }

    public RequestException(Exception e) {
        super(e);
    }
}
