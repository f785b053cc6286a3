/*
 * Typed flag lookup by key, where every getter takes the value to fall back on.
 */
package unnamed;

public interface FlagValues {

  Long getLong(String flagKey, long defaultValue);

  Boolean getBoolean(String flagKey, boolean defaultValue);

  String getString(String flagKey, String defaultValue);

  Double getDouble(String flagKey, double defaultValue);
}
