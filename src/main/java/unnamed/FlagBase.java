package unnamed;

import android.content.SharedPreferences;
import android.os.Bundle;

import org.json.JSONObject;

/**
 * A feature flag: its key, its default value and where its value comes from (1: the JSON
 * configuration, else the preferences; 2: the overrides bundle). Subclasses read the value of
 * their own type from each of those places.
 */
public abstract class FlagBase<T> {
    public final int source;
    public final String key;
    public final T defaultValue;

    /** The fourth value is not kept; every flag of the app passes null there. */
    public FlagBase(int source, String key, T defaultValue, T unused) {
        this.source = source;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public abstract T readFromPreferences(SharedPreferences preferences);

    public abstract T readFromBundle(Bundle bundle);

    public abstract T readFromJson(JSONObject json);
}
