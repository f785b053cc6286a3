package unnamed;

import android.content.SharedPreferences;

/**
 * A value kept under a key of a {@link PreferenceStore}: subclasses read it from the shared
 * preferences and parse it from its string form.
 */
public abstract class Preference<T> {
    public final PreferenceStore store;
    public final String key;
    public final T defaultValue;
    public final Object tag;

    public Preference(PreferenceStore store, String key, T defaultValue, Object tag) {
        this.store = store;
        this.key = key;
        this.defaultValue = defaultValue;
        this.tag = tag;
    }

    public Object readValue(SharedPreferences preferences) {
        return null;
    }

    public Object parseValue(String value) {
        return null;
    }
}
