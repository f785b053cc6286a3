package unnamed;

import java.io.IOException;

/**
 * Writes a value of type T into a context of type C (for example a ValueWriter).
 */
public interface Encoder<T, C> {
    void encode(T value, C context) throws IOException;
}
