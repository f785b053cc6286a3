package unnamed;

import java.io.Closeable;
import java.io.IOException;

/**
 * Provides a default implementation for closing the wrapped resource.
 *
 */
public abstract class ClosableFutureHolder implements Closeable {

  /**
   * Works only when the subclass is also a ResourceHolder; otherwise the cast throws
   * ClassCastException.
   */
  @Override
  public void close() throws IOException {
    ((Closeable) ((ResourceHolder) this).resourceProvider.get()).close();
  }
}
