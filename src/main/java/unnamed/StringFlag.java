/*
 * String-valued flag that reads its value from SharedPreferences, a Bundle or JSON, each falling
 * back to the default given at construction.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.Bundle;

import org.json.JSONObject;

public final class StringFlag extends FlagBase {
    public StringFlag(int source, String key, String defaultValue) {
        super(source, key, defaultValue, null);
    }

    @Override // unnamed.FlagBase
    public final Object readFromPreferences(SharedPreferences sharedPreferences) {
        return sharedPreferences.getString(this.key, (String) this.defaultValue);
    }

    @Override // unnamed.FlagBase
    public final Object readFromBundle(Bundle bundle) {
        String valueOf = String.valueOf(this.key);
        // Bundle keys are the flag key with the prefix com.google.android.gms.ads.flag. in front,
        // and String.valueOf turns a null key into "null". When the bundle lacks that key, the
        // default is returned.
        return bundle.containsKey(valueOf.length() != 0 ? "com.google.android.gms.ads.flag.".concat(valueOf) : new String("com.google.android.gms.ads.flag.")) ? bundle.getString(valueOf.length() != 0 ? "com.google.android.gms.ads.flag.".concat(valueOf) : new String("com.google.android.gms.ads.flag.")) : (String) this.defaultValue;
    }

    @Override // unnamed.FlagBase
    public final Object readFromJson(JSONObject jSONObject) {
        return jSONObject.optString(this.key, (String) this.defaultValue);
    }
}
