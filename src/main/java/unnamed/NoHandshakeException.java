/*
 * IOException whose message is a fixed no-handshake text when bit 0 of flags is set, and null
 * otherwise.
 */
package unnamed;

import java.io.IOException;

public final class NoHandshakeException extends IOException {
    public NoHandshakeException(String message, int flags) {
        super((flags & 1) != 0 ? "No handshake for https connection" : null);
    }
}
