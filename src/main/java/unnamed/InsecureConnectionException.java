package unnamed;

import java.io.IOException;

/**
 * Thrown when a download that must go over HTTPS is offered a plain connection.
 */
public class InsecureConnectionException extends IOException {
    public InsecureConnectionException() {
        super("Connection is not secure");
    }
}
