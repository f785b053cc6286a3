package unnamed;

import android.content.Context;
import android.os.PowerManager;

/**
 * Holds one PowerManager wake lock; acquire takes it for a limited time, and only while enabled.
 */
public final class WakeLockWrapper {
    public final PowerManager.WakeLock powerWakeLock;
    public boolean enabled;

    public WakeLockWrapper(Context context, int levelAndFlags, String tag) {
        this.powerWakeLock = ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).newWakeLock(levelAndFlags, tag);
    }

    /** Takes the lock; it is released by itself after timeoutMs. */
    public void acquire(long timeoutMs) {
        if (enabled) {
            powerWakeLock.acquire(timeoutMs);
        }
    }
}
