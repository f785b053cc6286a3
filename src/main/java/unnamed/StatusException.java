/*
 * An IOException subclass built from an integer status code.
 */
package unnamed;

import java.io.IOException;

public final class StatusException extends IOException {

    public StatusException(int code) {
    }
}
