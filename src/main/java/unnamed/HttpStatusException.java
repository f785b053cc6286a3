package unnamed;

import java.io.IOException;

/**
 * A request answered with an HTTP status that is no success.
 */
public final class HttpStatusException extends IOException {
    public final int statusCode;

    public HttpStatusException(int statusCode) {
        super("Response code: " + statusCode);
        this.statusCode = statusCode;
    }
}
