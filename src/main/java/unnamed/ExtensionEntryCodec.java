/*
 * Both overrides cast the entry key to il1.e, so any other key type fails with ClassCastException;
 * otherwise they throw NoSuchMethodError.
 */
package unnamed;

import java.io.IOException;
import java.util.Map;

public final class ExtensionEntryCodec extends xk1<il1.e> {

  @Override
  public final int a(Map.Entry<?, ?> entry) {
    il1.e key = (il1.e) entry.getKey();
    throw new NoSuchMethodError();
  }

  @Override
  public final void b(oo1 writer, Map.Entry<?, ?> entry) throws IOException {
    il1.e key = (il1.e) entry.getKey();
    throw new NoSuchMethodError();
  }
}
