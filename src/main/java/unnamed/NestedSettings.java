/*
 * Wraps a two-level map of strings, keyed first by an outer key and then by an inner key.
 */
package unnamed;

import java.util.Map;

public final class NestedSettings {
  public final Map<String, Map<String, String>> settings;

  public NestedSettings(final Map<String, Map<String, String>> settings) {
    // The map is stored as given, with no copy and no null check.
    this.settings = settings;
  }

}
