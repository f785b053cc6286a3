/*
 * Reads one boolean flag from shared preferences, a Bundle or a JSON object, each time under this
 * flag's key, and falls back to the default given at construction.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.Bundle;

import org.json.JSONObject;

/**
 * Boolean flag
 */
public final class BooleanFlagValue extends FlagBase {

    public BooleanFlagValue(String flagPrefix, Boolean defValue) {
        super(1, flagPrefix, defValue, null);
    }

    @Override
    public final Object readFromPreferences(SharedPreferences prefs) {
        // The default is unboxed here, so a null default throws as soon as a preference read runs.
        return Boolean.valueOf(prefs.getBoolean(this.key, ((Boolean) this.defaultValue).booleanValue()));
    }


    @Override
    public final Object readFromBundle(Bundle extras) {
        String flagKey;
        String valueOf = String.valueOf(this.key);
        if (valueOf.length() != 0) {
            flagKey = "com.google.android.gms.ads.flag.".concat(valueOf);
        } else {
            flagKey = new String("com.google.android.gms.ads.flag.");
        }

        // Bundle keys carry the fixed prefix; an absent key returns the default rather than the
        // false that getBoolean would give.
        if (!extras.containsKey(flagKey)) {
            return (Boolean) this.defaultValue;
        }

        String valueOf2 = String.valueOf(this.key);
        if (valueOf2.length() != 0) {
            flagKey = "com.google.android.gms.ads.flag.".concat(valueOf2);
        } else {
            flagKey = new String("com.google.android.gms.ads.flag.");
        }
        return Boolean.valueOf(extras.getBoolean(flagKey));
    }

    @Override
    public final Object readFromJson(JSONObject Json) {
        // optBoolean returns the default when the key is missing or its value is neither a boolean
        // nor a boolean string.
        return Boolean.valueOf(Json.optBoolean(this.key, ((Boolean) this.defaultValue).booleanValue()));
    }

}
