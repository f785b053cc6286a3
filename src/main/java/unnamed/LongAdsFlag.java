/*
 * Long-valued flag that can be read from shared preferences, from a bundle or from JSON, each time
 * by its key and with the default when the key is missing.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.Bundle;

import org.json.JSONObject;

public final class LongAdsFlag extends FlagBase {
    public LongAdsFlag(String name, Long defaultValue) {
        super(1, name, defaultValue, null);
    }

    @Override
    public final Object readFromPreferences(SharedPreferences sharedPreferences) {
        // Casting defaultValue to Long and then unboxing it means a null default throws here.
        return Long.valueOf(sharedPreferences.getLong(this.key, (Long) this.defaultValue));
    }

    @Override
    public final Object readFromBundle(Bundle bundle) {
        String name = String.valueOf(this.key);
        // The bundle key is the fixed prefix followed by the flag key. An empty flag key gives the
        // prefix alone, and a missing bundle entry returns the default.
        return bundle.containsKey(name.length() != 0 ? "com.google.android.gms.ads.flag.".concat(name) : new String("com.google.android.gms.ads.flag.")) ? Long.valueOf(bundle.getLong(String.valueOf(this.key).length() != 0 ? "com.google.android.gms.ads.flag.".concat(String.valueOf(this.key)) : new String("com.google.android.gms.ads.flag."))) : (Long) this.defaultValue;
    }

    @Override
    public final Object readFromJson(JSONObject json) {
        // optLong returns the default when the key is missing.
        return Long.valueOf(json.optLong(this.key, ((Long) this.defaultValue).longValue()));
    }
}
