/*
 * Closeable source whose read takes a Buffer2 sink and a byte count, with a Timeout.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;

public interface ReadableSource extends Closeable {
  long read(Buffer2 sink, long byteCount) throws IOException;

  @Override
  void close() throws IOException;

  Timeout timeout();
}
