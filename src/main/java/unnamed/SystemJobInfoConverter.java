/*
 * Holds the ComponentName of WorkManager's SystemJobService, built from the application context,
 * alongside a WorkManager-prefixed log tag.
 */
package unnamed;

import androidx.work.Logger;

import android.content.ComponentName;
import android.content.Context;

import androidx.work.impl.background.systemjob.SystemJobService;

public class SystemJobInfoConverter {

   public static final String TAG = Logger.tagWithPrefix("SystemJobInfoConverter");
   public final ComponentName component;


   public SystemJobInfoConverter(Context context) {
      Context applicationContext = context.getApplicationContext();
      this.component = new ComponentName(applicationContext, SystemJobService.class);
   }
}
