package unnamed;

import java.io.IOException;

/**
 * Reads a message of type T from its serialized bytes; a malformed or incomplete message fails
 * with an IOException.
 */
public interface Parser<T> {
    T parseFrom(byte[] data) throws IOException;
}
