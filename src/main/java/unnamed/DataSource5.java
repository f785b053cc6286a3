/*
 * Read-only source exposing a key, a set of Encoding entries and a raw byte payload.
 */
package unnamed;

import java.util.Set;

public interface DataSource5 {
    String getKey();

    Set<Encoding> getEntries();

    byte[] getPayload();
}
