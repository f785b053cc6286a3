/*
 * Reads the cached Crashlytics settings, a JSON file with a fixed name inside the Crashlytics
 * directory. It returns them as a JSONObject, or null when they are absent or unreadable.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.LoggingProperties;

import java.io.File;
import java.io.FileInputStream;

import org.json.JSONObject;

public class CrashlyticsSettingsCache {
   public final Context context;


   public CrashlyticsSettingsCache(Context context) {
      this.context = context;
   }

   /**
    * Any exception while locating, reading or parsing the file is caught, so callers only ever see
    * null, never an exception. Content that is not a JSON object also ends in null.
    */
   public JSONObject loadCachedSettings() {
      JSONObject settings = null;
      FileInputStream stream = null;
      try {
         File file = new File(new CrashlyticsDirectoryProvider(this.context).getOrCreateCrashlyticsDir(), "com.crashlytics.settings.json");
         if(file.exists()) {
            stream = new FileInputStream(file);
            String json = CommonUtils.readStream(stream);
            settings = new JSONObject(json);
         }
      } catch (Exception e) {
         FabricLogger logger = FabricLogger.DEFAULT;
         if(logger.isLoggable(6)) {
            String tag = logger.tag;
            LoggingProperties.DisableLogging();
         }
      } finally {
         // Runs on every path, including the one where no file existed and stream is still null.
         CommonUtils.closeOrLog(stream, "Error while closing settings cache file.");
      }

      return settings;
   }
}
