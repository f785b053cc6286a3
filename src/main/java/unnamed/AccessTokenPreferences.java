/*
 * Holds one private SharedPreferences store, opened from the SDK's application context when an
 * instance is created.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public final class AccessTokenPreferences {

  public final SharedPreferences preferences = FacebookSdk.getApplicationContext()
    .getSharedPreferences(
      "com.facebook.AccessTokenManager.SharedPreferences",
      Context.MODE_PRIVATE
    );
}
