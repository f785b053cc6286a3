/*
 * String preference: values are stored unchanged. A read returns the stored string, or null when
 * the key is missing or holds another type.
 */
package unnamed;

import android.content.SharedPreferences;
import android.support.annotation.LoggingProperties;

public final class StringPreference extends Preference {

   public StringPreference(PreferenceStore store, String key, String defaultValue) {
      super(store, key, defaultValue, null);
   }

   @Override
   public final Object parseValue(String value) {
      // Strings need no conversion, so the raw text is returned as is.
      return value;
   }

   @Override
   public final Object readValue(SharedPreferences preferences) {
      String value = null;

      try {
         // The null default makes a missing key read as null. A key holding another type makes
         // getString throw ClassCastException, which is caught below, so that case returns null
         // too.
         value = preferences.getString(this.key, null);
      } catch (ClassCastException e) {
         String keyName = String.valueOf(this.key);
         String message;
         if(keyName.length() != 0) {
            message = "Invalid string value in SharedPreferences for ".concat(keyName);
         } else {
            message = new String("Invalid string value in SharedPreferences for ");
         }

         LoggingProperties.DisableLogging();
      }

      return value;
   }
}
