/*
 * Holds feature flag sources and answers flag queries from a Bundle of overrides, a JSON
 * configuration parsed from preferences, or a fallback reader. readConfiguration reparses the JSON
 * whenever the flag_configuration preference key changes. getValue waits for the initialized
 * condition and returns the flag's default until loading has finished and prefs is set. After that
 * it picks a source by the flag's source number.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.ConditionVariable;

import org.json.JSONException;
import org.json.JSONObject;

public final class FeatureFlags4 implements SharedPreferences.OnSharedPreferenceChangeListener {

    public final Object lock = new Object();
    /**
     * getValue blocks on this condition for up to five seconds per call.
     */
    public final ConditionVariable initialized = new ConditionVariable();

    public volatile boolean loaded = false;
    public volatile boolean initializeCalled = false;

    public Context context;
    public SharedPreferences prefs = null;

    public Bundle overrides = new Bundle();
    public JSONObject configJson = new JSONObject();

    public final void readConfiguration() {
        if (prefs != null) {
            String settings;
            try {
                settings = (String) Logger5.invoke(new FlagConfigurationReader(this));
                configJson = new JSONObject(settings);
            } catch (JSONException e) {  //< configJson keeps its previous value
            }
        }
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        if ("flag_configuration".equals(key)) {
            readConfiguration();
        }
    }

    /**
     * Query a feature flag.
     */
    @SuppressWarnings("unchecked")
    public final <T> T getValue(FlagBase<T> flag) {
        // After five seconds without initialization, the query fails only if initialize was never
        // called; otherwise it continues and may return the default.
        if (!initialized.block(5000L)) {
            synchronized (this.lock) {
                if (!this.initializeCalled) {
                    throw new IllegalStateException("Flags.initialize() was not called!");
                }
            }
        }

        // The second check under the lock reads loaded and prefs after any writer holding the same
        // lock has finished.
        if (!loaded || prefs == null) {
            synchronized (lock) {
                if (!loaded || prefs == null) {
                    return flag.defaultValue;
                }
            }
        }

        // Source 2 reads overrides, source 1 reads the JSON when it has the flag's key, and
        // everything else, including a source-1 flag missing from the JSON, goes to
        // FlagValueReader.
        if (flag.source == 2) {
            if (overrides == null) {
                return flag.defaultValue;
            } else {
                return flag.readFromBundle(overrides);
            }
        } else if (flag.source == 1 && configJson.has(flag.key)) {
            return flag.readFromJson(configJson);
        } else {
            return (T) Logger5.invoke(new FlagValueReader(this, flag));
        }
    }

}
