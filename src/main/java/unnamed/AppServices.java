/*
 * A single access point to the scheduler, clock, logger, Android context and config defaults.
 */
package unnamed;

import android.content.Context;

public interface AppServices {

   TaskScheduler getScheduler();
   Clock getTimeSource();
   LogHelper getLogger();
   Context getContext();
   ConfigDefaults getDefaults();
}
