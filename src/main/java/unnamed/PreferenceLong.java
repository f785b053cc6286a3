package unnamed;

import android.content.SharedPreferences;

/**
 * Long value in shared preferences, cached after the first read.
 */
public final class PreferenceLong {

  public final PersistedConfig config;
  public final String key;
  public final long defaultValue;

  public long cachedValue;
  public boolean loaded;

  public PreferenceLong(PersistedConfig config, String key, long value) {
    this.config = config;
    Checks.checkNotNull(key);
    this.key = key;
    defaultValue = value;
  }

  /**
   * Gets value.
   *
   * @return value retrieved from SharedPreferences on the first call
   * or cached value on all further calls.
   */
  public final long get() {
    if (!loaded) {
      loaded = true;
      cachedValue = config.getPreferences().getLong(key, defaultValue);
    }

    return cachedValue;
  }

  /**
   * Stores and caches new value.
   *
   * @param value the value to set
   */
  public final void set(long value) {
    SharedPreferences.Editor prefs = config.getPreferences().edit();
    prefs.putLong(key, value);
    prefs.apply();

    cachedValue = value;
  }
}
