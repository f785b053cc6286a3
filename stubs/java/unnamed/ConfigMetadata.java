package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stands in for Firebase Remote Config's fetch metadata: the settings of the last fetch, kept in
 * preferences and read under the lock.
 */
public class ConfigMetadata {
    public final Object lock = new Object();
    public final SharedPreferences prefs = AppContext.context.getSharedPreferences("remote_config_metadata", Context.MODE_PRIVATE);
}
