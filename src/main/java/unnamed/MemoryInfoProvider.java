/*
 * Builds a ClientInfo.Stats snapshot of the device. firstTime gets total RAM from ActivityManager,
 * sessionTime gets the available bytes, and lastTime gets the total bytes of the data directory's
 * file system.
 */
package unnamed;

import android.app.ActivityManager;
import android.os.Environment;
import android.os.StatFs;

public final class MemoryInfoProvider extends LazyValue {
    @Override
    public Object compute() {
        ClientInfo.Stats stats = new ClientInfo.Stats();
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        SystemServices.getActivityManager().getMemoryInfo(memoryInfo);
        stats.firstTime = memoryInfo.totalMem;
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        stats.sessionTime = StorageUtils.getAvailableBytes(statFs, 0L);
        stats.lastTime = StorageUtils.getTotalBytes(statFs);
        return stats;
    }
}
