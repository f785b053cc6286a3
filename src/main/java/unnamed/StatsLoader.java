package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

/**
 * Gathers the device statistics of the client report once: the app's recorded crash count, the
 * device's total RAM and the size of its data storage, in bytes.
 */
public class StatsLoader extends LazyValue<ClientInfo.Stats> {
    @Override
    public ClientInfo.Stats compute() {
        ClientInfo.Stats stats = new ClientInfo.Stats();
        CrashCounter.ensureLoaded();
        stats.exceptionCount = CrashCounter.crashCount;
        ActivityManager activityManager =
                (ActivityManager) AppContext.context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            stats.ramSize = memoryInfo.totalMem;
        }
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        stats.storageSize = statFs.getTotalBytes();
        return stats;
    }
}
