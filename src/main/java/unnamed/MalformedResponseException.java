/*
 * IOException subtype that only carries a message, catchable apart from other I/O failures.
 */
package unnamed;

import java.io.IOException;

public final class MalformedResponseException extends IOException {
    public MalformedResponseException(String message) {
        super(message);
    }
}
