package unnamed;

import android.app.ActivityManager;
import android.content.Context;

/**
 * The device's performance class for the client report, worked out once (see ClientInfo) from
 * its total RAM and CPU core count: 0 for low-end, 1 for mid-range, 2 for high-end devices.
 */
public class DeviceClass {
    public static final long GB = 1024L * 1024L * 1024L;

    /** The computed class; null until ClientInfo has computed it. */
    public static volatile Integer value;

    public static Integer compute(Context context) {
        long ram = 0;
        ActivityManager activityManager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            ram = memoryInfo.totalMem;
        }
        int cores = Runtime.getRuntime().availableProcessors();
        if (ram < 2 * GB || cores <= 2) {
            return 0;
        }
        if (ram < 4 * GB || cores < 8) {
            return 1;
        }
        return 2;
    }
}
