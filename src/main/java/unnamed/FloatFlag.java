/*
 * Float-valued flag that reads its value from SharedPreferences, a Bundle or a JSONObject, and
 * falls back to its default when the key is absent.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.Bundle;

import org.json.JSONObject;

public final class FloatFlag
  extends FlagBase
{
  public FloatFlag(String name, Float defaultFloat)
  {
    super(1, name, defaultFloat, null);
  }
  
  @Override
  public final Object readFromPreferences(SharedPreferences preferences)
  {
    return Float.valueOf(preferences.getFloat(key, ((Float)defaultValue).floatValue()));
  }
  
  @Override
  public final Object readFromBundle(Bundle bundle)
  {
    String flagKey = String.valueOf(key);
    // Bundle keys are the flag key with the ads flag prefix. The presence check is needed because
    // getFloat returns 0 rather than the default for a missing key.
    if (bundle.containsKey(flagKey.length() != 0 ? "com.google.android.gms.ads.flag.".concat(flagKey) : new String("com.google.android.gms.ads.flag.")))
    {
      flagKey = String.valueOf(key);
      return Float.valueOf(bundle.getFloat(flagKey.length() != 0 ? "com.google.android.gms.ads.flag.".concat(flagKey) : new String("com.google.android.gms.ads.flag.")));
    }
    return (Float)defaultValue;
  }
  
  @Override
  public final Object readFromJson(JSONObject json)
  {
    // JSON numbers are read as double and narrowed to float; a missing or non-numeric value yields
    // the default.
    return Float.valueOf((float)json.optDouble(key, ((Float)defaultValue).floatValue()));
  }
}
