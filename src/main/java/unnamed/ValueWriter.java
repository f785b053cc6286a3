/*
 * Writes named int, long, boolean or object values; each call returns a writer so calls chain, and
 * any may throw IOException.
 */
package unnamed;

import java.io.IOException;

public interface ValueWriter {
  ValueWriter putInt(String name, int value) throws IOException;

  ValueWriter putLong(String name, long value) throws IOException;

  ValueWriter putBoolean(String name, boolean value) throws IOException;

  ValueWriter putObject(String name, Object obj) throws IOException;
}
