/*
 * Reads one value of type V from JSON, given a scale factor.
 */
package unnamed;

import java.io.IOException;

public interface JsonValueParser<V> {

  V read(JsonReader j, float scale) throws IOException;
}
