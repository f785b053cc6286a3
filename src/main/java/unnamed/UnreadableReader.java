/*
 * Reader whose close and read both throw AssertionError, so any use of it fails at once.
 */
package unnamed;

import java.io.IOException;
import java.io.Reader;

public class UnreadableReader extends Reader {

    @Override
    public void close() throws IOException {
        throw new AssertionError();
    }

    @Override
    public int read(char[] buffer, int off, int len) throws IOException {
        throw new AssertionError();
    }
}
