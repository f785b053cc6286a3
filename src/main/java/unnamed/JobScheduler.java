package unnamed;

import android.content.Context;

/**
 * Holds the loader the app's background image jobs run on; startup sets it once.
 */
public final class JobScheduler {
    public static Context context;
    public static ThreadedLoader loader;

    public static synchronized void start(Context context, ThreadedLoader loader) {
        if (JobScheduler.loader == null) {
            JobScheduler.context = context.getApplicationContext();
            JobScheduler.loader = loader;
        }
    }
}
